package app.startup

import android.os.Build
import app.device.util2.RomDetector
import kotlinx.coroutines.CoroutineScope

/**
 * Checks ROM-specific system properties in a fixed order; the first non-empty one sets romName and
 * deviceBrand.
 */
suspend inline fun CoroutineScope.romTypeDetector() {
    // This value is always overwritten by whichever branch below runs.
    RomDetector.deviceBrand =
        RomDetector.getSystemProperty("ro.miui.ui.version.name")
    if (RomDetector.getSystemProperty("ro.miui.ui.version.name")
            .isNotEmpty()
    ) {
        RomDetector.romName = "MIUI"
        RomDetector.deviceBrand =
            RomDetector.getSystemProperty("ro.miui.ui.version.name")
    } else if (RomDetector.getSystemProperty("ro.build.version.emui")
            .isNotEmpty()
    ) {
        RomDetector.romName = "EMUI"
        RomDetector.deviceBrand =
            RomDetector.getSystemProperty("ro.build.version.emui")
    } else if (RomDetector.getSystemProperty("ro.build.version.opporom")
            .isNotEmpty()
    ) {
        RomDetector.romName = "OPPO"
        RomDetector.deviceBrand =
            RomDetector.getSystemProperty("ro.build.version.opporom")
    } else if (RomDetector.getSystemProperty("ro.vivo.os.version")
            .isNotEmpty()
    ) {
        RomDetector.romName = "VIVO"
        RomDetector.deviceBrand =
            RomDetector.getSystemProperty("ro.vivo.os.version")
    } else if (RomDetector.getSystemProperty("ro.smartisan.version")
            .isNotEmpty()
    ) {
        RomDetector.romName = "SMARTISAN"
        RomDetector.deviceBrand =
            RomDetector.getSystemProperty("ro.smartisan.version")
    } else {
        // Flyme has no property checked here, so Build.DISPLAY is searched for the name, ignoring
        // case.
        RomDetector.deviceBrand = Build.DISPLAY
        if (RomDetector.deviceBrand.toUpperCase()
                .contains("FLYME")
        ) {
            RomDetector.romName = "FLYME"
        } else {
            // Unrecognised ROM: brand becomes "unknown" and the upper-cased manufacturer is used
            // as romName.
            RomDetector.deviceBrand = "unknown"
            RomDetector.romName = Build.MANUFACTURER.toUpperCase()
        }
    }
}
