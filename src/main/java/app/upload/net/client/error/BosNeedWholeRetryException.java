package app.upload.net.client.error;

import app.net.client.error.ClientException;

/**
 * A BOS call failed on the network after its own retries; the upload as a whole may be retried
 * (on another channel).
 */
public class BosNeedWholeRetryException extends ClientException {
    public BosNeedWholeRetryException(String message, Throwable cause) {
        super(message, cause);
    }
}
