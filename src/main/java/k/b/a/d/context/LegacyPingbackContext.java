/*
 * Holds app and device values for the older context API. Only getContext is abstract; every other
 * getter has a default taken from DeviceUtils or a constant. DefaultPingbackContext wraps an
 * instance and forwards to it.
 */
package k.b.a.d.context;

import android.content.Context;

import app.pingback.util2.DeviceUtils;

@Deprecated
public abstract class LegacyPingbackContext {
    public String getAppVersion() {
        return DeviceUtils.getVersionName();
    }

    public abstract Context getContext();

    /**
     * Public mutable field that DefaultPingbackContext.getClientVersion reads directly.
     */
    public String clientVersion = "";

    public String clientType = "";

    public String getDefaultUserId() {
        return "";
    }

    public String getDefaultDeviceId() {
        return "-1";
    }

    public String getOsName() {
        return DeviceUtils.getAndroidId();
    }

    public String getBrand() {
        return DeviceUtils.getImei();
    }

    public String getModel() {
        return DeviceUtils.getMacAddress();
    }

    public String getDefaultProductName() {
        return DeviceUtils.getSessionId();
    }
}
