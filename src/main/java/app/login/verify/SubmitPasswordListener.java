/*
 * Checks the typed password before submitting. Empty text shows a too-short dialog, and fewer than
 * 8 characters shows a length toast. A non-null message from formatPassword is shown as is. Only
 * when all checks pass is submitPassword called.
 */
package app.login.verify;

import com.iqiyi.flag.R;
import android.text.TextUtils;
import android.view.View;
import app.passport.helper.PassportHelper;
import app.passport.helper.ToastUtils;
import passport.pingback.PassportPingback;

/**
 * 密码提交按钮监听器
 */
public class SubmitPasswordListener implements View.OnClickListener {
    public final SetPasswordUI owner;

    public SubmitPasswordListener(SetPasswordUI parent) {
        this.owner = parent;
    }

    @Override
    public void onClick(View v) {
        // The text is kept on the page in pendingPhone, which submitPassword later sends.
        owner.pendingPhone = owner.passwordInput.getText().toString();
        if (!TextUtils.isEmpty(owner.pendingPhone)) {
            // Together with InputWatcher's 20-character limit on submit, this accepts 8 to 20
            // characters; 7 characters stops here with a toast.
            if (owner.pendingPhone.length() < 8) {
                PassportPingback.sendAltPingback("psprt_mimachangduyingweibadaoershigezifu", owner.getPageName());
                ToastUtils.showToast(owner.getHostActivity(), owner.getString(R.string.psdk_modify_pwd_apply_pwd_length));
                return;
            }
            String error = owner.formatPassword(owner.pendingPhone);
            if (error != null) {
                PassportHelper.showSignInFailedDialogAndLog(owner.getHostActivity(), error, null, "", null);
                return;
            }
            owner.submitPassword();
        } else {
            PassportPingback.sendAltPingback("psprt_mimachangduyingweibadaoershigezifu", owner.getPageName());
            PassportHelper.showSignInFailedDialogAndLog(owner.getHostActivity(),
                    owner.getHostActivity().getString(R.string.psdk_phone_my_account_reg_phone_pwd_too_short),
                    null, "", null);
        }
    }


}
