package app.device.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Builds a new UserInfo2 from the parcel for each call.
 */
public final class ActionInfoCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return new UserInfo2(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new UserInfo2[size];
    }
}
