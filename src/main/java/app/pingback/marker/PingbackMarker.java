package app.pingback.marker;

/**
 * Empty marker type: it declares no members, so implementing it adds no behavior.
 */
public interface PingbackMarker {
}
