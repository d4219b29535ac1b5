/*
 * Static library-internal flags and a default capacity of 16, shared across threads; only enabled
 * and initialized are volatile.
 */
package support.bridge;

import android.support.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class BridgeFlags {
    public static volatile boolean enabled;
    public static int capacity = 16;

    public static volatile boolean initialized;
    public static boolean active;
}
