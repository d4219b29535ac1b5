/*
 * Sets up the shared password login page for email accounts. It returns email-specific pingback
 * page ids and a UI tag, labels the switch link for SMS or phone login, and hides the area code
 * picker. It marks the page as email login, so isInputValid accepts an address that isEmail
 * approves.
 */
package app.login.qr;

import com.iqiyi.flag.R;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;


public class EmailPwdLoginPage extends PwdLoginBasePage {
    @Override
    public String getPingbackOcPage() {
        return "pssdkhf-pse-oc";
    }

    @Override
    public String getMsgPage() {
        return "pssdkhf-pse-ph";
    }

    @Override
    public String getLoginPage() {
        return "pssdkhf-pselg";
    }

    @Override
    public String getLoginUiTag() {
        return "LiteEmailPwdLoginUI";
    }

    @Override
    public String getSuccessPage() {
        return "pssdkhf-psescs";
    }

    @Override
    public String getPageId() {
        return "pssdkhf-pse";
    }

    @Override
    public String getSwitchText() {
        return getString(R.string.psdk_login_by_sms_phone);
    }

    @Override
    public void setupOtherLoginWay() {
        // Only the view is hidden: areaCode still gets its default or stored value in createView
        // and is still sent with each login request.
        areaCodeView.setVisibility(View.GONE);
        otherLoginView.setup(this, loginContext, 3, "pssdkhf-pse");
    }

    @Override
    public boolean isEmailLogin() {
        return true;
    }

    @Override
    public void setupInputField(EditText editText) {
        editText.setHint(activity.getString(R.string.psdk_phone_my_account_email_hint2));
        // Runs from createView on the account field before its text watcher is attached.
        editText.setInputType(EditorInfo.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | EditorInfo.TYPE_CLASS_TEXT);
    }
}
