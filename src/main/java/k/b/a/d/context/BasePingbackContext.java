/*
 * Supplies default PingbackContext values so that subclasses override only the getters they need.
 * The Android context comes from DeliverUtils, and the app version comes from
 * DeviceUtils.getVersionName. The product name comes from DeviceUtils.getSessionId. SDK version,
 * client type and user id are empty strings. getDeviceId returns getDefaultDeviceId, which is "-1"
 * unless a subclass overrides it.
 */
package k.b.a.d.context;

import android.content.Context;

import app.pingback.util2.DeviceUtils;

import app.device.DeliverUtils;

/**
 * Base class for creating custom PingbackContext instance.
 * <p>Subclass can override particular properties only.</p>
 */
public abstract class BasePingbackContext implements PingbackContext {
    @Override
    public Context getContext() {
        return DeliverUtils.context;
    }
    @Override
    public String getSdkVersion() {
        return "";
    }

    @Override
    public String getClientType() {
        return "";
    }

    @Override
    public String getDeviceId() {
        return getDefaultDeviceId();
    }

    @Override
    public String getUserId() {
        return "";
    }

    @Override
    public String getProductName() {
        return DeviceUtils.getSessionId();
    }

    /**
     * 返回defaultDeviceId。
     * @return defaultDeviceId
     */
    public String getDefaultDeviceId() {
        return "-1";
    }

    @Override
    public String getAppVersion() {
        return DeviceUtils.getVersionName();
    }
}
