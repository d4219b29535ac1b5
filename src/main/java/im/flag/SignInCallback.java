/*
 * Receives the outcome of ImManager.login and only logs it: the result code on failure, a debug
 * line on success.
 */
package im.flag;

import com.iqiyi.hcim.core.im.HCLogin;

import app.util.StringUtils;
import app.device.util2.AppLog;

import org.jetbrains.annotations.Nullable;

public final class SignInCallback implements HCLogin.Callback {
    @Override
    public void onFailure(@Nullable HCLogin.ResultCode resultCode) {
        StringUtils.logConcat("signIn, onFailure: ", resultCode, SignInCallback.class);
    }

    @Override
    public void onSuccess() {
        AppLog.debug(SignInCallback.class, "signIn, onSuccess");
    }
}
