package app.login.qr;

import android.widget.EditText;

import app.passport.test.listener.PassportStrings;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

public class LitePhonePwdLoginPage extends PwdLoginBasePage {
    public static void startPhonePwdLogin(LiteAccountActivity liteAccountActivity) {
        new LitePhonePwdLoginPage().showPage(liteAccountActivity, "LitePhonePwdLoginUI");
    }

    @Override
    public void setupInputField(EditText editText) {
        editText.setHint(this.context.getString(PassportStrings.psdk_please_enter_phone_hint));
        // Input type 2 is InputType.TYPE_CLASS_NUMBER, so a numeric keyboard opens for phone
        // entry.
        editText.setInputType(2);
        fillPhoneNumber(editText);
    }

    @Override
    public String getLoginUiTag() {
        return "LitePhonePwdLoginUI";
    }
}
