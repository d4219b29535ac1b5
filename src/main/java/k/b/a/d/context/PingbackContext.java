package k.b.a.d.context;

import android.content.Context;

/**
 * The ids and device values a pingback manager stamps on its pingbacks. BasePingbackContext
 * implements the core getters; every other getter has an empty default that a context overrides
 * where it has the value (DeviceIdProvider supplies the device ids).
 */
public interface PingbackContext {
    Context getContext();

    String getSdkVersion();

    String getClientType();

    String getDeviceId();

    String getUserId();

    String getProductName();

    String getAppVersion();

    default String getPlatform() {
        return "";
    }

    default String getPlatformOrFail() {
        return getPlatform();
    }

    default String getUserIdOrFail() {
        return getUserId();
    }

    default String getModelOrFail() {
        return getModel();
    }

    default String getDefaultProductNameOrFail() {
        return getProductName();
    }

    default String getClientVersion() {
        return "";
    }

    default String getBrand() {
        return "";
    }

    default String getModel() {
        return "";
    }

    default String getOsName() {
        return "";
    }

    /** p1, the platform id of the business. */
    default String getP1() {
        return getPlatform();
    }

    default String getVersion() {
        return getAppVersion();
    }

    default String getBizVersion() {
        return getAppVersion();
    }

    default String getAppKey() {
        return "";
    }

    default String getDfp() {
        return "";
    }

    default String getDe() {
        return getDeviceCode();
    }

    /** de, the session id: BasePingbackContext supplies it as getProductName. */
    default String getDeviceCode() {
        return getProductName();
    }

    default String getPu() {
        return getPingbackUserId();
    }

    /** pu, the signed-in user: DeviceIdProvider supplies it as getUserAccount. */
    default String getPingbackUserId() {
        return getUserAccount();
    }

    /** u, the device's id: DeviceIdProvider supplies it as getQiyiId. */
    default String getUserName() {
        return getQiyiId();
    }

    default String getMacAddress() {
        return "";
    }

    default String getAndroidId() {
        return "";
    }

    default String getImei() {
        return "";
    }

    default String getMkey() {
        return "";
    }

    default String getHu() {
        return "";
    }

    default String getGps() {
        return "";
    }

    default String getQiyiId() {
        return getDeviceId();
    }

    /** qyidv2; DeviceIdProvider supplies it as getQiyiIdV2. */
    default String getQyidv2() {
        return getQiyiIdV2();
    }

    default String getQiyiIdV2() {
        return "";
    }

    default String getBusinessId() {
        return "";
    }

    default String getChannelKey() {
        return "";
    }

    default String getUserAccount() {
        return "";
    }
}
