/*
 * Parcelable auth state: status, kind, an enabled flag, a token, and a nested AuthStateFlag
 * holding its own enabled flag and level. Each boolean is written as one byte, 1 or 0, and read
 * back as true for any nonzero byte.
 */
package app.account.security.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AuthState implements Parcelable {
    public static final Creator<AuthState> CREATOR = new AuthStateCreator();
    public int status;
    public int kind;
    public boolean enabled;
    public String token;
    public AuthState.AuthStateFlag detail;

    public AuthState() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side alone shifts
     * every later field.
     */
    public AuthState(Parcel in) {
        this.status = in.readInt();
        this.kind = in.readInt();
        this.enabled = in.readByte() != 0x00;
        this.token = in.readString();
        // detail may be null; writeParcelable records that, and readParcelable returns null for
        // it.
        this.detail = in.readParcelable(AuthState.AuthStateFlag.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.status);
        dest.writeInt(this.kind);
        dest.writeByte((byte) (this.enabled ? 0x01 : 0x00));
        dest.writeString(this.token);
        dest.writeParcelable(this.detail, flags);
    }

    /**
     * Nested flag parcelled as one byte and then one int, rebuilt through AuthFlagCreator.
     */
    public static class AuthStateFlag implements Parcelable {
        public static final Parcelable.Creator<AuthState.AuthStateFlag> CREATOR = new AuthFlagCreator();
        public boolean enabled;
        public int level;

        public AuthStateFlag() {

        }

        public AuthStateFlag(Parcel in) {
            this.enabled = in.readByte() != 0x00;
            this.level = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte((byte) (this.enabled ? 0x01 : 0x00));
            dest.writeInt(this.level);
        }
    }
}
