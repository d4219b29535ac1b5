package app.upload.net.client.error;

import app.net.client.error.CodedClientException;

/**
 * A BOS call failed on the network after its own retries; UploadManager runs the upload as a whole
 * again on the same channel (code 0), which resumes from the parts saved in publish_progress.
 */
public class BosNeedWholeRetryException extends CodedClientException {
    public BosNeedWholeRetryException(String message, Throwable cause) {
        this(message, cause, 0);
    }

    BosNeedWholeRetryException(String message, Throwable cause, int code) {
        super(message, code);
        initCause(cause);
    }
}
