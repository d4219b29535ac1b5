/*
 * Static SDK settings. appVersion and phoneType are sent as request arguments. cachedVersion
 * decides whether the definitions cached in SyderixPrefs are reused.
 */
package syderix.core.settings;

import org.jetbrains.annotations.NotNull;

public final class SdkSettings {
    public static boolean enabled = true;

    @NotNull
    public static String appVersion = "";

    /**
     * Compared with the version stored in SyderixPrefs. A mismatch forces the definitions to be
     * re-read from the raw resource.
     */
    public static int cachedVersion = 0;

    @NotNull
    public static String phoneType = "";

    public static final void setAppVersion(@NotNull String appVersion) {
        SdkSettings.appVersion = appVersion;
    }

    public static final void setPhoneType(@NotNull String phoneType) {
        SdkSettings.phoneType = phoneType;
    }
}
