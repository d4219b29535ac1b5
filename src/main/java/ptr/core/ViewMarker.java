/*
 * Empty marker interface with no declared members.
 */
package ptr.core;

public interface ViewMarker {
}
