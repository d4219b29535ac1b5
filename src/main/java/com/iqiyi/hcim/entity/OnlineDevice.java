/*
 * Holds one device's identity and activity details parsed from JSON. fill copies each present,
 * non-null key into the matching field, and fillList maps an array through it. Equality and
 * hashing depend only on deviceId, so collections treat two records with the same id as one device
 * even when their other fields differ. The class is Serializable so the notices can write it whole
 * to a Parcel.
 */
package com.iqiyi.hcim.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OnlineDevice implements Serializable {

    public String deviceId;

    public String deviceName;

    public String deviceModel;

    public String devicePlatform;

    public String deviceOs;

    /**
     * Read with optInt; a missing or null key leaves it 0.
     */
    public int lastActiveTime;

    public static OnlineDevice fill(JSONObject data) {
        OnlineDevice device = new OnlineDevice();
        if (!data.isNull("deviceId")) {
            device.setDeviceId(data.optString("deviceId"));
        }

        if (!data.isNull("deviceName")) {
            device.setDeviceName(data.optString("deviceName"));
        }

        if (!data.isNull("deviceModel")) {
            device.setDeviceModel(data.optString("deviceModel"));
        }

        if (!data.isNull("devicePlatform")) {
            device.setDevicePlatform(data.optString("devicePlatform"));
        }

        if (!data.isNull("deviceOs")) {
            device.setDeviceOs(data.optString("deviceOs"));
        }

        if (!data.isNull("lastActiveTime")) {
            device.setLastActiveTime(data.optInt("lastActiveTime"));
        }

        return device;
    }

    /**
     * Returns null for a null or empty array instead of an empty list; each element is expected to
     * be a JSON object.
     */
    public static List<OnlineDevice> fillList(JSONArray data) {
        if (data == null || data.length() == 0) {
            return null;
        }
        List<OnlineDevice> list = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            OnlineDevice device = fill(data.optJSONObject(i));
            list.add(device);
        }
        return list;
    }

    /**
     * Compares only deviceId and requires exactly this class, so a subclass instance never equals
     * an OnlineDevice. Two devices whose ids are both null are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || OnlineDevice.class != obj.getClass()) {
            return false;
        }
        OnlineDevice device = (OnlineDevice) obj;
        return deviceId == null ? device.deviceId == null : deviceId.equals(device.deviceId);
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceOs() {
        return deviceOs;
    }

    public String getDevicePlatform() {
        return devicePlatform;
    }

    public int getLastActiveTime() {
        return lastActiveTime;
    }

    /**
     * Uses the same field as equals so equal devices share a hash; a null id hashes to 0.
     */
    @Override
    public int hashCode() {
        return deviceId == null ? 0 : deviceId.hashCode();
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * Unlike the setters for id, name and model, this one returns this for chaining.
     */
    public OnlineDevice setDeviceOs(String deviceOs) {
        this.deviceOs = deviceOs;
        return this;
    }

    public OnlineDevice setDevicePlatform(String devicePlatform) {
        this.devicePlatform = devicePlatform;
        return this;
    }

    public void setLastActiveTime(int lastActiveTime) {
        this.lastActiveTime = lastActiveTime;
    }

    /**
     * Null fields print as the text null inside the quotes, for example deviceName='null', because
     * StringBuilder appends null that way.
     */
    @Override
    public String toString() {
        return new StringBuilder("OnlineDevice{deviceId='")
                .append(this.deviceId)
                .append('\'')
                .append(", deviceName='")
                .append(this.deviceName)
                .append('\'')
                .append(", deviceModel='")
                .append(this.deviceModel)
                .append('\'')
                .append(", devicePlatform='")
                .append(this.devicePlatform)
                .append('\'')
                .append(", deviceOs='")
                .append(this.deviceOs)
                .append('\'')
                .append(", lastActiveTime=")
                .append(this.lastActiveTime)
                .append('}')
                .toString();
    }
}
