/*
 * Unmarshals AuthState through its Parcel constructor; it is AuthState.CREATOR and sizes AuthState
 * arrays.
 */
package app.account.security.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class AuthStateCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel in) {
        return new AuthState(in);
    }

    @Override
    public Object[] newArray(int size) {
        return new AuthState[size];
    }
}
