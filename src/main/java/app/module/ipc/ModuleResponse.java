/*
 * Parcelable result returned from the host, holding either a Parcelable or a Serializable payload,
 * as chosen by isParcelable. On the wire comes a 1/0 flag, then, if the flag is 1, the payload
 * class name and the Parcelable, and last the Serializable slot. The Serializable slot is always
 * written, even when null, and the Parcel constructor reads everything back in that same order.
 */
package app.module.ipc;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.velreren.video.module.utils.LogUtils;

/**
 * _________________________________
 * / IPC请求的返回数据                      \
 * \_________________________________/
 * \   ^__^
 * \  (oo)\_______
 * (__)\       )\/\
 * ||----w |
 * ||     ||
 */

public class ModuleResponse<T extends Parcelable, V extends Serializable> implements Parcelable {
    public static final Parcelable.Creator<ModuleResponse> CREATOR = new ResponseCreator();
    public boolean isParcelable = false;
    public T parcelable;
    public V serializable;

    public ModuleResponse(Parcel in) {
        isParcelable = in.readInt() == 1;
        if (isParcelable) {
            String className = in.readString();
            try {
                this.parcelable = in.readParcelable(Class.forName(className).getClassLoader());
            } catch (ClassNotFoundException e) {
                LogUtils.sLogger.e("ModuleManager", "error=", e);
            }
        }
        serializable = (V) in.readSerializable();
    }

    public ModuleResponse() {
    }

    /**
     * Used for failure messages: it marks the response as Serializable, so writeToParcel writes
     * only the flag and the Serializable slot.
     */
    public void setSerializableData(V param) {
        this.isParcelable = false;
        this.serializable = param;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(isParcelable ? 1 : 0);
        if (isParcelable) {
            if (parcelable != null) {
                dest.writeString(parcelable.getClass().getName());
                dest.writeParcelable(this.parcelable, flags);
            }
        }
        dest.writeSerializable(serializable);
    }
}
