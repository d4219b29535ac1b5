package app.account.security.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A device list answer of the account API (list_trust_device, get_online_for_trust, get_online_device):
 * the reply's code and msg, the devices and the most devices allowed. Its fields are those that
 * OnlineDeviceListParser fills.
 */
public class AuthSettings implements Parcelable {
    public String code;
    public String msg;
    public int maxNum;
    public List<OnlineDevice> deviceList;

    public AuthSettings() {
    }

    public AuthSettings(Parcel in) {
        code = in.readString();
        msg = in.readString();
        maxNum = in.readInt();
        deviceList = in.createTypedArrayList(CREATOR_DEVICE);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(msg);
        dest.writeInt(maxNum);
        dest.writeTypedList(deviceList);
    }

    @SuppressWarnings("unchecked")
    public static final Creator<AuthSettings> CREATOR = new AuthSettingsCreator();
    @SuppressWarnings("unchecked")
    static final Creator<OnlineDevice> CREATOR_DEVICE = new OnlineDeviceCreator();

    /** One device of the list, as the account API names it. */
    public static class OnlineDevice implements Parcelable {
        public String deviceId;
        public String deviceName;
        public String deviceType;
        public String platform;
        public String picUrl;
        public int agenttype;
        public String lastVisitTime;
        public String lastVisitLocation;
        public String lastLoginTime;
        public String lastLoginLocation;
        public int isPlaying;
        public int isOnline;
        public int isMaster;
        public int isCurrent;

        public OnlineDevice() {
        }

        public OnlineDevice(Parcel in) {
            deviceId = in.readString();
            deviceName = in.readString();
            deviceType = in.readString();
            platform = in.readString();
            picUrl = in.readString();
            agenttype = in.readInt();
            lastVisitTime = in.readString();
            lastVisitLocation = in.readString();
            lastLoginTime = in.readString();
            lastLoginLocation = in.readString();
            isPlaying = in.readInt();
            isOnline = in.readInt();
            isMaster = in.readInt();
            isCurrent = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(deviceId);
            dest.writeString(deviceName);
            dest.writeString(deviceType);
            dest.writeString(platform);
            dest.writeString(picUrl);
            dest.writeInt(agenttype);
            dest.writeString(lastVisitTime);
            dest.writeString(lastVisitLocation);
            dest.writeString(lastLoginTime);
            dest.writeString(lastLoginLocation);
            dest.writeInt(isPlaying);
            dest.writeInt(isOnline);
            dest.writeInt(isMaster);
            dest.writeInt(isCurrent);
        }

        @SuppressWarnings("unchecked")
        public static final Creator<OnlineDevice> CREATOR = new OnlineDeviceCreator();
    }
}
