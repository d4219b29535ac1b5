package app.account.callback;

/**
 * Empty interface with no methods; it serves only as a type tag.
 */
public interface Marker {
}
