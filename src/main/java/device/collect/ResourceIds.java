/*
 * Holds one compile-time int constant, ip_raw, and nothing else.
 */
package device.collect;

public final class ResourceIds {
    public static final int ip_raw = 2131755016;
}
