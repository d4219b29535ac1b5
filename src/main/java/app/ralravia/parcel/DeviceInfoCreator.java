/*
 * Parcelable creator that rebuilds a DeviceInfo from a Parcel through its two-argument
 * constructor, and allocates DeviceInfo arrays of the requested length.
 */
package app.ralravia.parcel;

import android.os.Parcel;
import android.os.Parcelable;

public final class DeviceInfoCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return new DeviceInfo(parcel, null);
    }

    @Override
    public Object[] newArray(int i) {
        return new DeviceInfo[i];
    }
}
