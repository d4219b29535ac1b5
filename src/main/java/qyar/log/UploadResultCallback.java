/*
 * Response callback for an ArLogger upload. It reposts the same message 10000 ms later on both
 * success and error, so each report type keeps uploading.
 */
package qyar.log;

import app.http.error.RequestException;

import app.net.callback.ResponseCallback;

public class UploadResultCallback implements ResponseCallback<String> {
    public final ArLogger logger;
    public final int messageWhat;

    public UploadResultCallback(ArLogger logger, int messageWhat) {
        this.logger = logger;
        this.messageWhat = messageWhat;
    }

    @Override
    public void onError(RequestException error) {
        ArLogger.sendDelayed(logger, messageWhat, 10000);
    }

    @Override
    public void onResponse(String data) {
        ArLogger.sendDelayed(logger, messageWhat, 10000);
    }
}
