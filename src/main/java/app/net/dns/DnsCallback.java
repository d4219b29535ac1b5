package app.net.dns;

/**
 * Interface definition for a callback when host addresses resolved.
 */
public interface DnsCallback {
}
