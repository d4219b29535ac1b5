package app.storage;

/**
 * Fields of the device-info payload, written in order by PassportHelper.encodeDeviceInfo.
 */
public class DeviceInfo {
    public String mac;
    public String imei;
    public String imsi;
    public String signature;
    public String model;
    public String manufacturer;
    public String device;
    public String appName;
    public String appVersion;
    public String osVersion;
    public String screenSize;
    public String cellId;
    public String simState;
    public String networkSubtype;
    public String simOperator;
    public String operatorName;
    public String wifiBssid;
    public String wifiSsid;
    public String cellLac;
    public String cellCid;
    public String extraInfo;
    public String extraTag;
    public String deviceToken;
    public String adiu;
    public String extras;

    public DeviceInfo(byte unused) {
    }
}
