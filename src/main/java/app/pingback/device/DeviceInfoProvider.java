/*
 * Gives per-context OAID and Wi-Fi MAC strings, plus a support check.
 */
package app.pingback.device;

import android.content.Context;

public interface DeviceInfoProvider {
    String getOaid(Context context);

    String getWifiMac(Context context);

    boolean isSupported(Context context);
}
