/*
 * Marker interface with no methods; PreviewTask casts it to PreviewPlayerCallback.
 */
package e.k.m.edit;

public interface PreviewCallback {
}
