/*
 * Holds one device's id, model, name, OS, platform and push registration strings as public fields
 * with getters and setters. Nothing here validates or derives a value; each is stored as given.
 */
package com.iqiyi.hcim.entity;

public class ImDevice {
    public String deviceId;
    public String deviceModel;
    public String deviceName;
    public String os;
    public String platform;
    public String pushToken;
    public String pushDeviceId;

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getOs() {
        return os;
    }

    public String getPlatform() {
        return platform;
    }

    public String getPushDeviceId() {
        return pushDeviceId;
    }

    public String getPushToken() {
        return pushToken;
    }

    /**
     * Each setter returns this, so a device can be built in one chained expression, e.g. new
     * ImDevice().setDeviceId(id).setOs(os).
     */
    public ImDevice setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public ImDevice setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
        return this;
    }

    public ImDevice setDeviceName(String deviceName) {
        this.deviceName = deviceName;
        return this;
    }

    public ImDevice setOs(String os) {
        this.os = os;
        return this;
    }

    public ImDevice setPlatform(String platform) {
        this.platform = platform;
        return this;
    }

    public ImDevice setPushDeviceId(String pushDeviceId) {
        this.pushDeviceId = pushDeviceId;
        return this;
    }

    public ImDevice setPushToken(String pushToken) {
        this.pushToken = pushToken;
        return this;
    }
}
