/*
 * Keeps one shared ThemeColors object in a static field created eagerly, holding the default
 * palette from the ThemeColors constructor.
 */
package settings;

/**
 * 描述:主题配置的单例持有者
 */

public class ThemeHolder {

    public static final ThemeHolder instance = new ThemeHolder();

    public ThemeColors colors;

    public ThemeHolder() {
        colors = new ThemeColors();
    }

}
