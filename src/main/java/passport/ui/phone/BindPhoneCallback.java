/*
 * Receives the result of the phone-binding request started by SetPasswordUI.bindPhone and turns it
 * into feedback on that fragment's activity. Each outcome first returns early if the fragment is
 * no longer added, then hides the loading indicator the request showed. Success shows a toast and
 * ends through finishFlow. Failure reports the code and shows an error dialog. Cancel shows a
 * failure toast and sends a timeout pingback.
 */
package passport.ui.phone;

import com.iqiyi.flag.R;
import app.account.callback.ActionListener;
import app.http.request.PassportSignHelper;
import app.passport.helper.PassportHelper;
import app.passport.helper.PassportUtilsKt;
import app.passport.helper.ToastUtils;
import passport.helper.PassportUtils;
import passport.pingback.PassportPingback;

public class BindPhoneCallback implements ActionListener {

    /**
     * The fragment whose activity, page name and isFinishing flag all three callbacks use.
     */
    public final SetPasswordUI fragment;

    public BindPhoneCallback(SetPasswordUI ui) {
        fragment = ui;
    }

    @Override
    public void onSuccess() {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.activity.hideLoading();
        ToastUtils.showToast(fragment.activity, R.string.psdk_phone_my_account_bind_success);
        PassportUtils.hideKeyboard(fragment.activity);
        //绑定成功
        fragment.finishFlow();
    }

    @Override
    public void onFailure(String code, String error) {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.activity.hideLoading();

        //上报绑定手机失败
        PassportSignHelper.reportPsprtEvent(fragment.getPageName(), code);

        if (!PassportUtils.isEmptyOrNull(error)) {

            // For code P00183 the dialog is shown without the logging variant and isFinishing is
            // set, so a later back press in SetPasswordUI.onKeyDown finishes the activity instead
            // of retrying bindPhone with an empty password.
            if ("P00183".equals(code)) {
                PassportHelper.showSignInFailedDialog(fragment.activity, error, null);
                fragment.isFinishing = true;
            } else {
                PassportHelper.showSignInFailedDialogAndLog(fragment.activity, error, code, fragment.getPageName(), null);
            }
        } else {
            // An empty or null server message falls back to the generic bind-failure string, which
            // is still logged with the code.
            PassportHelper.showSignInFailedDialogAndLog(fragment.activity,
                    fragment.activity.getString(R.string.psdk_phone_my_account_bind_fail),
                    code, fragment.getPageName(), null);
        }
        PassportUtils.hideKeyboard(fragment.activity);
    }

    @Override
    public void onCancel() {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.activity.hideLoading();

        ToastUtils.showToast(fragment.activity,
                R.string.psdk_phone_my_account_bind_fail);
        PassportPingback.sendAltPingback("psprt_timeout", fragment.getPageName());
        PassportUtils.hideKeyboard(fragment.activity);
    }
}
