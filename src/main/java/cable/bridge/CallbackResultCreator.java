/*
 * Parcelable creator that rebuilds a CallbackResult by handing the Parcel to its Parcel
 * constructor, and sizes arrays for unparcelling.
 */
package cable.bridge;

import android.os.Parcel;
import android.os.Parcelable;

public final class CallbackResultCreator implements Parcelable.Creator<CallbackResult> {
    public CallbackResultCreator() {
    }

    @Override
    public CallbackResult createFromParcel(Parcel in) {
        return new CallbackResult(in);
    }

    @Override
    public CallbackResult[] newArray(int size) {
        return new CallbackResult[size];
    }
}
