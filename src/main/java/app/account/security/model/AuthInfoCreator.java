package app.account.security.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds AuthInfo from a Parcel. Used as AuthInfo.CREATOR.
 */
public final class AuthInfoCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel in) {
        return new AuthInfo(in);
    }

    @Override
    public Object[] newArray(int size) {
        return new AuthInfo[size];
    }
}
