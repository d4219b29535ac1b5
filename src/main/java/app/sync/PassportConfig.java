/*
 * Supplies the passport module's client settings: fixed codes, request signing, region and
 * language from the area mode store, device identifiers, and the parameter map attached to
 * pingbacks. Most values come from static stores such as AreaModeStore, EltaRio and QiyiIdUtils.
 * Two values are cached in those stores on first use: the package name in AreaModeStore.cachedText
 * and the signing stamp in EltaRio.stamp.
 */
package app.sync;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import android.support.v4.util.Pair;
import app.cache.NumberUtils;
import app.storage.DeviceUtils;
import app.storage.NetUtil;
import app.device.util2.SessionHelper;
import flag.app.AppContext;
import navigation.Lifecycle;
import kotlin.jvm.internal.Intrinsics;
import app.area.AreaModeStore;
import app.device.ids.AppPackageUtils;
import app.device.ids.QiyiIdUtils;
import app.device.ids.DeviceTypeHolder;

import com.velreren.Protect;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.velreren.context.EltaRio;

public class PassportConfig implements Lifecycle {
    /**
     * Client switch the phone-verification set-password page probes when it builds its views: fixed
     * on, like ThemeConfig's switches; the page does not change with it.
     */
    public boolean isAllowed() {
        return true;
    }

    public String signParams(String str) {
        // Any failure while signing, including errors, is printed and becomes an empty string, so
        // callers get "" rather than an exception.
        try {
            return Protect.getQdsc(SessionHelper.getContext(), str);
        } catch (Throwable th) {
            th.printStackTrace();
            return "";
        }
    }

    public String getRegion() {
        // Fills the cached package name on the first call for which a context is available.
        if (NumberUtils.isNullText(AreaModeStore.cachedText) && EltaRio.getContext() != null) {
            AreaModeStore.cachedText = EltaRio.getContext().getPackageName();
        }
        // Only a package other than the main one, with area mode key "tw", yields "tw". The main
        // package always reports "cn", whatever the mode.
        boolean isTw = !AreaModeStore.cachedText.equals("com.velreren.video") && !NumberUtils.isNullText(AreaModeStore.cachedText) ? "tw".equals(AreaModeStore.getMode().mode.key) : false;
        return isTw ? "tw" : "cn";
    }

    public String getDeviceId() {
        String deviceId = QiyiIdUtils.getQiyiId(AppContext.instance);
        // A null id fails here with an exception instead of being returned.
        Intrinsics.checkNotNullExpressionValue(deviceId, "QyIdUtils.getQiyiId(AppContext)");
        return deviceId;
    }

    public Pair<String, String> getDefaultPair() {
        return new Pair<>("", "");
    }

    public String getSdkCode() {
        return "02020701010000000000";
    }

    public String getLanguage() {
        String areaMode = AreaModeStore.getMode().mode.key;
        // Mode key "tw" or "hk" gives "zh_TW" and anything else gives "zh_CN"; on GPLAY devices
        // the result is lower-cased, for example "zh_tw".
        String language = (!"tw".equals(areaMode) && !"hk".equals(areaMode)) ? "zh_CN" : "zh_TW";
        return DeviceTypeHolder.getCurrentType() == DeviceTypeHolder.DeviceType.GPLAY ? language.toLowerCase() : language;
    }

    public String getChannelCode() {
        return "066";
    }

    public String getPlatformId() {
        return "410";
    }

    public String getVersionCode() {
        Context context = EltaRio.appContext;
        AppPackageUtils.isNotPpsApp(context);
        return "13";
    }

    public String getPingbackVersion() {
        return "2_22_661";
    }

    public String getUdid() {
        String macAddress = EltaRio.getMacAddress(EltaRio.getApplicationContext(EltaRio.appContext));
        // Hashes the MAC address with PassportUtils.md5; an empty or missing address gives "".
        return !NumberUtils.isNullText(macAddress) ? passport.helper.PassportUtils.md5(macAddress) : "";
    }

    public Map<String, String> getPingbackParams() {
        Context context = EltaRio.appContext;
        // Any failure while collecting the values returns null instead of a partial map, so
        // callers must handle null. The LinkedHashMap keeps the keys in insertion order.
        try {
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            // GPAD devices report "03"; every other device type reports "02".
            linkedHashMap.put("wsc_tt", DeviceTypeHolder.getCurrentType() == DeviceTypeHolder.DeviceType.GPAD ? "03" : "02");
            linkedHashMap.put("wsc_ost", "14");
            linkedHashMap.put("wsc_osl", Uri.encode(Locale.getDefault().getLanguage()));
            // The stamp (the signing-certificate SHA-1) is created once and reused afterwards.
            if (NumberUtils.isNullText(EltaRio.stamp)) {
                EltaRio.stamp = DeviceUtils.getSignature(EltaRio.getApplicationContext(context));
            }
            linkedHashMap.put("wsc_st", EltaRio.stamp);
            // The MAC is rewritten with dashes and in upper case, so "aa:bb:cc:dd:ee:ff" becomes
            // "AA-BB-CC-DD-EE-FF".
            linkedHashMap.put("wsc_sm", EltaRio.getMacAddress(context).replace(':', '-').toUpperCase());
            linkedHashMap.put("wsc_istr", QiyiIdUtils.getQiyiId(context));
            linkedHashMap.put("wsc_sp", "");
            linkedHashMap.put("wsc_iip", "");
            // sid: SIM state; isc: SIM operator code (MCC+MNC).
            linkedHashMap.put("wsc_sid", String.valueOf(NetUtil.getSimState(context)));
            linkedHashMap.put("wsc_cc", "");
            linkedHashMap.put("wsc_isc", NetUtil.getSimOperator(context));
            linkedHashMap.put("wsc_ldt", Uri.encode(Build.MODEL));
            linkedHashMap.put("wsc_imei", EltaRio.getImei(context));
            return linkedHashMap;
        } catch (Throwable unused) {
            return null;
        }
    }

    public String getUserAgent() {
        return EltaRio.getImei(EltaRio.appContext);
    }

    public String getPublicKey() {
        // The system property, when set, overrides the built-in default value.
        return System.getProperty("passport.rsa.modulus", "8983556970082806072261113298370959076142893170423488416059191100210358114802049032983889493302173157165863643606239492524847800665553743035328512591065037");
    }
}
