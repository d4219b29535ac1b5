package app.ids.oaid;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable factory for {@link OaidInfo}.
 */
public final class InfoCreator implements Parcelable.Creator<OaidInfo> {
    /**
     * Reads fields in the order the callback proxy writes them.
     */
    @Override
    public OaidInfo createFromParcel(Parcel source) {
        return new OaidInfo(source);
    }

    /**
     * Returns an array of nulls of the requested size.
     */
    @Override
    public OaidInfo[] newArray(int size) {
        return new OaidInfo[size];
    }
}
