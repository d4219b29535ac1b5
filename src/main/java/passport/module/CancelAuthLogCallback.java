package passport.module;

import app.http.request.HttpCallback;
import passport.helper.LogUtil;

/**
 * Result of the QR-scan cancel request (PassportModuleFacade.cancelQrAuth); nobody waits for it, so
 * it is only logged.
 */
public class CancelAuthLogCallback implements HttpCallback<Object> {

    @Override
    public void onSuccess(Object data) {
        LogUtil.log("passportModule", "cancel auth from QR scan result: " + data);
    }

    @Override
    public void onError(Object obj) {
        LogUtil.log("passportModule", "cancel auth from QR scan failed: " + obj);
    }
}
