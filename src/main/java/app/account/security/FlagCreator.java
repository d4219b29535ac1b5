/*
 * Unmarshals Flag through its Parcel constructor; it serves as Flag.CREATOR and sizes Flag arrays.
 */
package app.account.security;

import android.os.Parcel;
import android.os.Parcelable;

public final class FlagCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel in) {
        return new Flag(in);
    }

    @Override
    public Object[] newArray(int size) {
        return new Flag[size];
    }
}
