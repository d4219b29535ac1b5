// Stand-in for the status bar helper library the app imports as ext.statusbar.lib.core: ROM checks for
// vendor ways of dark status bar icons (see StatusBarManager).
package ext.statusbar.lib.core;

import android.os.Build;

/** Vendor ROMs that offer dark status bar icons before Android M. */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** MIUI offers dark icons through its own window flag. */
    public static boolean isPrimaryDarkFontRom() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** Flyme offers dark icons through its own window flag. */
    public static boolean isSecondaryDarkFontRom() {
        return "Meizu".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
