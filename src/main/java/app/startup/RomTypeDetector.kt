/*
 * Works out the device's ROM by checking vendor system properties in a fixed order: MIUI, EMUI,
 * OPPO, VIVO, then Smartisan. The first non-empty property wins and sets romName, and its value
 * becomes deviceBrand. If none is set, Build.DISPLAY is checked for Flyme. Otherwise deviceBrand
 * is "unknown" and romName is the upper-cased manufacturer.
 */
package app.startup

import android.os.Build
import app.device.util2.RomDetector
import kotlinx.coroutines.CoroutineScope

suspend inline fun CoroutineScope.romTypeDetector() {
    // Set first from the MIUI property, then overwritten by whichever branch below matches.
    RomDetector.deviceBrand =
        RomDetector.instance.getSystemProperty("ro.miui.ui.version.name")
    if (RomDetector.instance.getSystemProperty("ro.miui.ui.version.name")
            .isNotEmpty()
    ) {
        RomDetector.romName = "MIUI"
        RomDetector.deviceBrand =
            RomDetector.instance.getSystemProperty("ro.miui.ui.version.name")
    } else if (RomDetector.instance.getSystemProperty("ro.build.version.emui")
            .isNotEmpty()
    ) {
        RomDetector.romName = "EMUI"
        RomDetector.deviceBrand =
            RomDetector.instance.getSystemProperty("ro.build.version.emui")
    } else if (RomDetector.instance.getSystemProperty("ro.build.version.opporom")
            .isNotEmpty()
    ) {
        RomDetector.romName = "OPPO"
        RomDetector.deviceBrand =
            RomDetector.instance.getSystemProperty("ro.build.version.opporom")
    } else if (RomDetector.instance.getSystemProperty("ro.vivo.os.version")
            .isNotEmpty()
    ) {
        RomDetector.romName = "VIVO"
        RomDetector.deviceBrand =
            RomDetector.instance.getSystemProperty("ro.vivo.os.version")
    } else if (RomDetector.instance.getSystemProperty("ro.smartisan.version")
            .isNotEmpty()
    ) {
        RomDetector.romName = "SMARTISAN"
        RomDetector.deviceBrand =
            RomDetector.instance.getSystemProperty("ro.smartisan.version")
    } else {
        // When no vendor property is set, the display string is used to detect Flyme.
        RomDetector.deviceBrand = Build.DISPLAY
        // A display such as "Flyme 8.0" becomes "FLYME 8.0" in upper case, so romName is FLYME and
        // deviceBrand keeps the display string.
        if (RomDetector.deviceBrand.toUpperCase()
                .contains("FLYME")
        ) {
            RomDetector.romName = "FLYME"
        } else {
            RomDetector.deviceBrand = "unknown"
            RomDetector.romName = Build.MANUFACTURER.toUpperCase()
        }
    }
}
