package app.device.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Builds a new ActionInfo from the parcel for each call.
 */
public final class ActionInfoCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return new ActionInfo(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new ActionInfo[size];
    }
}
