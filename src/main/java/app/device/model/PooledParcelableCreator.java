package app.device.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds PooledParcelable objects through its Parcel constructor and makes typed arrays of the
 * requested size.
 */
public final class PooledParcelableCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return new PooledParcelable(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new PooledParcelable[size];
    }
}
