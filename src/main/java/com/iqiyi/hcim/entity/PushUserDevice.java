/*
 * Describes one push-enabled device and converts it between JSON and its fields. Numeric fields
 * start at sentinel values, -1 for most and -2 for silencePush, and string fields start null.
 * toJson writes a key only when its field differs from that sentinel, so an unset field is left
 * out rather than sent. fill overwrites only the fields whose keys are present and non-null,
 * leaving the rest at their sentinels.
 */
package com.iqiyi.hcim.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushUserDevice {
    public long mAccessTime = -1L;
    public String mChannel;
    public String mDeviceId;
    public int mOs = -1;
    public int mPlatform = -1;
    public int mPushCount = -1;
    public String mPushToken;
    /**
     * Its sentinel is -2, so toJson writes a silencePush of -1 but drops -2.
     */
    public int mSilencePush = -2;
    public String mVersion;

    /**
     * Replaces the -1 sentinel for os with 1, so toJson includes os 1 for a new device unless fill
     * reads another value.
     */
    public PushUserDevice() {
        mOs = 1;
    }

    public static PushUserDevice fill(JSONObject data) {
        PushUserDevice device = new PushUserDevice();
        if (!data.isNull("os")) {
            device.setOs(data.optInt("os"));
        }
        if (!data.isNull("platform")) {
            device.setPlatform(data.optInt("platform"));
        }
        if (!data.isNull("silencePush")) {
            device.setSilencePush(data.optInt("silencePush"));
        }
        if (!data.isNull("pushCount")) {
            device.setPushCount(data.optInt("pushCount"));
        }
        if (!data.isNull("accessTime")) {
            device.setAccessTime(data.optLong("accessTime"));
        }
        if (!data.isNull("deviceId")) {
            device.setDeviceId(data.optString("deviceId"));
        }
        if (!data.isNull("pushToken")) {
            device.setPushToken(data.optString("pushToken"));
        }
        if (!data.isNull("channel")) {
            device.setChannel(data.optString("channel"));
        }
        if (!data.isNull("version")) {
            device.setVersion(data.optString("version"));
        }
        return device;
    }

    /**
     * Unlike the other fillList methods, this one returns an empty list for an empty array rather
     * than null. The array itself must not be null, and each element is expected to be a JSON
     * object.
     */
    public static List<PushUserDevice> fillList(JSONArray data) {
        List<PushUserDevice> list = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            list.add(fill(data.optJSONObject(i)));
        }
        return list;
    }

    public long getAccessTime() {
        return this.mAccessTime;
    }

    public String getChannel() {
        return this.mChannel;
    }

    public String getDeviceId() {
        return this.mDeviceId;
    }

    public int getOs() {
        return this.mOs;
    }

    public int getPlatform() {
        return this.mPlatform;
    }

    public int getPushCount() {
        return this.mPushCount;
    }

    public String getPushToken() {
        return this.mPushToken;
    }

    public int getSilencePush() {
        return this.mSilencePush;
    }

    public String getVersion() {
        return this.mVersion;
    }

    public void setAccessTime(long accessTime) {
        this.mAccessTime = accessTime;
    }

    public void setChannel(String channel) {
        this.mChannel = channel;
    }

    public void setDeviceId(String deviceId) {
        this.mDeviceId = deviceId;
    }

    /**
     * Private, so os changes only through the constructor and fill.
     */
    private void setOs(int os) {
        this.mOs = os;
    }

    public void setPlatform(int platform) {
        this.mPlatform = platform;
    }

    public void setPushCount(int pushCount) {
        this.mPushCount = pushCount;
    }

    public void setPushToken(String pushToken) {
        this.mPushToken = pushToken;
    }

    public void setSilencePush(int silencePush) {
        this.mSilencePush = silencePush;
    }

    public void setVersion(String version) {
        this.mVersion = version;
    }


    /**
     * Example: a new device given deviceId d1 serializes to an object with only deviceId d1 and os
     * 1. A real value equal to a sentinel, such as a pushCount of -1, is left out the same way as
     * an unset one. Returns null if building the object throws JSONException.
     */
    public String toJson() {
        try {
            JSONObject object = new JSONObject();
            if (this.mDeviceId != null) {
                object.put("deviceId", this.mDeviceId);
            }
            if (this.mPushToken != null) {
                object.put("pushToken", this.mPushToken);
            }
            if (this.mOs != -1) {
                object.put("os", this.mOs);
            }
            if (this.mPlatform != -1) {
                object.put("platform", this.mPlatform);
            }
            if (this.mChannel != null) {
                object.put("channel", this.mChannel);
            }
            if (this.mSilencePush != -2) {
                object.put("silencePush", this.mSilencePush);
            }
            if (this.mAccessTime != -1) {
                object.put("accessTime", this.mAccessTime);
            }
            if (this.mPushCount != -1) {
                object.put("pushCount", this.mPushCount);
            }
            if (this.mVersion != null) {
                object.put("version", this.mVersion);
            }
            return object.toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
