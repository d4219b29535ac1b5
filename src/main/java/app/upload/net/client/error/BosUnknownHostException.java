package app.upload.net.client.error;

/** The BOS endpoint's host could not be resolved. */
public class BosUnknownHostException extends BosNeedWholeRetryException {
    public BosUnknownHostException(String message, Throwable cause) {
        super(message, cause);
    }
}
