/*
 * Deprecated marker interface with no methods, implemented by LegacyMarkerImpl.
 */
package support.bridge;

@Deprecated
public interface LegacyMarker {
}
