/*
 * Classifies the current connection into a numeric code, which getOaid returns as a string;
 * getOaid ignores its context argument and reads AppContext.instance. Wi-Fi is split by band using
 * the first digit of the frequency, and mobile by radio subtype with a fallback on the subtype
 * name. Ethernet, no connection and everything else get fixed codes. isSupported accepts only
 * basic network types 1 and 2 from NetworkTypeKt, and getWifiMac returns EltaRio's MAC address for
 * the given context.
 */
package app.pelvibex;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.velreren.context.EltaRio;

import kotlin.text.StringsKt;
import app.device.util2.NetworkTypeKt;
import app.pingback.device.DeviceInfoProvider;
import flag.app.AppContext;
import kotlin.jvm.internal.Intrinsics;

public final class NetworkTypeProvider implements DeviceInfoProvider {
  @NotNull
  @Override
  public String getOaid(@Nullable Context context) {
    Context appContext = AppContext.instance;
    ConnectivityManager cm =
        (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
    // 10 = no active connection, 11/12 = wifi 2.4/5 GHz, 13 = ethernet,
    // 14/15/16 = 2G/3G/4G, 18 = unknown
    int networkType = 10;
    // A missing connectivity service, or no connected active network, leaves the default 10,
    // returned as "10".
    if (cm != null) {
      NetworkInfo ni = cm.getActiveNetworkInfo();
      if (ni != null && ni.isConnected()) {
        switch (ni.getType()) {
          case ConnectivityManager.TYPE_WIFI: {
            WifiManager wifiManager = (WifiManager)
                appContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            Integer curFreq = null;
            // From Lollipop on, the band comes from the connection's own frequency; older releases
            // look up the connected SSID in the last scan results instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
              if (wifiManager != null) {
                WifiInfo info = wifiManager.getConnectionInfo();
                if (info != null) {
                  curFreq = info.getFrequency();
                }
              }
            } else if (wifiManager != null) {
              WifiInfo info = wifiManager.getConnectionInfo();
              Intrinsics.checkExpressionValueIsNotNull(info, "connectionInfo");
              String ssidStr = info.getSSID();
              // SSIDs of two characters or fewer are dropped here, so curSSID stays null and the
              // lookup below can only match a scan result whose SSID is also null.
              ssidStr = ssidStr != null
                  ? ssidStr.length() > 2
                      ? ssidStr
                      : null
                  : null;
              // strip the first and the last character of the SSID
              String dropped = ssidStr != null
                  ? StringsKt.drop(ssidStr, 1)
                  : null;
              String curSSID = null;
              if (dropped != null) {
                // Worked case: a quoted SSID Home with its two quote marks has 6 characters; drop
                // leaves 5, then the first 4 are kept, giving Home.
                int count = dropped.length() - 1;
                if (count < 0) {
                  count = 0;
                }
                if (count < 0) {
                  String message = "Requested character count " + count + " is less than zero.";
                  throw new IllegalArgumentException(message.toString());
                }
                int length = dropped.length();
                curSSID = dropped.substring(0, count <= length ? count : length);
              }
              List<ScanResult> results = wifiManager.getScanResults();
              Intrinsics.checkExpressionValueIsNotNull(results, "scanResults");
              ScanResult curGRes = null;
              Iterator<ScanResult> iter = results.iterator();
              // Takes the first scan result with an equal SSID; when none matches, or wifiManager
              // was null, the frequency stays null.
              while (true) {
                if (!iter.hasNext()) {
                  break;
                }
                ScanResult candidate = iter.next();
                if (Intrinsics.areEqual(candidate.SSID, curSSID)) {
                  curGRes = candidate;
                  break;
                }
              }
              ScanResult gres = curGRes;
              curFreq = gres != null
                  ? Integer.valueOf(gres.frequency)
                  : null;
            }
            Integer freq = curFreq;
            String freqStr = freq != null
                ? String.valueOf(freq.intValue())
                : "";
            // Frequency 2412 becomes "2412" and code 11, and 5180 gives 12; a null frequency
            // becomes "" and falls to 18, as does any other first digit.
            networkType = StringsKt.startsWith(freqStr, "2", false)
                ? 11
                : StringsKt.startsWith(freqStr, "5", false)
                  ? 12
                  : 18;
            break;
          }
          case ConnectivityManager.TYPE_MOBILE: {
            String mobileType = ni.getSubtypeName();

            // Listed subtypes map directly to 14, 15 or 16; any other subtype is judged by its
            // name below.
            switch (ni.getSubtype()) {
              case TelephonyManager.NETWORK_TYPE_GPRS:
              case TelephonyManager.NETWORK_TYPE_EDGE:
              case TelephonyManager.NETWORK_TYPE_CDMA:
              case TelephonyManager.NETWORK_TYPE_1xRTT:
              case TelephonyManager.NETWORK_TYPE_IDEN:
                networkType = 14;
                break;
              case TelephonyManager.NETWORK_TYPE_UMTS:
              case TelephonyManager.NETWORK_TYPE_HSDPA:
              case TelephonyManager.NETWORK_TYPE_HSUPA:
              case TelephonyManager.NETWORK_TYPE_HSPA:
              case TelephonyManager.NETWORK_TYPE_EVDO_0:
              case TelephonyManager.NETWORK_TYPE_EVDO_A:
              case TelephonyManager.NETWORK_TYPE_EVDO_B:
              case TelephonyManager.NETWORK_TYPE_EHRPD:
              case TelephonyManager.NETWORK_TYPE_HSPAP:
                networkType = 15;
                break;
              case TelephonyManager.NETWORK_TYPE_LTE:
                networkType = 16;
                break;
              default:
                // Name matching ignores case, so "wcdma" counts as 15; unmatched names and a null
                // name give 18.
                if (StringsKt.equals(mobileType, "TD-SCDMA", true)
                    || StringsKt.equals(mobileType, "WCDMA", true)
                    || StringsKt.equals(mobileType, "CDMA2000", true)) {
                  networkType = 15;
                  break;
                } else {
                  networkType = 18;
                  break;
                }
            }
            break;
          }
          // Ethernet needs no further detail and always maps to 13; any other connection type maps
          // to 18.
          case ConnectivityManager.TYPE_ETHERNET:
            networkType = 13;
            break;
          default:
            networkType = 18;
            break;
        }
      }
    }
    return String.valueOf(networkType);
  }

  @Override
  public boolean isSupported(@Nullable Context context) {
    int netType = NetworkTypeKt.getBasicNetworkType(context);
    // Only basic types 1 and 2 report support; every other value from getBasicNetworkType gives
    // false.
    return netType == 1 || netType == 2;
  }

  @NotNull
  @Override
  public String getWifiMac(@Nullable Context context) {
    // Unlike getOaid, this uses the caller's context; a null MAC makes the check throw rather than
    // return null.
    String mac = EltaRio.getMacAddress(context);
    Intrinsics.checkExpressionValueIsNotNull(mac, "EltaRio.getMacAddress(context)");
    return mac;
  }
}
