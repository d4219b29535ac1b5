/*
 * Parcelable envelope that carries a ModuleBean payload, the target module name and an optional
 * callback binder from a calling module to HostBinder. writeToParcel writes the name, the binder,
 * the payload class name and the payload, in that order, and the Parcel constructor must read them
 * in that same order. The written class name picks the class loader for the payload. Writing also
 * reports any parcel larger than 1024 bytes.
 */
package app.module.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.module.ModuleBean;
import app.core.exception.OversizedParcelException;
import org.velreren.video.module.utils.APMUtils;
import org.velreren.video.module.utils.LogUtils;

/**
 * _______________________
 * / IPC请求信息            \
 * \_______________________/
 *        \   ^__^
 *         \  (oo)\_______
 *            (__)\       )\/\
 *                ||----w |
 *                ||     ||
 */
public class ModuleRequest<T extends ModuleBean> implements Parcelable {
    public static final Parcelable.Creator<ModuleRequest> CREATOR = new RequestCreator();
    public String moduleName;
    public IBinder binder;
    public T data;

    //用于主调模块拼装参数
    public ModuleRequest(T param, String name) {
        data = param;
        moduleName = name;
    }

    //用于被调模块解析参数
    public ModuleRequest(Parcel in) {
        moduleName = in.readString();
        // readStrongBinder returns null when a null binder was written, which HostBinder treats as
        // no callback.
        binder = in.readStrongBinder();
        String className = in.readString();
        try {
            if (!TextUtils.isEmpty(className)) {
                // The named class's own loader is used so app-defined Parcelable types can be
                // found; an unknown class name leaves data null.
                data = (T) in.readParcelable(Class.forName(className).getClassLoader());
            }
        } catch (ClassNotFoundException e) {
            LogUtils.sLogger.e("MM_IPCRequest", "error=", e);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(moduleName);
        dest.writeStrongBinder(binder);
        if (data != null) {
            dest.writeString(data.getClass().getName());
            dest.writeParcelable(data, flags);
        }

        //Parcel超过1024字节时上报
        T param = data;
        String moduleNameDes = moduleName;
        // dataSize measures the whole destination parcel, including anything written before this
        // request, so the reported size can exceed the request alone.
        int parcelSize = dest.dataSize();
        if (parcelSize > 1024) {
            // With no payload, the action code is shown as 0.
            String msg = String.format("To Module=%s, Action=%d, Parcel size=%d", moduleNameDes, param != null ? param.getActionCode() : 0, parcelSize);
            LogUtils.sLogger.e("MM_IPCRequest", "[MM IPC]", msg);
            APMUtils.reportBizException(new OversizedParcelException(msg), "MM IPC");
        }
    }

    @Override
    public String toString() {
        try {
            return "toModule:" + moduleName + "mAction:" + data.getActionCode() + "className:" + data.getClass().getName();
        } catch (Exception e) {
            LogUtils.sLogger.e("MM_IPCRequest", "error=", e);
            return super.toString();
        }
    }
}
