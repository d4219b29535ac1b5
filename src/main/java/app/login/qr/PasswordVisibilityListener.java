/*
 * Toggles whether the password is readable: checked applies input type 0x91, unchecked 0x81, the
 * same pair that createView picks from the stored setting.
 */
package app.login.qr;

import android.widget.CompoundButton;

import app.passport.helper.PassportUtilsKt;

public class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    public final PwdLoginBasePage page;

    public PasswordVisibilityListener(PwdLoginBasePage page) {
        this.page = page;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        PwdLoginBasePage.getPwdEditText(page).setInputType(b ? 0x91 : 0x81);
        // 切换输入类型后把光标移到文字末尾
        PwdLoginBasePage.getPwdEditText(page).setSelection(PwdLoginBasePage.getPwdEditText(page).length());
        // The choice goes to setWordInputShow; createView reads isWordInputShown to pick the
        // starting mode.
        PassportUtilsKt.setWordInputShow(b);
    }
}
