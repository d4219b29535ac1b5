/*
 * Parcelable auth record made of three nested parcelables: an AuthMode flag, an AuthLevel, and an
 * AuthDetail with a status and a level. getAuthType folds the detail into one type number.
 * setFlagEnabled and setAuthState create the nested objects on demand before setting them. Only
 * the three nested objects are parcelled; title and message are not written, so they come back
 * null after a round-trip.
 */
package app.account.security.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AuthInfo implements Parcelable {
    public static final Creator<AuthInfo> CREATOR = new AuthInfoCreator();
    public AuthMode state;
    public AuthLevel level;
    public AuthDetail detail;
    public String title;
    public String message;

    public AuthInfo() {

    }

    /**
     * Must read in the same order writeToParcel writes: state, level, detail. readParcelable
     * returns null for any field that was written as null.
     */
    public AuthInfo(Parcel in) {
        this.state = in.readParcelable(AuthMode.class.getClassLoader());
        this.level = in.readParcelable(AuthLevel.class.getClassLoader());
        this.detail = in.readParcelable(AuthDetail.class.getClassLoader());
    }

    /**
     * Order matters: the pair authLevel 2 and status 2 is tested before authLevel 2 alone, or it
     * would yield 3 instead of 4. Example: authLevel 2 with status 1 gives 3, authLevel 1 with
     * status 2 gives 2, and authLevel 1 with status 3 gives 0.
     */
    public int getAuthType() {
        if (detail == null) {
            return 0;
        }
        if (detail.authLevel == 1 && detail.status == 1) {
            return 1;
        }
        if (detail.authLevel == 2 && detail.status == 2) {
            return 4;
        }
        if (detail.authLevel == 2) {
            return 3;
        }
        if (detail.status == 2) {
            return 2;
        }
        return 0;
    }

    public void setFlagEnabled(boolean enabled) {
        if (this.state == null) {
            this.state = new AuthMode();
        }
        this.state.mode = enabled ? 1 : 0;
    }

    public void setAuthState(boolean authorized) {
        if (this.detail == null) {
            this.detail = new AuthDetail();
        }
        // Both fields take the same value. So true gives 1 and 1, which getAuthType maps to 1, and
        // false gives 3 and 3, which it maps to 0.
        this.detail.status = authorized ? 1 : 3;
        this.detail.authLevel = this.detail.status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.state, flags);
        dest.writeParcelable(this.level, flags);
        dest.writeParcelable(this.detail, flags);
    }

    public static class AuthMode implements Parcelable {
        public static final Parcelable.Creator<AuthMode> CREATOR = new AuthModeCreator();
        public int mode;

        public AuthMode() {

        }

        public AuthMode(Parcel in) {
            this.mode = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.mode);
        }
    }

    public static class AuthLevel implements Parcelable {
        public static final Parcelable.Creator<AuthLevel> CREATOR = new AuthLevelCreator();
        public int level;

        public AuthLevel() {

        }

        public AuthLevel(Parcel in) {
            this.level = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.level);
        }
    }

    public static class AuthDetail implements Parcelable {
        public static final Parcelable.Creator<AuthDetail> CREATOR = new AuthDetailCreator();
        public int status;
        public int authLevel;
        public String title;
        public String description;

        public AuthDetail() {

        }

        /**
         * Field order here must match writeToParcel below: status, authLevel, title, description.
         */
        public AuthDetail(Parcel in) {
            this.status = in.readInt();
            this.authLevel = in.readInt();
            this.title = in.readString();
            this.description = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.status);
            dest.writeInt(this.authLevel);
            dest.writeString(this.title);
            dest.writeString(this.description);
        }
    }
}
