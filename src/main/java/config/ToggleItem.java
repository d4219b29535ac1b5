/*
 * Describes switchable entries kept in one shared static list, together with static title and hint
 * strings, and lets callers change a single entry's switch by its id.
 */
package config;

import android.support.annotation.UiThread;

import java.util.List;

/**
 * 描述:开关条目
 */
@UiThread
public class ToggleItem {

    public int id;

    public boolean enabled;

    public String message;

    public static List<ToggleItem> items;

    public static String TITLE;

    public static String HINT;

    /**
     * 根据id在toggleItems中找到条目并设置其开关，关闭时清空message
     *
     * @param id      条目id
     * @param enabled 是否开启
     * @return 是否找到对应条目
     */
    public static boolean setEnabledById(int id, boolean enabled) {
        // Stops at the first item whose id matches, so later items with the same id keep their
        // state; a null or empty list returns false without changing anything.
        boolean find = false;
        if (items != null && items.size() > 0) {
            for (ToggleItem item : items) {
                if (item.id == id) {
                    item.enabled = enabled;

                    if (!enabled) {
                        item.message = null;
                    }

                    find = true;
                    break;
                }
            }
        }

        return find;
    }
}
