package app.account.security.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds the nested AuthSettings.OnlineDevice from a Parcel through its Parcel constructor.
 */
public final class OnlineDeviceCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel in) {
        return new AuthSettings.OnlineDevice(in);
    }

    @Override
    public Object[] newArray(int size) {
        return new AuthSettings.OnlineDevice[size];
    }
}
