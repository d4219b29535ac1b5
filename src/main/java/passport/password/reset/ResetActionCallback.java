/*
 * Handles the response to the verify-center request that ResetExtendedListener makes on error
 * P00223. It carries that failure's message and code so they can be shown if this follow-up
 * request also fails.
 */
package passport.password.reset;

import app.account.callback.PassportManager;
import app.http.request.HttpCallback;
import app.passport.helper.PassportHelper;
import config.AddressInfo;
import config.CheckEnvResult;
import passport.login.core.LoginSession;

public class ResetActionCallback implements HttpCallback<AddressInfo> {
    public final ResetExtendedListener flow;
    public final String message;
    public final String code;

    public ResetActionCallback(ResetExtendedListener remainder, String message, String code) {
        this.flow = remainder;
        this.message = message;
        this.code = code;
    }

    /**
     * On code "A00000" the response is stored in PassportManager, and the session key is cleared.
     * The area code is the short name when the account has level 2 and authType 3, otherwise the
     * full name. The account info was checked as non-null, with a token, before this request was
     * sent. Any other code only hides loading. Both cases go on to the safety inspection page.
     */
    @Override
    public void onSuccess(AddressInfo data) {
        if (flow.page.isAdded()) {
            if ("A00000".equals(data.code)) {
                flow.page.activity.hideLoading();
                PassportManager.getInstance().setListener(data);
                CheckEnvResult info = LoginSession.LoginSessionHolder.instance.getAccountInfo();
                PassportManager.getInstance().setAreaCode(info.level == 2 && info.authType == 3
                        ? data.shortName : data.fullName);
                PassportManager.getInstance().setSessionKey(null);
            } else {
                flow.page.activity.hideLoading();
            }
            flow.page.jumpToInspectSafePage();
        }
    }

    @Override
    public void onError(Object t) {
        if (!flow.page.isAdded()) {
            return;
        }
        flow.page.activity.hideLoading();
        // The dialog shows the original P00223 message and code, not anything from this request's
        // error.
        PassportHelper.showSignInFailedDialogAndLog(flow.page.activity, message, code, flow.page.getPageName(), null);
    }
}
