package veldarex.net.base;

/**
 * A store (BOS / S3) answered with an error: its HTTP status, error code and request id, and
 * whether the fault is the client's (4xx) or the service's (5xx).
 */
public class BceServiceException extends ClientException {
    public enum ErrorType {
        Client,
        Service,
        Unknown
    }

    public String errorCode;
    public String requestId;
    public int statusCode;
    public ErrorType errorType = ErrorType.Unknown;

    public BceServiceException(String message) {
        super(message == null ? "" : message);
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getRequestId() {
        return requestId;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public ErrorType getErrorType() {
        return errorType;
    }
}
