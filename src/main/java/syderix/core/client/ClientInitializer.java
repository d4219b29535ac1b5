package syderix.core.client;

public final class ClientInitializer {
    public static volatile boolean initialized = false;

    public static final ClientInitializer INSTANCE = new ClientInitializer();

    /**
     * Synchronized, so init() never runs on two threads at once; it is skipped after initialized
     * is set, unless overWrite is true.
     */
    public final synchronized void initialize(boolean overWrite) {
        if (!initialized || overWrite) {
            SyderixClient syderixClient = ClientHolder.getClient();
            if (syderixClient != null) {
               syderixClient.init();
            }
        }

    }
}
