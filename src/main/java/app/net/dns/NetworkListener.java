package app.net.dns;

/**
 * Marker for listeners registered with the network monitor.
 */

public interface NetworkListener {
}
