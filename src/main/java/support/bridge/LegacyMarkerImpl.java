/*
 * Deprecated empty class implementing LegacyMarker, adding no state or behavior.
 */
package support.bridge;

@Deprecated
public class LegacyMarkerImpl implements LegacyMarker {
}
