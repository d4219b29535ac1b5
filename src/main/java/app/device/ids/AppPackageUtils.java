/*
 * Holds package-name constants, each built by swapping '|' for '.', and tells whether the running
 * app's package differs from the one in ppsPackageName.
 */
package app.device.ids;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * Checks the app type, e.g. whether the current app is Pps
 */
public class AppPackageUtils {

    private final static String mainPackageName = "com|qiyi|video".replace('|','.');
    public final static String ppsPackageName = "tv|pps|mobile".replace('|','.');
    private final static String gPadPackageName = "com|qiyi|video|pad".replace('|','.');
    private final static String kidsPackageName = "com|qiyi|video|child".replace('|','.');
    private final static String PAOPAO_PACKAGE_NAME = "com|iqiyi|paopao".replace('|','.');
    private final static String QYINTL_PACKAGE_NAME = "com|iqiyi|i18n".replace('|','.');
    private static final String TV_NAME = "com|qiyi|video|speaker".replace('|','.');

    /**
     * Returns true for any package other than ppsPackageName, including when getPackageName gives
     * null, since equals(null) is false.
     */
    public static boolean isNotPpsApp(@NonNull Context context) {
        String packageName = context.getPackageName();
        return !ppsPackageName.equals(packageName);
    }


}
