/*
 * Resolves an Android view id from its name at run time, storing the application's Resources and
 * package name in static fields on first use.
 */
package app.cache.resource;

import android.content.res.Resources;
import android.text.TextUtils;

import app.passport.helper.PassportHelper;

public class ResourceIdLookup {
    public static String packageName;
    public static Resources resources;

    static {
        new Object();
    }

    public static int getResourceId(String idName) {
        if (PassportHelper.application != null) {
            if (resources == null) {
                resources = PassportHelper.application.getResources();
            }
            if (packageName == null) {
                packageName = PassportHelper.application.getPackageName();
            }
        }
        // Returns -1 when no Resources were obtained or the name is empty. An unknown name instead
        // yields 0 from getIdentifier.
        if (resources != null && !TextUtils.isEmpty(idName)) {
            return resources.getIdentifier(idName, "id", packageName);
        }
        return -1;
    }
}
