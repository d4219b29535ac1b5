/*
 * Maps resource keys to file names inside one cache directory and turns a key into a full path. A
 * single lazily built instance holds the directory, resolved once in its constructor, and a
 * concurrent map from key to file name.
 */
package app.cache2;

import android.text.TextUtils;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.log.debug.DebugLog;
import app.core.storage.StorageDirs;

import org.velreren.context.EltaRio;

public class CloudResManager {
    public static final String LOG_TAG;
    public static volatile CloudResManager mInstance;
    public String cacheDir = "";
    public Map<String, String> files = new ConcurrentHashMap<>();

    static {
        LOG_TAG = "a";
    }

    public CloudResManager() {
        this.cacheDir = StorageDirs.getDir(EltaRio.getAppContext(), "cloud_res").getAbsolutePath();
    }

    /**
     * Double-checked locking on the volatile field builds only one instance even when threads race
     * on the first call.
     */
    public static CloudResManager getInstance() {
        if (mInstance == null) {
            synchronized (CloudResManager.class) {
                if (mInstance == null) {
                    DebugLog.debug(LOG_TAG, "mInstance = null");
                    mInstance = new CloudResManager();
                }
            }
        }
        return mInstance;
    }

    public String getFilePath(String fileKey) {
        DebugLog.infoObject(LOG_TAG, "MAP SIZE:" + this.files.size());
        // Catches null as well as "" before the lookup, since ConcurrentHashMap throws on a null
        // key.
        if (TextUtils.isEmpty(fileKey)) {
            return "";
        }
        if (this.files.containsKey(fileKey)) {
            // E.g. a key mapped to "a.png" with cacheDir "/d/cloud_res" yields
            // "/d/cloud_res/a.png"; unknown keys give "", never null.
            return this.cacheDir + File.separator + this.files.get(fileKey);
        } else {
            return "";
        }
    }
}
