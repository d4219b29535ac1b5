package app.account.security.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds AuthInfo2.AuthMode from a Parcel. Used as its CREATOR.
 */
public final class AuthModeCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel in) {
        return new AuthInfo2.AuthMode(in);
    }

    @Override
    public Object[] newArray(int size) {
        return new AuthInfo2.AuthMode[size];
    }
}
