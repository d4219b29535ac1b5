package bce.http.transfer;

/**
 * The supported protocols with their default ports.
 */
public enum Protocol {

    /**
     * stands for <b>HTTP</b>.
     */
    HTTP("http", 80),
    /**
     * stands for <b>HTTPS</b>.
     */
    HTTPS("https", 443);

    public String scheme;
    public int port;

    Protocol(String scheme, int port) {
        this.scheme = scheme;
        this.port = port;
    }

    public int getPort() {
        return this.port;
    }

    /**
     * Returns the scheme, such as "https", for building URLs.
     */
    @Override
    public String toString() {
        return this.scheme;
    }
}
