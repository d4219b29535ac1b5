/*
 * Rebuilds AreaMode objects from parcels through the parcel constructor and creates typed AreaMode
 * arrays.
 */
package app.area;

import android.os.Parcel;
import android.os.Parcelable;

public final class AreaModeCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public Object createFromParcel(Parcel in) {
        return new AreaMode(in, null);
    }

    @Override // android.os.Parcelable.Creator
    public Object[] newArray(int size) {
        return new AreaMode[size];
    }
}
