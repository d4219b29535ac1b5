/*
 * Unmarshals AuthState.AuthStateFlag through its Parcel constructor; it is that class's CREATOR
 * and sizes its arrays.
 */
package app.account.security.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class AuthFlagCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel in) {
        return new AuthState.AuthStateFlag(in);
    }

    @Override
    public Object[] newArray(int size) {
        return new AuthState.AuthStateFlag[size];
    }
}
