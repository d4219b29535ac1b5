/*
 * Base menu item holding string style values and drawable icons in concurrent maps, plus a type
 * that orders items. Lower type ordinal sorts first, so a priority queue yields
 * TYPE_OPERATION_HIGH before TYPE_DEFAULT.
 */
package app.menu.model;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.menu.config.MenuScope;
import app.menu.config.MenuType;
import app.util.StringUtils;
public abstract class BaseMenuItem implements Decorable, Comparable {
    public Map<String, String> values = new ConcurrentHashMap<>(8);
    public Map<String, Drawable> icons = new ConcurrentHashMap<>(8);
    public MenuType type;

    @Override
    public int compareTo(@NonNull Object another) {
        // The argument must be a BaseMenuItem, or the cast throws; a typed item sorts before an
        // untyped one.
        BaseMenuItem that = (BaseMenuItem) another;
        if (this.type != null && that.type != null) {
            return this.type.ordinal() - that.type.ordinal();
        }
        if (this.type != null) {
            return -1;
        }
        if (that.type != null) {
            return 1;
        }
        return 0;
    }

    public BaseMenuItem(MenuType type, MenuScope scope) {
        this.type = type;
    }

    public String getColor(@NonNull String key) {
        String value;
        value = values.get(key);
        // Adds a missing hash, e.g. "ff0000" becomes "#ff0000"; null, empty or already-prefixed
        // values return unchanged.
        if (!TextUtils.isEmpty(value) && !value.startsWith("#")) {
            value = StringUtils.concat("#", value);
        }
        return value;
    }

    public String getValue(@NonNull String key) {
        return values.get(key);
    }
}
