package bce.client.config;

/**
 * Service error codes that the retry policies look for in an error reply's "code" field: a request
 * whose signed time is past its expiry, or too far from the server's clock.
 */
public enum BceErrorCodes {
    REQUEST_EXPIRED("RequestExpired"),
    REQUEST_TIME_TOO_SKEWED("RequestTimeTooSkewed");

    public final String code;

    BceErrorCodes(String code) {
        this.code = code;
    }
}
