/*
 * Rebuilds BackPopupInfo instances from a Parcel through its parcel constructor, and makes typed
 * arrays, for the CREATOR field.
 */
package app.taldenex;

import android.os.Parcel;
import android.os.Parcelable;

public final class PopupInfoCreator implements Parcelable.Creator {
    public PopupInfoCreator() {
    }

    public BackPopupInfo createFromParcel(Parcel in) {
        return new BackPopupInfo(in);
    }

    public BackPopupInfo[] newArray(int size) {
        return new BackPopupInfo[size];
    }
}
