/*
 * Receives the outcome of a reset action for ResetPwdFragment. Each outcome, when the page is
 * still attached, hides loading, returns to the logged-in account page and shows a toast. Only the
 * wording and the analytics differ between outcomes.
 */
package passport.password.reset;

import com.iqiyi.flag.R;
import app.account.callback.ActionListener;
import app.http.request.PassportSignHelper;
import app.passport.helper.ToastUtils;
import app.passport.test.listener.AccountPageId;
import passport.pingback.PassportPingback;

public class ResetActionListener implements ActionListener {
    public final ResetPwdFragment page;

    @Override
    public void onCancel() {
        if (!page.isAdded()) {
            return;
        }
        page.activity.hideLoading();
        PassportPingback.sendAltPingback("psprt_timeout", page.getPageName());
        page.activity.selectPage(AccountPageId.UNDERLOGIN.ordinal());
        ToastUtils.showToast(page.activity, R.string.psdk_tips_network_fail_and_try);
    }

    @Override
    public void onFailure(String code, String message) {
        if (!page.isAdded()) {
            return;
        }
        page.activity.hideLoading();
        // The server error code is reported as an analytics event before the server message is
        // shown as a toast.
        PassportSignHelper.reportPsprtEvent(page.getPageName(), new String[]{code});
        page.activity.selectPage(AccountPageId.UNDERLOGIN.ordinal());
        ToastUtils.showToast(page.activity, message);
    }

    @Override
    public void onSuccess() {
        if (!page.isAdded()) {
            return;
        }
        page.activity.hideLoading();
        page.activity.selectPage(AccountPageId.UNDERLOGIN.ordinal());
        ToastUtils.showToast(page.activity, R.string.psdk_modify_pwd_apply_success);
    }

    public ResetActionListener(ResetPwdFragment page) {
        this.page = page;
    }
}
