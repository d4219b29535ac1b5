/*
 * Parcelable creator for IpcInvocation; it always builds a fresh instance from the Parcel rather
 * than taking one from the pool.
 */
package cable.bridge;

import android.os.Parcel;
import android.os.Parcelable;

public final class IpcInvocationCreator implements Parcelable.Creator<IpcInvocation> {
    public IpcInvocationCreator() {
    }

    @Override
    public IpcInvocation createFromParcel(Parcel in) {
        return new IpcInvocation(in);
    }

    @Override
    public IpcInvocation[] newArray(int size) {
        return new IpcInvocation[size];
    }
}
