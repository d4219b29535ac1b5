package passport.module;

import org.velreren.video.module.icommunication.Callback;

import app.account.query.AccountInfo;
import app.account.query.AccountInfoListener;
import app.device.util2.SessionHelper;
import passport.helper.PassportUtils;

/**
 * Result of a multi-account switch (passport module action 209, LoginManager.switchAccount). The
 * switch answers through onError(code, msg, authcookie): with an authcookie the current user is
 * logged out and the switched account is loaded, as MultiAccountHandler does; the module caller
 * then hears the load result. Any other answer fails with its code.
 */
public class MultiLoginCallback implements AccountInfoListener {

    public final PassportModuleFacade facade;
    public final Callback callback;

    public MultiLoginCallback(PassportModuleFacade facade, Callback callback) {
        this.facade = facade;
        this.callback = callback;
    }

    @Override
    public void onResult(AccountInfo info) {
        if (callback != null) {
            callback.onSuccess(info);
        }
    }

    @Override
    public void onError(String code, String message, String authcookie) {
        if (!PassportUtils.isEmptyOrNull(authcookie)) {
            SessionHelper.logout();
            SessionHelper.loadWithCallback(authcookie, new UserInfoCallback(facade, callback));
            return;
        }
        if (callback != null) {
            callback.onFail(code);
        }
    }
}
