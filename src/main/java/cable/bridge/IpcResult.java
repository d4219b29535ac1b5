/*
 * Wraps the single value returned by a remote call; the value is parcelled alone through the
 * inherited writeValue and read back by the Parcel constructor, so the wire form is just that
 * value.
 */
package cable.bridge;

import android.os.Parcel;
import android.os.Parcelable;

public class IpcResult extends CableParcel implements Parcelable {
    public static final Parcelable.Creator<IpcResult> creator = new ResultCreator();
    public Object value;

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeValue(dest, this.value);
    }

    public Object getValue() {
        return this.value;
    }

    public static IpcResult newInstance(Object value) {
        IpcResult ipcResult = new IpcResult();
        ipcResult.value = value;
        return ipcResult;
    }

    public IpcResult() {
    }

    public IpcResult(Parcel in) {
        this.value = createFromParcel(in);
    }

}
