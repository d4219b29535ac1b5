/*
 * Keeps key-value settings in one Java properties file per name under the app's files directory,
 * with an in-memory Properties object per file name. Every read and write first goes through
 * loadProperties, which reloads the file into the cached object. saveValue then changes one key
 * and rewrites the whole file. Values are stored as strings, and the typed getters parse them
 * back, falling back to the default on absent or unparseable values.
 */
package app.prefs;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import app.router.system.FileUtil;
import app.util.StringUtils;

/**
 * Stores values in per-file properties under the app's files directory.
 */
public class FilePrefsStore implements PrefsStore {

    /**
     * Keyed by file name; the same Properties instance is handed to every caller for that name.
     */
    public Map<String, Properties> cache = new ConcurrentHashMap<>();

    public final void saveValue(Context context, String file, String key, Object value) {
        Properties properties = loadProperties(context, file);
        properties.put(key, String.valueOf(value));

        // A file name "user" maps to <files dir>/.config/user.properties.
        File f = new File(context.getFilesDir(), StringUtils.concat(".config/",
                file, ".properties"));

        FileOutputStream out = null;
        try {
            // The .config directory is created on first write; an IOException here or while
            // storing is printed and swallowed, leaving the new value only in the cached
            // Properties.
            if (!f.exists()) {
                f.getParentFile().mkdirs();
                f.createNewFile();
            }
            out = new FileOutputStream(f);
            properties.store(out, "");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            FileUtil.closeQuietly(out);
        }
    }

    public final Properties loadProperties(Context context, String file) {
        Properties properties = cache.get(file);
        if (properties == null) {
            properties = new Properties();
            cache.put(file, properties);
        }

        File f = new File(context.getFilesDir(), StringUtils.concat(".config/",
                file, ".properties"));

        // Loading merges: keys in the file overwrite cached ones, and keys missing from the file
        // stay in the cache.
        if (f.exists()) {
            FileInputStream inA = null;
            try {
                inA = new FileInputStream(f);
                properties.load(inA);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                FileUtil.closeQuietly(inA);
            }
        }

        return properties;
    }

    @Override
    public void put(Context context, String file, String key, int value) {
        saveValue(context, file, key, value);
    }

    @Override
    public void put(Context context, String file, String key, long value) {
        saveValue(context, file, key, value);
    }

    @Override
    public void put(Context context, String file, String key, String value) {
        saveValue(context, file, key, value);
    }

    @Override
    public int get(Context context, String file, String key, int defValue) {
        Properties properties = loadProperties(context, file);
        // The default goes in as its string form so an absent key parses back to defValue; a
        // stored "abc", or "3000000000", which exceeds int range, throws and returns defValue.
        String value = properties.getProperty(key, String.valueOf(defValue));
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            e.printStackTrace();
            return defValue;
        }
    }

    @Override
    public long get(Context context, String file, String key, long defValue) {
        Properties properties = loadProperties(context, file);
        String value = properties.getProperty(key, String.valueOf(defValue));
        try {
            return Long.parseLong(value);
        } catch (Exception e) {
            e.printStackTrace();
            return defValue;
        }
    }

    @Override
    public String get(Context context, String file, String key, String defValue) {
        Properties properties = loadProperties(context, file);
        return properties.getProperty(key, defValue);
    }
}
