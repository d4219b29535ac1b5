package lib.video.account;

import app.device.util2.SessionHelper;

/**
 * Passport switches from the cloud config; PassportUtilsKt stores them in the default passport
 * preferences ("1" means on). Before the config has arrived each one reads as off.
 */
public class PassportFeatures {

    public static boolean isEditPhoneOpen() {
        return SessionHelper.getBooleanPref("OPEN_EDIT_PHONE", false, "default_sharePreference");
    }

    public static boolean isMasterDeviceOpen() {
        return SessionHelper.getBooleanPref("OPEN_MASTER_DEVICE", false, "default_sharePreference");
    }
}
