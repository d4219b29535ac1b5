package app.net.client.error;

import veldarex.net.base.BceServiceException;

/** A BOS error reply ({"code","message","requestId"} or the x-bce-request-id header). */
public class ServiceException extends BceServiceException {
    public ServiceException(String message) {
        super(message);
    }
}
