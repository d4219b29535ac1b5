/*
 * Holds a static check treating null, empty and "0" as unusable, plus two mutable static fields.
 */
package device.identity;

import android.support.annotation.RestrictTo;
import android.text.TextUtils;

/**
 * Identity validation - shared patterns
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ValueUtils {
    public static boolean enabled = true;
    public static String cachedValue;

    public static boolean isUsable(String value) {
        return !TextUtils.isEmpty(value) && !TextUtils.equals(value, "0");
    }
}
