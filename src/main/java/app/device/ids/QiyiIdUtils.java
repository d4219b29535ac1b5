/*
 * Resolves a device id from memory, two preferences, a one-shot file under Downloads/.ids with a
 * stored secret copy, and finally DeviceIdManager. At the preference and file steps, empty values
 * and "0" are skipped so the next source is tried. getQiyiId drives the lookup, using readQyIdFile
 * for the file sources and saveQyIdFile to persist a newly fetched id.
 */
package app.device.ids;

import android.content.Context;
import android.os.Environment;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;

import java.io.File;

import app.cache.NumberUtils;
import storage.file.FileUtils;
import app.core.storage.StorageDirs;
import app.core.storage.StorageException;
import app.deviceid.DeviceIdManager;
import app.log.debug.DebugLog;
import app.plugin.util.PluginUtils;

public class QiyiIdUtils {
    private static final String TAG = "QyIdUtils";
    /**
     * Empty string means not yet resolved; getQiyiId fills it and updateQiyiId replaces it.
     */
    public static String mQiyiId = "";

    public static void updateQiyiId(String newQyId) {
        // Empty and "0" values are ignored; only the memory copy changes.
        if (!TextUtils.isEmpty(newQyId) && !TextUtils.equals("0", newQyId)) {
            DebugLog.verbose(TAG, new StringBuilder("update qyid from ").append(mQiyiId).append(" to ").append(newQyId).toString());
            mQiyiId = newQyId;
        }
    }

    public static String getQiyiId(Context context) {
        if (!TextUtils.isEmpty(mQiyiId)) {
            DebugLog.verboseAll(TAG, "getQiyiId:from memory: ", mQiyiId);
            return mQiyiId;
        }
        // The newer preference is checked before the older one; a hit in the older one is not
        // copied into the newer one.
        String qyidOfficial = PluginUtils.getStringPreference(context, "qyid_v1", "", "base_core_file");
        if (!TextUtils.isEmpty(qyidOfficial) && !TextUtils.equals("0", qyidOfficial)) {
            DebugLog.verboseAll(TAG, "getQiyiId:from new sp file: ", qyidOfficial);
            mQiyiId = qyidOfficial;
            return qyidOfficial;
        }
        String qyid = PluginUtils.getStringPreference(context, "QIYI_QIYIID", "");
        if (!TextUtils.isEmpty(qyid) && !TextUtils.equals("0", qyid)) {
            DebugLog.verboseAll(TAG, "getQiyiId:from old sp file: ", qyid);
            mQiyiId = qyid;
            return qyid;
        }
        String qyidFile = readQyIdFile(context);
        if (!TextUtils.isEmpty(qyidFile) && !TextUtils.equals("0", qyidFile)) {
            DebugLog.verboseAll(TAG, "getQiyiId:from sdcard file: ", qyidFile);
            // A file value is copied into the newer preference so later starts stop there.
            PluginUtils.putStringPreference(context, "qyid_v1", qyidFile, "base_core_file");
            mQiyiId = qyidFile;
            return qyidFile;
        }
        String bqid = DeviceIdManager.getDeviceId(context);
        // Only a usable id is cached and saved, but the DeviceIdManager value is returned either
        // way, so callers can receive "0" or blank text.
        if (!NumberUtils.isNullText(bqid) && !TextUtils.equals("0", bqid)) {
            mQiyiId = bqid;
            PluginUtils.putStringPreference(context, "qyid_v1", bqid, "base_core_file");
            saveQyIdFile(context, bqid);
            DebugLog.verboseAll(TAG, "saveQiyiId: ", bqid);
        }
        DebugLog.verbose(TAG, "getQiyiId: use iqsdk biqid");
        return bqid;
    }

    /**
     * Reads the id from Downloads/.ids (deleting that file) and mirrors it into the
     * stored copy, or falls back to the stored copy when nothing was found.
     */
    private static String readQyIdFile(Context context) {
        String content = "";
        File exteralDir;
        // The directory is read only with write-storage permission granted, and the file is
        // deleted after reading.
        if (PermissionChecker.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
            try {
                exteralDir = StorageDirs.getExternalDir(context, Environment.DIRECTORY_DOWNLOADS);
                if (exteralDir != null) {
                    File idsDir = new File(exteralDir, ".ids");
                    if (idsDir != null && idsDir.exists()) {
                        File idFile = new File(idsDir, "qyid_v1.txt");
                        if (idFile != null && idFile.exists()) {
                            content = FileUtils.readTextFromPath(idFile.getAbsolutePath());
                            idFile.delete();
                        }
                        if (TextUtils.isEmpty(content)) {
                            content = "";
                        }
                    }
                }
            } catch (StorageException e) {
            }
        }
        // When nothing was found the stored secret is used; a found value whose trimmed text is
        // not "0" is mirrored into it.
        if (NumberUtils.isNullText(content)) {
            content = PluginUtils.getSecretFromSdcard(context, "qyid_v1.txt");
        } else if (!"0".equals(content.trim())) {
            PluginUtils.saveSecretToSdcard(context, "qyid_v1.txt", content);
        }
        // Returns "" in place of a null or empty fallback value.
        if (!TextUtils.isEmpty(content)) {
            return content;
        }
        return "";
    }

    private static void saveQyIdFile(Context context, String qiyi) {
        PluginUtils.saveSecretToSdcard(context, "qyid_v1.txt", qiyi);
    }
}
