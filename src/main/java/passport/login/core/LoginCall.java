package passport.login.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What to do once a login that LoginActivityHandler started has finished (intent extra
 * INTENT_LOGINCALL, kept as LoginSession.loginRequest): type 1 opens the web page in value,
 * type 3 names the package that asked for an authorization.
 */
public class LoginCall implements Parcelable {
    public static final Parcelable.Creator CREATOR = new LoginCallCreator();

    public int type;
    public String value;

    public LoginCall() {
    }

    public LoginCall(Parcel in) {
        this.type = in.readInt();
        this.value = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(value);
    }
}
