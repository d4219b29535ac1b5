package app.account.security.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds the nested AuthSettings.OnlineDevice2 from a Parcel through its Parcel constructor.
 */
public final class OnlineDevice2Creator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel in) {
        return new AuthSettings.OnlineDevice2(in);
    }

    @Override
    public Object[] newArray(int size) {
        return new AuthSettings.OnlineDevice2[size];
    }
}
