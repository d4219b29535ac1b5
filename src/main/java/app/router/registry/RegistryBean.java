/*
 * Parsed registry data: the string fields mirror the registry JSON keys, and the maps hold options
 * split out by the parser.
 */
package app.router.registry;

import android.support.v4.util.ArrayMap;

import java.util.Map;

public class RegistryBean {

    public String biz_id;
    public String biz_plugin;
    public String biz_sub_id;
    public String biz_params;
    public String biz_dynamic_params;
    public String biz_extend_params;
    public String biz_statistics;

    /**
     * The transient maps are excluded from Java serialization and start empty, so readers can call
     * containsKey on them without a null check.
     */
    public transient Map<String, String> params = new ArrayMap<>();
    public transient Map<String, String> extraInfo = new ArrayMap<>();
    /**
     * getQYIntentFromLocal reads startForResult and requestCode from these options.
     */
    public transient Map<String, String> routeOptions = new ArrayMap<>();
    public transient Map<String, String> localParams = new ArrayMap<>();

    @Override
    public String toString() {
        // Prints only the string fields; the four maps are left out.
        return "RegistryBean{" +
                "biz_id='" + biz_id + '\'' +
                ", biz_plugin='" + biz_plugin + '\'' +
                ", biz_sub_id='" + biz_sub_id + '\'' +
                ", biz_params='" + biz_params + '\'' +
                ", biz_dynamic_params='" + biz_dynamic_params + '\'' +
                ", biz_extend_params='" + biz_extend_params + '\'' +
                ", biz_statistics='" + biz_statistics + '\'' +
                '}';
    }
}
