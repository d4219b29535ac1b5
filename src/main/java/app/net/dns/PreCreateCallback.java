package app.net.dns;

/**
 * Callback to connect to host after dns resolved.
 */
public class PreCreateCallback implements DnsCallback {
    public final DnsManager manager;

    public PreCreateCallback(DnsManager manager) {
        this.manager = manager;
    }

    /**
     * Runs when a prefetch lookup fails or its result isn't cached; it currently does nothing.
     */
    public void onHostResolved(String host) {
    }
}
