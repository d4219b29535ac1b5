/*
 * Returns the getOaid result of a replaceable static provider, which defaults to
 * DefaultDeviceInfoProvider.
 */
package app.pingback.util;

import android.annotation.SuppressLint;
import android.content.Context;

import app.pingback.device.DeviceInfoProvider;

/**
 * 获取设备信息
 */
@SuppressLint("MissingPermission")
public class DeviceInfo {

    /**
     * Public and mutable; setting it to null makes getDeviceInfo return an empty string.
     */
    public static DeviceInfoProvider provider = new DefaultDeviceInfoProvider();

    public static String getDeviceInfo(Context context) {
        String result = "";
        if (context != null && provider != null) {
            result = provider.getOaid(context);
        }
        return result;
    }
}
