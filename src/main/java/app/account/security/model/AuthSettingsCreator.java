/*
 * Unmarshals AuthSettings through its Parcel constructor and builds typed AuthSettings arrays for
 * Parcel array reads.
 */
package app.account.security.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class AuthSettingsCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel in) {
        return new AuthSettings(in);
    }

    @Override
    public Object[] newArray(int size) {
        return new AuthSettings[size];
    }
}
