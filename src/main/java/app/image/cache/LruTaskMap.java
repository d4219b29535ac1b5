/*
 * An insertion-ordered task map. After a put takes it past 40 entries, it drops its oldest entry.
 */
package app.image.cache;

import java.util.LinkedHashMap;
import java.util.Map;

public class LruTaskMap extends LinkedHashMap<String, FetchTask> {
    public static final long serialVersionUID = -3664050382241914314L;

    public LruTaskMap(LegacyImageLoader loader) {
    }

    @Override
    public boolean removeEldestEntry(Map.Entry<String, FetchTask> eldest) {
        return size() > 40;
    }


}
