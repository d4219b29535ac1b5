package app.account.security.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds AuthInfo.AuthMode from a Parcel. Used as its CREATOR.
 */
public final class AuthModeCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel in) {
        return new AuthInfo.AuthMode(in);
    }

    @Override
    public Object[] newArray(int size) {
        return new AuthInfo.AuthMode[size];
    }
}
