/*
 * Parcelable holder of six strings from a binding response. The Parcel constructor reads them in
 * the same order writeToParcel writes them, so both must change together, and the creator builds
 * instances through that constructor.
 */
package app.device.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UserBindInfo implements Parcelable {
    public static final Parcelable.Creator<UserBindInfo> CREATOR = new UserBindInfoCreator();
    /**
     * code and msg start as empty strings only through the default constructor; after unparceling
     * they hold whatever was written, null included.
     */
    public String code = "";
    public String msg = "";
    public String privilegeContent;
    public String chooseContent;
    public String extra;
    public String bindType;

    public UserBindInfo() {
    }

    public UserBindInfo(Parcel in) {
        this.code = in.readString();
        this.msg = in.readString();
        this.privilegeContent = in.readString();
        this.chooseContent = in.readString();
        this.extra = in.readString();
        this.bindType = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Prints each field on its own line between start and end markers; a null field prints as
        // "null".
        return "UserBindInfo start" + "\n" +
                "mCode " + code + "\n" +
                "mMsg " + msg + "\n" +
                "privilege_content " + privilegeContent + "\n" +
                "choose_content " + chooseContent + "\n" +
                "extra " + extra + "\n" +
                "bind_type " + bindType + "\n" +
                "UserBindInfo end" + "\n";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.msg);
        dest.writeString(this.privilegeContent);
        dest.writeString(this.chooseContent);
        dest.writeString(this.extra);
        dest.writeString(this.bindType);
    }
}
