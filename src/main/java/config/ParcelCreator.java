/*
 * Rebuilds an AreaCode from a Parcel by reading four strings in a row, so the order must match the
 * order in which they were written.
 */
package config;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 描述:AreaCode的Parcelable构造器
 */

public final class ParcelCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel in) {
        return new AreaCode(in.readString(), in.readString(), in.readString(), in.readString());
    }

    @Override
    public Object[] newArray(int size) {
        return new AreaCode[size];
    }
}
