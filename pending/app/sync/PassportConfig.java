package app.sync;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import a.b.i.i.j_2;
import app.lib.base.crypto.StringDigest;
import app.cache.NumberUtils;
import app.lib.base.utils.device.DeviceStats;
import app.lib.base.utils.stamp.ResourceUtils;
import app.device.util2.SessionHelper;
import app.main.host.base.AppContext;
import navigation.Lifecycle;
import g.g.b.i_2;
import app.area.AreaModeStore;
import app.device.ids.AppPackageUtils;
import platform.core.env.device.DeviceIdUtils;
import app.device.ids.DeviceTypeHolder;

import com.velreren.Protect;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.velreren.context.EltaRio;

public class PassportConfig implements Lifecycle {
    public String signParams(String str) {
        try {
            // Any Throwable, errors included, yields an empty string rather than propagating.
            return Protect.getQdsc(SessionHelper.getContext(), str);
        } catch (Throwable th) {
            th.printStackTrace();
            return "";
        }
    }

    public String getRegion() {
        // The package name is cached on first use. The region is tw only for a package other than
        // the one compared below whose area mode is tw; otherwise cn.
        if (NumberUtils.isNullText(AreaModeStore.cachedText) && EltaRio.getContext() != null) {
            AreaModeStore.cachedText = EltaRio.getContext().getPackageName();
        }
        boolean z = !AreaModeStore.cachedText.equals("com.velreren.video") && !NumberUtils.isNullText(AreaModeStore.cachedText) ? "tw".equals(AreaModeStore.getMode().areaConfig.mode) : false;
        return z ? "tw" : "cn";
    }

    public String getDeviceId() {
        String deviceId = DeviceIdUtils.getDeviceId(AppContext.instance);
        i_2.a(deviceId, "QyIdUtils.getQiyiId(AppContext)");
        return deviceId;
    }

    public j_2<String, String> getDefaultPair() {
        return new j_2<>("", "");
    }

    public String getSdkCode() {
        return "02020701010000000000";
    }

    public String getLanguage2() {
        String str = AreaModeStore.getMode().area;
        // tw and hk both map to zh_TW, every other area, null included, to zh_CN; GPLAY builds
        // send it lower-cased, e.g. zh_tw.
        String str2 = (!"tw".equals(str) && !"hk".equals(str)) ? "zh_CN" : "zh_TW";
        return DeviceTypeHolder.getCurrentType() == DeviceTypeHolder.DeviceType.GPLAY ? str2.toLowerCase() : str2;
    }

    public String getChannelCode() {
        return "066";
    }

    public String getPlatformId() {
        return "410";
    }

    public String getVersionCode() {
        Context context = EltaRio.appContext;
        // The result is fixed; the package check runs only for its side effects.
        AppPackageUtils.checkPackage(context);
        return "13";
    }

    public String getPingbackVersion() {
        return "2_22_661";
    }

    public String getUdid() {
        String h = EltaRio.getMacAddress(EltaRio.getApplicationContext(EltaRio.appContext));
        // Without a MAC address the udid is empty rather than a digest of nothing.
        return !NumberUtils.isNullText(h) ? StringDigest.digest(h) : "";
    }

    /**
     * Insertion order is kept, so parameters go out in the order added. Any exception returns null
     * instead of a partial map.
     */
    public Map<String, String> getPingbackParams() {
        Context context = EltaRio.appContext;
        try {
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            // 03 for GPAD devices, 02 for all others.
            linkedHashMap.put("wsc_tt", DeviceTypeHolder.getCurrentType() == DeviceTypeHolder.DeviceType.GPAD ? "03" : "02");
            linkedHashMap.put("wsc_ost", "14");
            linkedHashMap.put("wsc_osl", Uri.encode(Locale.getDefault().getLanguage()));
            // The stamp is created once and reused afterwards.
            if (NumberUtils.isNullText(EltaRio.stamp)) {
                EltaRio.stamp = ResourceUtils.createStamp(EltaRio.getApplicationContext(context));
            }
            linkedHashMap.put("wsc_st", EltaRio.stamp);
            // Colons become dashes and letters upper case, e.g. aa:bb:cc becomes AA-BB-CC.
            linkedHashMap.put("wsc_sm", EltaRio.getMacAddress(context).replace(':', '-').toUpperCase());
            linkedHashMap.put("wsc_istr", EltaRio.getQiyiId(context));
            linkedHashMap.put("wsc_sp", "");
            linkedHashMap.put("wsc_iip", "");
            linkedHashMap.put("wsc_sid", String.valueOf(DeviceStats.getSid(context)));
            linkedHashMap.put("wsc_cc", "");
            linkedHashMap.put("wsc_isc", DeviceStats.getIsc(context));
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
        return "8983556970082806072261113298370959076142893170423488416059191100210358114802049032983889493302173157165863643606239492524847800665553743035328512591065037";
    }
}
