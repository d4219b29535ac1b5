package passport.module;

import org.velreren.video.module.icommunication.Callback;

import app.account.query.AccountInfo;
import app.account.query.AccountInfoListener;

/**
 * Result of the multi-account check (passport module action 215, LoginManager.checkMultiAccount):
 * a successful AccountInfo goes to the caller, anything else fails it.
 */
public class MultiAccountCheckCallback implements AccountInfoListener {

    public final Callback callback;

    public MultiAccountCheckCallback(PassportModuleFacade facade, Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(AccountInfo info) {
        if (callback == null) {
            return;
        }
        if (info != null && info.success) {
            callback.onSuccess(info);
        } else {
            callback.onFail(info == null ? null : info.message);
        }
    }

    @Override
    public void onError(String code, String message, String extra) {
        if (callback != null) {
            callback.onFail(message);
        }
    }
}
