package bce.client.config;

/**
 * Service error codes that the upload clients treat as a clock problem on this side: the request
 * is signed again with the server's time and retried.
 */
public enum BceErrorCodes {
    REQUEST_EXPIRED("RequestExpired"),
    REQUEST_TIME_TOO_SKEWED("RequestTimeTooSkewed");

    public final String code;

    BceErrorCodes(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
