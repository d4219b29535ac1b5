/*
 * Stores the settings of a hot-fix client and builds two GET request URLs from them. The
 * constructor copies each argument into a final field. buildRequestUrl appends app, client and
 * device values to baseUrl. buildQosHotfixUrl targets a fixed qos_hotfix endpoint, or one from the
 * flag.qos.url system property, and adds a code for the current network. Both builders read the
 * Build fields at call time. Neither builder reads reporter, resultServiceClass or inputStreams.
 */
package qos.hotfix;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.tencent.tinker.lib.reporter.LoadReporter;
import com.tencent.tinker.lib.service.AbstractResultService;

import app.plugin.util.PluginUtils;

import java.io.InputStream;
import java.util.Map;

public class QosHotfixConfig {

    public final String p1;
    public final String platformId;
    public final String appKey;
    public final String appVersion;
    public final String appType;
    public final String secureV;
    public final String secureP;
    public final Map<String, String> params;
    public final String clientId;
    public final String secondaryClientId;
    public final String clientIdV2;
    public final boolean enabled;
    public final String baseUrl;

    public final Context context;

    public final LoadReporter reporter;

    public final String type;
    public final Class<? extends AbstractResultService> resultServiceClass;
    public final InputStream[] inputStreams;

    public QosHotfixConfig(String p1, String platformId, String appKey, String appVersion,
                           String appType, String secureV, String secureP, Map<String, String> params,
                           String clientId, String clientIdV2, String secondaryClientId, Boolean enabled,
                           String baseUrl, Context context, LoadReporter reporter, String type,
                           Class<? extends AbstractResultService> resultServiceClass,
                           InputStream[] inputStreams) {
        this.p1 = p1;
        this.platformId = platformId;
        this.appKey = appKey;
        this.appVersion = appVersion;
        this.appType = appType;
        this.secureP = secureP;
        this.secureV = secureV;
        this.params = params;
        this.clientId = clientId;
        this.secondaryClientId = secondaryClientId;
        this.clientIdV2 = clientIdV2;
        // A null enabled argument throws NullPointerException on auto-unboxing, before context and
        // the fields after it are set.
        this.enabled = enabled;
        this.baseUrl = baseUrl;
        this.context = context;
        this.reporter = reporter;
        this.type = type;
        this.resultServiceClass = resultServiceClass;
        // The array is kept by reference, not copied.
        this.inputStreams = inputStreams;
    }

    /**
     * Returns the stored map itself, so a caller's changes to it show in this config.
     */
    public Map<String, String> getParams() {
        return params;
    }

    public String buildRequestUrl() {
        StringBuffer sb = new StringBuffer();
        sb.append(baseUrl.endsWith("?") ? baseUrl : baseUrl + "?");
        sb.append("app_k=").append(appKey);
        sb.append("&app_v=").append(appVersion);
        sb.append("&app_t=").append(appType);
        sb.append("&platform_id=").append(platformId);
        sb.append("&dev_os=").append(Build.VERSION.RELEASE);
        sb.append("&dev_ua=").append(PluginUtils.urlEncode(Build.MODEL));
        sb.append("&qyid=").append(clientId);
        sb.append("&secure_v=").append(secureV);
        sb.append("&secure_p=").append(secureP);
        sb.append("&aqyid=").append(secondaryClientId);
        sb.append("&qyidv2=").append(clientIdV2);
        sb.append("&dev_hw=").append(PluginUtils.urlEncode(Build.HARDWARE));
        // Screen status, resolution and DPI are fixed literals and are not read from the device.
        sb.append("&scrn_sts=").append("0");
        sb.append("&scrn_res=").append("100*100");
        sb.append("&scrn_dpi=").append("400");
        sb.append("&type=").append(type);
        sb.append("&apilevel=").append(Build.VERSION.SDK_INT);
        return sb.toString();
    }

    public String buildQosHotfixUrl(boolean isHttps) {
        StringBuffer sb = new StringBuffer();
        String baseUrl = System.getProperty("flag.qos.url") != null ? System.getProperty("flag.qos.url") + "/v5/mbd/qos_hotfix?"
                : isHttps ? "https://hotfix-service.example/v5/mbd/qos_hotfix?" : "http://hotfix-service.example/v5/mbd/qos_hotfix?";

        sb.append(baseUrl);
        // String concatenation turns a null field into "null". Parameters built from empty
        // literals, such as plgv, are sent with empty values.
        sb.append("p1=" + p1);
        sb.append("&crpo=" + "0");
        sb.append("&plgv=" + "");
        sb.append("&plg=" + "");
        sb.append("&v=" + appVersion);
        sb.append("&u=" + "");
        sb.append("&qyid=" + clientId);
        sb.append("&pu=" + "");
        sb.append("&mkey=" + appKey);
        sb.append("&os=" + Build.VERSION.RELEASE);
        sb.append("&ua_model=" + PluginUtils.urlEncode(Build.MODEL));
        // The value is filled below. It stays empty when context is null, when no active network
        // is available, or when the connection is neither Wi-Fi nor mobile, which gives
        // "…&net_work=&aqyid=…".
        sb.append("&net_work=");

        StringBuffer netWorkSb = new StringBuffer();
        if (context != null) {
            NetworkInfo networkInfo = null;
            try {
                // Any exception here is swallowed, including one from a null ConnectivityManager.
                // This leaves networkInfo null and the network code empty.
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
                if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
                    networkInfo = activeNetworkInfo;
                }
            } catch (Exception e) {
            }

            if (networkInfo == null) {

            } else {
                // Wi-Fi appends 1 and mobile appends a code chosen by radio type. Other connection
                // types, such as Ethernet, append nothing.
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    netWorkSb.append("1");
                } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) { // 获取移动网络的详细信息

                    // This lookup and getNetworkType sit outside the try above, so an exception
                    // from either one reaches the caller.
                    TelephonyManager tm = (TelephonyManager) context
                            .getSystemService(Context.TELEPHONY_SERVICE);

                    // 判断移动网络的业务类型
                    switch (tm.getNetworkType()) {
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                            netWorkSb.append("11");
                            break;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                            netWorkSb.append("4");
                            break;
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                            netWorkSb.append("3");
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            netWorkSb.append("9");
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            netWorkSb.append("10");
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                            netWorkSb.append("5");
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                            netWorkSb.append("7");
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                            netWorkSb.append("6");
                            break;
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                            netWorkSb.append("8");
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            netWorkSb.append("14");
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            netWorkSb.append("12");
                            break;
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                            netWorkSb.append("2");
                            break;
                        case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                            netWorkSb.append("-1");
                            break;
                        default:
                            netWorkSb.append("-1");
                            break;
                    }
                }
            }
        }
        // Appends the network code, or nothing when none was found.
        sb.append(netWorkSb);

        sb.append("&aqyid=" + secondaryClientId);
        sb.append("&qyidv2=" + clientIdV2);
        sb.append("&pchv=" + "");
        // The brand is URL-encoded, like the model.
        sb.append("&brand=" + PluginUtils.urlEncode(Build.BRAND));
        return sb.toString();
    }
}
