/*
 * Resolves the OAID by checking the static cachedInfo first, then the record
 * OaidHelper.readCachedInfo returns, then a live fetch. fetchOaid takes one of two paths depending
 * on whether this is the app's ":plugin1" process. Both paths merge into the shared cachedInfo,
 * which later getOaid calls read first.
 */
package app.ids.oaid;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;

import app.router.system.DeviceUtil;
import app.router.system.FileUtil;
import app.router.system.SingleExecutor;
import org.velreren.video.util.oaid.OaidService;

public class OaidManager {
    public static boolean enabled = true;

    public static String getOaid(Context context) {
        DeviceIdInfo info = cachedInfo;
        if (info != null && !TextUtils.isEmpty(info.oaid)) return cachedInfo.oaid;
        info = OaidHelper.readCachedInfo(context);
        if (info != null && !TextUtils.isEmpty(info.oaid)) {
            cachedInfo = info;
            return info.oaid;
        }
        // No fresh fetch while the flag is set, or while the stored sign still matches this build on a non-EMUI device
        if (enabled || (info != null && !DeviceUtil.isEmui() && TextUtils.equals(DeviceIdInfo.computeSign(context), info.sdkSign))) {
            return "";
        }
        // On the main thread the fetch is queued on SingleExecutor and "" is returned at once, and
        // a later call can find the id in cachedInfo.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            SingleExecutor.getExecutor().submit(new BackgroundInitTask(context));
            return "";
        }
        return fetchOaid(context);
    }


    public static String fetchOaid(Context context) {
        String oaid = "";
        // In ":plugin1" the helper runs loadOaidEntry and its cachedInfo is read, and if it is
        // unsupported OaidService is stopped and "" returned. Elsewhere requestOaid is called, and
        // an exception also yields "".
        if (TextUtils.equals(FileUtil.getProcessName(context), context.getPackageName() + ":plugin1")) {
            OaidHelper helper = getFetcher(context, true);
            if (helper.isSupported()) {
                DeviceIdInfo info = helper.cachedInfo;
                if (cachedInfo == null) cachedInfo = new DeviceIdInfo();
                cachedInfo.merge(info);
                oaid = cachedInfo.oaid;
            } else {
                Intent oaidService = new Intent(context, OaidService.class);
                oaidService.setPackage(context.getPackageName());
                context.stopService(oaidService);
            }
        } else {
            OaidHelper helper = getFetcher(context, false);
            try {
                DeviceIdInfo info = helper.requestOaid(context);
                if (cachedInfo == null) cachedInfo = new DeviceIdInfo();
                cachedInfo.merge(info);
                oaid = cachedInfo.oaid;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return oaid;
    }

    public static OaidHelper fetcher;
    /**
     * Lazily creates one shared helper under the class lock, and startInAll matters only on that
     * first call.
     */
    public static synchronized OaidHelper getFetcher(Context context, boolean startInAll) {
        if (fetcher == null) {
            fetcher = new OaidHelper(context);
            if (startInAll) fetcher.loadOaidEntry();
        }
        return fetcher;
    }

    public static DeviceIdInfo cachedInfo = null;
}
