/*
 * Phone-number variant of the password login page. It sets up the base page's account field for
 * phone input and shows itself on a lite account activity under the tag LitePhonePwdLoginUI.
 */
package app.login.qr;

import com.iqiyi.flag.R;
import android.widget.EditText;


import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

public class LitePhonePwdLoginPage extends PwdLoginBasePage {
    public static void startPhonePwdLogin(LiteAccountActivity liteAccountActivity) {
        new LitePhonePwdLoginPage().showFragment(liteAccountActivity, "LitePhonePwdLoginUI");
    }

    @Override
    public void setupInputField(EditText editText) {
        editText.setHint(getString(R.string.psdk_please_enter_phone_hint));
        // Input type 2 is InputType.TYPE_CLASS_NUMBER, which gives a numeric keyboard.
        editText.setInputType(2);
        fillPhoneNumber(editText);
    }

    @Override
    public String getLoginUiTag() {
        return "LitePhonePwdLoginUI";
    }
}
