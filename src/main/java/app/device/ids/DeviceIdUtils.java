/*
 * Resolves device identifiers (IMEI, Android ID, MAC address) and a hashed combined id, caching
 * each in a static field. Each getter tries memory, then the "base_core_file" preference, then
 * readIdFile, then a system or library call, and writes a freshly fetched value back to the
 * preference and the stored secret file. getQyId and getOriginIds build on the three getters,
 * joining their hex-sanitized values with underscores. toSafeHex and getOriginIds take their
 * builders from per-thread caches.
 */
package app.device.ids;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;

import java.io.File;

import org.velreren.context.EltaRio;

import app.cache.NumberUtils;
import app.cache.StringBuilderCache;
import storage.file.FileUtils;
import app.core.storage.StorageDirs;
import app.core.storage.StorageException;
import app.http.util.HttpHelper;
import app.log.debug.DebugLog;
import app.plugin.util.PluginUtils;
import app.router.system.DeviceUtil;

public class DeviceIdUtils {
    private static final String QIYI_ANDROID_FILE_NAME = "android.txt";
    private static final String QIYI_IMEI_FILE_NAME = "imei.txt";
    private static final String QIYI_MAC_FILE_NAME = "mac.txt";
    private static final String QIYI_MD5QY_FILE_NAME = "md5_qyid.txt";
    private static final String QIYI_MD5QY_SP_NAME = "md5_qyid";
    private static final String TAG = "DEVICE_MD5_QYID";
    /**
     * Static caches shared by all callers; once one is non-empty, its getter returns it without
     * touching storage.
     */
    public static String androidId = null;
    /**
     * Each thread gets its own builder cache, so toSafeHex and getOriginIds do not share a builder
     * across threads.
     */
    public static final ThreadLocal<StringBuilderCache> hexBuilders = new HexBuilderThreadLocal();
    public static String imei = null;
    public static String macAddr = null;
    public static final ThreadLocal<StringBuilderCache> originIdBuilders = new OriginIdBuilderThreadLocal();
    /**
     * Holds the upper-cased combined id; updateQyId can replace it in memory.
     */
    public static String qyId = null;

    public static String getImei(Context context) {
        // Lookup order is memory, preference, id file, library call; the first non-empty value is
        // cached and returned.
        if (!TextUtils.isEmpty(imei)) {
            DebugLog.verboseAll(TAG, "getImeiV2 memory:", imei);
            return imei;
        }
        String imeiStr = PluginUtils.getStringPreference(context, "imei", "", "base_core_file");
        if (!TextUtils.isEmpty(imeiStr)) {
            imei = imeiStr;
            DebugLog.verboseAll(TAG, "getImeiV2 sp:", imei);
            return imei;
        }
        imeiStr = readIdFile(context, QIYI_IMEI_FILE_NAME);
        if (!TextUtils.isEmpty(imeiStr)) {
            imei = imeiStr;
            DebugLog.verboseAll(TAG, "getImeiV2 sd:", imei);
            return imei;
        }
        imeiStr = EltaRio.getImei(context);
        // An empty result is stored as "0", so later calls find a non-empty value at an earlier
        // step and do not query the library again.
        if (TextUtils.isEmpty(imeiStr)) {
            imeiStr = "0";
        }
        imei = imeiStr;
        // Writing both the preference and the secret file lets a later process stop at the
        // preference step.
        PluginUtils.putStringPreference(context, "imei", imeiStr, "base_core_file");
        PluginUtils.saveSecretToSdcard(context, QIYI_IMEI_FILE_NAME, imeiStr);
        DebugLog.verboseAll(TAG, "getImeiV2 api:", imei);
        return imei;
    }

    public static String getAndroidId(Context context) {
        if (!TextUtils.isEmpty(androidId)) {
            DebugLog.verboseAll(TAG, "getAndroidIdV2 memory:", androidId);
            return androidId;
        }
        String androidIdStr = PluginUtils.getStringPreference(context, "android_id", "", "base_core_file");
        if (!TextUtils.isEmpty(androidIdStr)) {
            androidId = androidIdStr;
            DebugLog.verboseAll(TAG, "getAndroidIdV2 sp:", androidId);
            return androidId;
        }
        androidIdStr = readIdFile(context, QIYI_ANDROID_FILE_NAME);
        if (!TextUtils.isEmpty(androidIdStr)) {
            androidId = androidIdStr;
            DebugLog.verboseAll(TAG, "getAndroidIdV2 sd:", androidId);
            return androidId;
        }
        String androidIdAPIStr = "";
        // A SecurityException leaves the value empty, which becomes "0" below.
        try {
            androidIdAPIStr = Settings.Secure.getString(context.getContentResolver(), "android_id");
        } catch (SecurityException e) {
        }
        if (androidIdAPIStr == null) {
            androidIdStr = "";
        } else {
            androidIdStr = androidIdAPIStr;
        }
        if (TextUtils.isEmpty(androidIdStr)) {
            androidIdStr = "0";
        }
        androidId = androidIdStr;
        PluginUtils.putStringPreference(context, "android_id", androidIdStr, "base_core_file");
        PluginUtils.saveSecretToSdcard(context, QIYI_ANDROID_FILE_NAME, androidIdStr);
        DebugLog.verboseAll(TAG, "getAndroidIdV2 api:", androidId);
        return androidId;
    }

