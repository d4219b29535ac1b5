/*
 * Declares no methods; it has no behaviour of its own.
 */
package k.b.f.i.marker;

public interface Marker {
}
