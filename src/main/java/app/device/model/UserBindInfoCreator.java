package app.device.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates UserBindInfo objects through its Parcel constructor and typed arrays of the requested
 * size.
 */
public final class UserBindInfoCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return new UserBindInfo(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new UserBindInfo[size];
    }
}
