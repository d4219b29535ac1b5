/*
 * Two global mutable debug switches, both false until some code sets them.
 */
package oven.client;

public final class DebugFlags {

    public static boolean ready = false;

    public static boolean enabled = false;

}
