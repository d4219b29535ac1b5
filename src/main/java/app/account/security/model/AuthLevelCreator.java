package app.account.security.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds AuthInfo.AuthLevel from a Parcel. Used as its CREATOR.
 */
public final class AuthLevelCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel in) {
        return new AuthInfo.AuthLevel(in);
    }

    @Override
    public Object[] newArray(int size) {
        return new AuthInfo.AuthLevel[size];
    }
}
