/*
 * Parcelable.Creator for DeviceIdInfo. createFromParcel delegates to DeviceIdInfo's Parcel
 * constructor, and newArray returns an array of nulls of the requested size.
 */
package app.ids.oaid;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable factory for {@link DeviceIdInfo}.
 */
public final class InfoCreator implements Parcelable.Creator<DeviceIdInfo> {
    @Override
    public DeviceIdInfo createFromParcel(Parcel source) {
        return new DeviceIdInfo(source);
    }

    @Override
    public DeviceIdInfo[] newArray(int size) {
        return new DeviceIdInfo[size];
    }
}
