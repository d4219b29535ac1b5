package passport.password.reset;

import android.view.View;

import app.passport.helper.PassportHelper;
import app.passport.helper.ToastUtils;
import app.passport.test.listener.PassportStrings;
import passport.helper.PassportUtils;
import passport.pingback.PassportPingback;

public class SubmitClickListener implements View.OnClickListener {
    public final ResetPwdFragment page;

    /**
     * Checks run in order: the fields are equal, the length is at least 8, then validatePassword
     * passes. The first failure shows its message and stops.
     */
    @Override
    public void onClick(View v) {
        String password = ResetPwdFragment.getEtPassword(page).getText().toString();
        String passwordConfirm = ResetPwdFragment.getEtPasswordConfirm(page).getText().toString();
        PassportUtils.hideKeyboard(ResetPwdFragment.getHostActivity(page));
        if (!password.equals(passwordConfirm)) {
            PassportPingback.sendAltPingback("psprt_liangcimimashurubuyiyang", page.getPageName());
            PassportHelper.showMessage(ResetPwdFragment.getDialogContext(page), page.getStringRes(PassportStrings.psdk_modify_pwd_apply_notequals), null, "", null);
            return;
        }
        // A short password gets a toast with its own text here instead of validatePassword's
        // dialog.
        if (password.length() < 8) {
            PassportPingback.sendAltPingback("psprt_mimachangduyingweibadaoershigezifu", page.getPageName());
            ToastUtils.showToast(ResetPwdFragment.getToastContext(page),
                    page.getStringRes(PassportStrings.psdk_modify_pwd_apply_pwd_length));
            return;
        }
        String errorMsg = page.validatePassword(password);
        if (null != errorMsg) {
            PassportHelper.showMessage(ResetPwdFragment.getMessageContext(page), errorMsg, null, "", null);
            return;
        }
        // With the inspect flag, vcode 11 submits by phone and 8 submits by email. Any other vcode
        // sends nothing. Without the flag, the token path is used.
        if (ResetPwdFragment.isInspectFlag(page)) {
            if (ResetPwdFragment.getPageActionVcode(page) == 11) {
                ResetPwdFragment.submitByPhone(page, password);
            } else if (ResetPwdFragment.getPageActionVcode(page) == 8) {
                ResetPwdFragment.submitByEmail(page, password);
            }
        } else {
            ResetPwdFragment.submitByToken(page, password);
        }
    }

    public SubmitClickListener(ResetPwdFragment page) {
        this.page = page;
    }
}