    public static String getMacAddr(Context context) {
        if (!TextUtils.isEmpty(macAddr)) {
            DebugLog.verboseAll(TAG, "getMacAddrV2 memory:", macAddr);
            return macAddr;
        }
        String macStr = PluginUtils.getStringPreference(context, "macaddr", "", "base_core_file");
        if (!TextUtils.isEmpty(macStr)) {
            macAddr = macStr;
            DebugLog.verboseAll(TAG, "getMacAddrV2 sp:", macAddr);
            return macAddr;
        }
        macStr = readIdFile(context, QIYI_MAC_FILE_NAME);
        // The system is queried only when the file read is empty; an empty address or one listed
        // in DeviceUtil.invalidAddresses is stored as "0".
        if (TextUtils.isEmpty(macStr)) {
            String apiMacAddr = EltaRio.getMacAddress(context);
            DebugLog.verboseAll(TAG, "apiMacAddr system api:", apiMacAddr);
            if (TextUtils.isEmpty(apiMacAddr) || DeviceUtil.invalidAddresses.contains(apiMacAddr)) {
                apiMacAddr = "0";
                macAddr = "0";
            }
            macAddr = apiMacAddr;
            DebugLog.verboseAll(TAG, "getMacAddrV2 api:", macAddr);
            PluginUtils.putStringPreference(context, "macaddr", macAddr, "base_core_file");
            PluginUtils.saveSecretToSdcard(context, QIYI_MAC_FILE_NAME, apiMacAddr);
            return macAddr;
        }
        // A value found in the file is cached in memory but not copied into the preference here.
        macAddr = macStr;
        DebugLog.verboseAll(TAG, "getMacAddrV2 sd:", macAddr);
        return macAddr;
    }

    public static String getQyId(Context context) {
        if (!TextUtils.isEmpty(qyId)) {
            DebugLog.info(TAG, "getQyIdV2:from memory...");
            return qyId;
        }
        // Stored copies are returned upper-cased while the stored text keeps its original case.
        String md5qyid = PluginUtils.getStringPreference(context, QIYI_MD5QY_SP_NAME, "", "base_core_file");
        if (!TextUtils.isEmpty(md5qyid)) {
            DebugLog.info(TAG, "getQyIdV2:from sp...");
            qyId = md5qyid.toUpperCase();
            return qyId;
        }
        md5qyid = readIdFile(context, QIYI_MD5QY_FILE_NAME);
        if (!TextUtils.isEmpty(md5qyid)) {
            DebugLog.info(TAG, "getQyIdV2:from file...");
            qyId = md5qyid.toUpperCase();
            // A file hit is copied into the preference so the next cold start stops at the
            // preference step.
            PluginUtils.putStringPreference(context, QIYI_MD5QY_SP_NAME, md5qyid, "base_core_file");
            return qyId;
        }
        // On API level 23 and above the IMEI part is fixed at "0" and getImei is not called.
        boolean gt28 = Build.VERSION.SDK_INT >= 23;
        String imeiValue = gt28 ? "0" : getImei(context);
        String macAddrValue = getMacAddr(context);
        String androidIdValue = getAndroidId(context);
        // Empty parts become "0" and non-hex characters become 'Z' before hashing; e.g. IMEI "0",
        // Android ID "9f-1c" and MAC "0" give "0_9fZ1c_0", which is passed to HttpHelper.md5.
        String id = HttpHelper.md5((new StringBuilder()).append(toSafeHex(TextUtils.isEmpty(imeiValue) ? "0" : imeiValue)).append("_").append(toSafeHex(TextUtils.isEmpty(androidIdValue) ? "0" : androidIdValue)).append("_").append(toSafeHex(TextUtils.isEmpty(macAddrValue) ? "0" : macAddrValue)).toString());
        // Only a non-empty hash is cached and persisted.
        if (!TextUtils.isEmpty(id)) {
            DebugLog.infoAll(TAG, "saveQyIdV2:", id);
            qyId = id.toUpperCase();
            PluginUtils.putStringPreference(context, QIYI_MD5QY_SP_NAME, id, "base_core_file");
            PluginUtils.saveSecretToSdcard(context, QIYI_MD5QY_FILE_NAME, id);
        }
        DebugLog.info(TAG, "getQyIdV2:generateQyIdBySelf...");
        id = id.toUpperCase();
        // Strips one trailing newline from the returned value only; the cached qyId set above
        // keeps it.
        if (!TextUtils.isEmpty(id) && id.endsWith("\n")) {
            id = id.substring(0, id.length() - 1);
        }
        DebugLog.infoAll(TAG, "getQyIdV2:", id);
        return id;
    }

