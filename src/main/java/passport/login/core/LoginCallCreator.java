package passport.login.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator for LoginCall; newArray returns a LoginCall[] so the array has the element
 * type the creator produces.
 */
public final class LoginCallCreator implements Parcelable.Creator {

    /**
     * Create {@link LoginCall} from parcel.
     *
     * @param parcel parcel containing call data
     * @return {@link LoginCall}
     */
    @Override
    public Object createFromParcel(Parcel parcel) {
        return new LoginCall(parcel);
    }

    /**
     * Create new array of {@link LoginCall}.
     *
     * @param size size of the array
     * @return array
     */
    @Override
    public Object[] newArray(int size) {
        return new LoginCall[size];
    }

}
