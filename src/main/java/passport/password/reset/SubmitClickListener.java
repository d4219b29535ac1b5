/*
 * Runs the submit checks in order, stopping at the first failure. Mismatched fields show a dialog.
 * Fewer than 8 characters shows a toast. Any message from validatePassword shows a dialog. Only
 * then is a reset request sent, and the route depends on the page's inspectFlag and
 * pageActionVcode.
 */
package passport.password.reset;

import com.iqiyi.flag.R;
import android.view.View;

import app.passport.helper.PassportHelper;
import app.passport.helper.ToastUtils;
import passport.helper.PassportUtils;
import passport.pingback.PassportPingback;

public class SubmitClickListener implements View.OnClickListener {
    public final ResetPwdFragment page;

    @Override
    public void onClick(View v) {
        String password = page.etPassword.getText().toString();
        String passwordConfirm = page.etPasswordConfirm.getText().toString();
        PassportUtils.hideKeyboard(page.activity);
        if (!password.equals(passwordConfirm)) {
            PassportPingback.sendAltPingback("psprt_liangcimimashurubuyiyang", page.getPageName());
            PassportHelper.showSignInFailedDialogAndLog(page.activity, page.getString(R.string.psdk_modify_pwd_apply_notequals), null, "", null);
            return;
        }
        // Short passwords are caught here before validatePassword runs, so that method's length
        // message is only reached by passwords over 20 characters.
        if (password.length() < 8) {
            PassportPingback.sendAltPingback("psprt_mimachangduyingweibadaoershigezifu", page.getPageName());
            ToastUtils.showToast(page.activity,
                    page.getString(R.string.psdk_modify_pwd_apply_pwd_length));
            return;
        }
        String errorMsg = page.validatePassword(password);
        if (null != errorMsg) {
            PassportHelper.showSignInFailedDialogAndLog(page.activity, errorMsg, null, "", null);
            return;
        }
        // With inspectFlag set, code 11 requests by phone and code 8 by account. Any other code
        // sends no request. Without the flag the token route is used.
        if (page.inspectFlag) {
            if (page.pageActionVcode == 11) {
                ResetPwdFragment.requestByPhone(page, password);
            } else if (page.pageActionVcode == 8) {
                ResetPwdFragment.requestByAccount(page, password);
            }
        } else {
            ResetPwdFragment.requestByToken(page, password);
        }
    }

    public SubmitClickListener(ResetPwdFragment page) {
        this.page = page;
    }
}
