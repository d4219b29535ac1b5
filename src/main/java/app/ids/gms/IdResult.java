/*
 * Immutable holder for one advertising identifier string, set once in the constructor.
 */
package app.ids.gms;

/**
 * Holds an advertising identifier.
 */
public final class IdResult {
    public final String id;

    public IdResult(String advertisingId, boolean limitAdTracking) {
        this.id = advertisingId;
    }
}
