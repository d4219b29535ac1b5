/*
 * Validates the typed password when submit is tapped. If it passes, it starts setPassword or
 * bindPhone on SetPasswordUI depending on pageAction. The text is copied into fragment.password
 * first, so the request sends exactly what was checked.
 */
package passport.ui.phone;

import com.iqiyi.flag.R;
import android.text.TextUtils;
import android.view.View;

import app.passport.helper.PassportHelper;
import app.passport.helper.ToastUtils;
import passport.pingback.PassportPingback;

public class PasswordSubmitListener implements View.OnClickListener {

    public final SetPasswordUI fragment;

    public PasswordSubmitListener(SetPasswordUI ui) {
        fragment = ui;
    }

    @Override
    public void onClick(View v) {
        fragment.password = fragment.passwordEdit.getText().toString();
        // Checks run in order: empty input, fewer than 8 characters, then validatePassword, and
        // each failure stops here. Example: "abc123" has 6 characters, so it gets the length toast
        // and validatePassword is never called.
        if (!TextUtils.isEmpty(fragment.password)) {
            if (fragment.password.length() < 8) {
                PassportPingback.sendAltPingback("psprt_mimachangduyingweibadaoershigezifu", fragment.getPageName());
                ToastUtils.showToast(fragment.activity, fragment.getString(R.string.psdk_modify_pwd_apply_pwd_length));
                return;
            }

            String error = fragment.validatePassword(fragment.password);
            if (error != null) {
                //密码校验未通过
                PassportHelper.showSignInFailedDialogAndLog(fragment.activity, error, null, "", null);
                return;
            }
            // Only pageAction 1 sets a password; every other value, including 9, goes through
            // bindPhone.
            if (fragment.pageAction == 1) {
                fragment.setPassword();
            } else {
                // 绑定手机号
                fragment.bindPhone();
            }
        } else {
            PassportPingback.sendAltPingback("psprt_mimachangduyingweibadaoershigezifu", fragment.getPageName());
            PassportHelper.showSignInFailedDialogAndLog(fragment.activity,
                    fragment.activity.getString(R.string.psdk_phone_my_account_reg_phone_pwd_too_short), null, "", null);
        }
    }
}
