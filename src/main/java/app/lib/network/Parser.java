package app.lib.network;

/** Holds the address the network layer last resolved its default host to, for request statistics. */
public final class Parser {
    private static final Parser INSTANCE = new Parser();

    public volatile String defaultIp;

    private Parser() {
    }

    public static Parser getInstance() {
        return INSTANCE;
    }
}
