package app.account.security.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds AuthInfo.AuthDetail from a Parcel. Used as its CREATOR.
 */
public final class AuthDetailCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel in) {
        return new AuthInfo.AuthDetail(in);
    }

    @Override
    public Object[] newArray(int size) {
        return new AuthInfo.AuthDetail[size];
    }
}
