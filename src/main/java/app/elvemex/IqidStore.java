/*
 * Keeps a few identifier settings under the "iqid_v2" group in two stores and reads them back with
 * fallback. Every setter writes the same key to the primary store and then the secondary. Every
 * getter reads the primary first and asks the secondary only when the primary returns the default:
 * an empty string for text, 6 for the interval. The two stores are public static mutable fields,
 * so replacing one changes where all later calls read and write.
 */
package app.elvemex;

import android.content.Context;
import android.support.annotation.RestrictTo;
import android.text.TextUtils;

import app.prefs.FilePrefsStore;
import app.prefs.PrefsStore;
import app.prefs.SharedPrefsStore;

@RestrictTo({RestrictTo.Scope.LIBRARY})
public class IqidStore {
    // Not final, so any code can swap either store at run time; each method here reads the field
    // anew on every call.
    public static PrefsStore primaryStore = new SharedPrefsStore();
    public static PrefsStore secondaryStore = new FilePrefsStore();

    // Reads from the primary store and falls back to the secondary one when the value is empty.
    public static String getStoredValue(Context context, String key, String name) {
        String value = primaryStore.get(context, key, name, "");
        // TextUtils.isEmpty is also true for null, so a null from the primary falls through too;
        // when both stores are empty, the secondary's result is returned as is.
        return TextUtils.isEmpty(value)?secondaryStore.get(context, key, name, ""):value;
    }

    public static String getIqid(Context context) {
        // Uses the same group and name that setCloudIqid writes, so the two stay paired.
        return IqidStore.getStoredValue(context, "iqid_v2", "cloud_iqid");
    }

    public static void setCloudIqid(Context context, String iqid) {
        // Primary is written first; if that put throws, the secondary write never runs.
        IqidStore.primaryStore.put(context, "iqid_v2", "cloud_iqid", iqid);
        IqidStore.secondaryStore.put(context, "iqid_v2", "cloud_iqid", iqid);
    }

    public static void setFetchInterval(Context context, int interval) {
        IqidStore.primaryStore.put(context, "iqid_v2", "fetch_iqid_interval", interval);
        IqidStore.secondaryStore.put(context, "iqid_v2", "fetch_iqid_interval", interval);
    }

    public static int getFetchInterval(Context context) {
        int interval = IqidStore.primaryStore.get(context, "iqid_v2", "fetch_iqid_interval", 6);
        // 6 serves both as the default and as the "unset" marker, so a real stored 6 in the
        // primary cannot be told apart from a missing one. For example, primary 6 and secondary 12
        // returns 12, while primary 8 returns 8 without reading the secondary.
        return interval == 6 ?
        IqidStore.secondaryStore.get(context, "iqid_v2", "fetch_iqid_interval", 6) :
        interval;
    }


    public static void setGoogleGaid(Context context, String gaid) {
        IqidStore.primaryStore.put(context, "iqid_v2", "google_gaid", gaid);
        IqidStore.secondaryStore.put(context, "iqid_v2", "google_gaid", gaid);
    }

    public static String getGoogleGaid(Context context) {
        String gaid = IqidStore.primaryStore.get(context, "iqid_v2", "google_gaid", "");
        // Same empty-then-fallback rule as getStoredValue, written inline.
        return (TextUtils.isEmpty(gaid)?secondaryStore.get(context, "iqid_v2", "google_gaid", ""):gaid);
    }

    public static void setOemOaidInfo(Context context, String oaidInfo) {
        IqidStore.primaryStore.put(context, "iqid_v2", "oem_oaid_info", oaidInfo);
        IqidStore.secondaryStore.put(context, "iqid_v2", "oem_oaid_info", oaidInfo);
    }

    public static String getOemOaidInfo(Context context) {
        String oaidInfo = IqidStore.primaryStore.get(context, "iqid_v2", "oem_oaid_info", "");
        // Same inline fallback; an empty oaidInfo stored in the primary still defers to the
        // secondary.
        return (TextUtils.isEmpty(oaidInfo)?secondaryStore.get(context, "iqid_v2", "oem_oaid_info", ""):oaidInfo);
    }

}