    /**
     * Reads an id from Downloads/.ids (deleting that file) and mirrors it into the
     * stored copy, or falls back to the stored copy when nothing was found.
     */
    public static String readIdFile(Context context, String fileName) {
        boolean hasWriteStorage = false;
        // The Downloads/.ids directory is checked only when write-storage permission is granted (0
        // is PERMISSION_GRANTED).
        if (PermissionChecker.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
            hasWriteStorage = true;
        }
        String id = "";
        String md5qyid;
        if (hasWriteStorage) {
            try {
                File exteralDir = StorageDirs.getExternalDir(context, Environment.DIRECTORY_DOWNLOADS);
                if (exteralDir != null) {
                    File idsDir = new File(exteralDir, ".ids");
                    if (idsDir == null || !idsDir.exists()) {
                        md5qyid = id;
                    } else {
                        File idFile = new File(idsDir, fileName);
                        if (idFile == null || !idFile.exists()) {
                            md5qyid = id;
                        } else {
                            md5qyid = FileUtils.readTextFromPath(idFile.getAbsolutePath());
                            // The file is deleted after reading, so this directory yields a value
                            // once; later reads rely on the secret-file copy made below.
                            idFile.delete();
                        }
                        if (TextUtils.isEmpty(md5qyid)) {
                            md5qyid = id;
                        }
                    }
                } else {
                    // A missing directory, a missing file or a StorageException leaves the result
                    // empty, which leads to the secret-file fallback.
                    md5qyid = "";
                }
            } catch (StorageException e) {
                md5qyid = id;
            }
        } else {
            md5qyid = id;
        }
        // When the directory gave nothing the stored secret is read instead; a found value other
        // than "0" is copied into the stored secret.
        if (NumberUtils.isNullText(md5qyid)) {
            md5qyid = PluginUtils.getSecretFromSdcard(context, fileName);
        } else if (!"0".equals(md5qyid)) {
            PluginUtils.saveSecretToSdcard(context, fileName, md5qyid);
        }
        // A null or empty fallback result makes the method return "" rather than null.
        if (!TextUtils.isEmpty(md5qyid)) {
            id = md5qyid;
        }
        return id;
    }

    /* Replaces every character that is not a hex digit with 'Z'. */
    public static String toSafeHex(String value) {
        // Builds the result in the calling thread's cached builder; e.g. "ab:12" gives "abZ12",
        // and hex letters keep their case.
        StringBuilder builder = hexBuilders.get().acquire();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (!((c >= '0' && c <= '9') || ((c >= 'A' && c <= 'F') || (c >= 'a' && c <= 'f')))) {
                c = 'Z';
            }
            builder.append(c);
        }
        return builder.toString();
    }

    public static void updateQyId(String newQyId) {
        // Empty values and "0" are ignored, so the cached id cannot be cleared this way; only
        // memory changes, not the preference or file.
        if (!TextUtils.isEmpty(newQyId) && !TextUtils.equals("0", newQyId)) {
            DebugLog.verbose(TAG, new StringBuilder("update qyidv2 from ").append(qyId).append(" to ").append(newQyId).toString());
            qyId = newQyId;
        }
    }

    /**
     * Gives the unhashed string that getQyId hashes, except that the IMEI part here always comes
     * from getImei, whatever the API level.
     */
    public static String getOriginIds(Context context) {
        String imeiValue = getImei(context);
        String macAddrValue = getMacAddr(context);
        String androidIdValue = getAndroidId(context);
        StringBuilder builder = originIdBuilders.get().acquire();
        return builder.append(toSafeHex(TextUtils.isEmpty(imeiValue) ? "0" : imeiValue)).append("_").append(toSafeHex(TextUtils.isEmpty(androidIdValue) ? "0" : androidIdValue)).append("_").append(toSafeHex(TextUtils.isEmpty(macAddrValue) ? "0" : macAddrValue)).toString();
    }
}
