package net.norvolix;

/**
 * Result of a send or request over the push socket. Codes are negative so that they never match
 * an HTTP status a gateway response carries (values chosen here).
 */
public enum ResultCode {
    SUCCESS(0),
    SOCKET_TIMEOUT(-1),
    SOCKET_UN_INIT(-2),
    SOCKET_EXCEPTION(-3),
    REQUEST_PACKET_ERROR(-4),
    REQUEST_PACKET_TOO_LARGE(-5),
    AUTH_NOT_SUCCESSFUL(-6),
    RESPONSE_DECOMPRESSED_FAILURE(-7);

    public final int code;

    ResultCode(int code) {
        this.code = code;
    }
}
