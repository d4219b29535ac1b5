package app.account.security.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds AuthInfo2 from a Parcel. Used as AuthInfo2.CREATOR.
 */
public final class AuthInfoCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel in) {
        return new AuthInfo2(in);
    }

    @Override
    public Object[] newArray(int size) {
        return new AuthInfo2[size];
    }
}
