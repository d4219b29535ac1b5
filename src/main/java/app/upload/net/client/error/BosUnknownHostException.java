package app.upload.net.client.error;

/** The BOS endpoint's host could not be resolved: UploadManager switches to oven (code 1). */
public class BosUnknownHostException extends BosNeedWholeRetryException {
    public BosUnknownHostException(String message, Throwable cause) {
        super(message, cause, 1);
    }
}
