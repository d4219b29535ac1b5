/*
 * Turns a token callback into VerifyHelper results. A non-empty String token goes to
 * invokeResultOne. An empty token, and any onFail, reports invokeResultTwo with empty strings.
 */
package app.login.verify;

import org.velreren.video.module.icommunication.Callback;
import passport.helper.PassportUtils;

public class TokenResultCallback extends Callback {
    public final ResultCallback listener;
    public final VerifyHelper host;

    @Override
    public void onSuccess(Object obj) {
        // The result is cast with no type check, so a non-String value throws here rather than
        // reaching invokeResultTwo.
        final String str = (String) obj;
        if (!PassportUtils.isEmptyOrNull(str)) {
            host.invokeResultOne(str, listener);
        } else {
            host.invokeResultTwo("", "", listener);
        }
    }

    @Override
    public void onFail(Object obj) {
        host.invokeResultTwo("", "", listener);
    }

    public TokenResultCallback(VerifyHelper verifyDeviceHelper, ResultCallback resultCallback) {
        this.host = verifyDeviceHelper;
        this.listener = resultCallback;
    }
}
