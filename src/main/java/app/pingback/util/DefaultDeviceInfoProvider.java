package app.pingback.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.pingback.device.DeviceInfoProvider;

/**
 * The device values the pingback SDK uses until the host sets its own provider: the network type
 * (sent as "ntwk"), no Wi-Fi MAC, and whether a network is connected.
 */
final class DefaultDeviceInfoProvider implements DeviceInfoProvider {
    @Override
    public String getOaid(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) return "-1";
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "1" : info.getSubtypeName();
    }

    @Override
    public String getWifiMac(Context context) {
        return "";
    }

    @Override
    public boolean isSupported(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) return null;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
