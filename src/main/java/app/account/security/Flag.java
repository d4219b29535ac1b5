/*
 * Parcelable wrapper for one int, value, written to and read back from a Parcel as a single int;
 * withValue builds one directly, and CREATOR rebuilds it through FlagCreator.
 */
package app.account.security;

import android.os.Parcel;
import android.os.Parcelable;

public class Flag implements Parcelable {
    public int value;

    public Flag() {

    }

    /**
     * Reads the same single int that writeToParcel writes.
     */
    public Flag(Parcel in) {
        this.value = in.readInt();
    }

    public static Flag withValue(int level) {
        Flag checkEnvResult = new Flag();
        checkEnvResult.value = level;
        return checkEnvResult;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.value);
    }

    public static final Creator<Flag> CREATOR = new FlagCreator();
}
