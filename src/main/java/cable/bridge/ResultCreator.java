/*
 * Parcelable creator for IpcResult, exposed as IpcResult.creator and used by the service proxy to
 * read reply values.
 */
package cable.bridge;

import android.os.Parcel;
import android.os.Parcelable;

public final class ResultCreator implements Parcelable.Creator<IpcResult> {
    public ResultCreator() {
    }

    @Override
    public IpcResult createFromParcel(Parcel in) {
        return new IpcResult(in);
    }

    @Override
    public IpcResult[] newArray(int size) {
        return new IpcResult[size];
    }
}
