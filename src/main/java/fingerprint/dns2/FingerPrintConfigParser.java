/*
 * Turns JSON arrays of single-key objects into maps keyed by each object's key, one parser for
 * package entries and one for directory entries. Each element has the form {name: {...}}. A
 * malformed element is passed to FingerPrintUtils.reportException and skipped, so the remaining
 * elements still parse.
 */
package fingerprint.dns2;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FingerPrintConfigParser {

    /**
     * One package entry: its key name and the value of "pn".
     */
    public static class PackageConfig {
        public String name;
        public String packageName;
    }

    /**
     * One directory entry, where type is 0 for "sdcard" and 1 for "absolute".
     */
    public static class DirectoryConfig {
        public String dir;
        public String name;
        public int type;

        public String getDir() {
            return this.dir;
        }

        public int getType() {
            return this.type;
        }
    }

    public static Map<String, PackageConfig> parsePackageConfigs(JSONArray array) {
        Map<String, PackageConfig> map = new HashMap<>();
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject entry = array.getJSONObject(i);
                PackageConfig config = new PackageConfig();
                // Only the first key of each element is used; an element with no keys makes next()
                // throw NoSuchElementException, which the JSONException catch does not cover.
                String name = entry.keys().next();
                JSONObject entryConfig = entry.getJSONObject(name);
                config.name = name;
                config.packageName = entryConfig.getString("pn");
                // The "uri" value is not kept, but a missing "uri" still throws JSONException and
                // drops the entry.
                entryConfig.getString("uri");
                // A later entry with the same name replaces the earlier one.
                map.put(config.name, config);
            } catch (JSONException e) {
                FingerPrintUtils.reportException(e);
            }
        }
        return map;
    }


    public static Map<String, DirectoryConfig> parseDirectoryConfigs(JSONArray array) {
        Map<String, DirectoryConfig> map = new HashMap<>();
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject entry = array.getJSONObject(i);
                DirectoryConfig directoryConfig = new DirectoryConfig();
                String name = entry.keys().next();
                JSONObject entryConfig = entry.getJSONObject(name);
                directoryConfig.name = name;
                // Example: {"ext":{"type":"sdcard","dir":"x"}} yields name "ext", type 0 and dir
                // "x"; any other type hits continue before "dir" is read, and a missing "type"
                // throws JSONException.
                if (TextUtils.equals("sdcard", entryConfig.getString("type"))) {
                    directoryConfig.type = 0;
                } else if (!TextUtils.equals("absolute", entryConfig.getString("type"))) {
                    // Unknown directory types are skipped
                    continue;
                } else {
                    directoryConfig.type = 1;
                }
                directoryConfig.dir = entryConfig.getString("dir");
                map.put(directoryConfig.name, directoryConfig);
            } catch (JSONException e) {
                FingerPrintUtils.reportException(e);
            }
        }
        return map;
    }
}
