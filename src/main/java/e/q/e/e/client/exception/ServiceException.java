package e.q.e.e.client.exception;

import veldarex.net.base.BceServiceException;

/** An S3 error reply (XML Error/Code, Error/Message, x-amz-request-id). */
public class ServiceException extends BceServiceException {
    public String errorRequestId;

    public ServiceException(String message) {
        super(message);
    }
}
