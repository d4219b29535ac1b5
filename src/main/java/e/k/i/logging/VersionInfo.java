/*
 * Holds the version as a public, mutable static string.
 */
package e.k.i.logging;

public class VersionInfo {
    public static String VERSION = "2.0.1";
}
