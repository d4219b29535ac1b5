/*
 * SMS login page that prefills the phone field with a masked number and maps masked text back to
 * the real number when the input is read. onPreFill stores the real number as the shared session
 * key and marks it SMS-verified. getPhoneInputText returns a real number whenever the field still
 * shows a masked form it can match. Its pingbacks use "pssdkhf-ph2" as the page name.
 */
package app.login.qr;

import passport.login.LoginSession;
import passport.pingback.PassportPingback;
import passport.helper.PassportUtils;
import app.device.util2.SessionHelper;
import lite.sms.verify.SmsLoginFragment;
import app.passport.helper.PassportUtilsKt;
import app.device.model.UserInfo2;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

public class SmsLoginUI extends SmsLoginFragment
{
    public String lastAccount;
    public String displayAccount;

    @Override
    public String getPingbackName()
    {
        return "pssdkhf-ph2";
    }

    @Override
    public void logOkClick()
    {
        PassportPingback.sendEmbedAltPingbackWithBlock("pssdkhf-ph2-oc", "Passport", "pssdkhf-ph2");
    }

    @Override
    public void logPsClick()
    {
        PassportPingback.sendEmbedAltPingbackWithBlock("pssdkhf-ph2-ps", "Passport", "pssdkhf-ph2");
    }

    @Override
    public void logSuccess()
    {
        PassportPingback.sendEmbedSimpleAltPingback("pssdkhf-ph2scs");
    }

    @Override
    public void onPreFill()
    {
        // Takes the number from getFingerPhoneNum, falling back to the current user's email field
        // when that is empty or null.
        this.lastAccount = PassportUtilsKt.getFingerPhoneNum();
        UserInfo2 userInfo = SessionHelper.getCurrentUserInfo();
        if (PassportUtils.isEmptyOrNull(this.lastAccount))
        {
            this.lastAccount = userInfo.email;
        }
        LoginSession.InstanceHolder.instance.sessionKey = this.lastAccount;
        LoginSession.InstanceHolder.instance.smsVerified = true;
        // The field shows the masked form, with the cursor placed after its last character.
        this.displayAccount = PassportUtilsKt.maskPhone("", this.lastAccount);
        this.phoneInput.setText(this.displayAccount);
        this.phoneInput.setSelection(this.displayAccount.length());
    }

    @Override
    public String getPhoneInputText()
    {
        String phone = phoneInput.getText().toString();
        Object obj;
        // For example, if prefill stored the real value r and the field still shows its masked
        // text m, the method returns r. A number typed without '*' is returned as typed.
        if (!PassportUtils.isEmptyOrNull(phone) && phone.contains("*") && phone.equals(this.displayAccount))
        {
            obj = this.lastAccount;
        } else
        {
            obj = phoneInput.getText().toString();
            // Masked text that differs from the prefill is matched against the shared session key,
            // which may have been set by AccountTextWatcher or onPreFill. The key is returned when
            // masking it gives the same text.
            String session = LoginSession.InstanceHolder.instance.sessionKey;
            if (!PassportUtils.isEmptyOrNull((String) obj) && ((String) obj).contains("*") && PassportUtilsKt.maskPhone("", session).equals(obj))
            {
                return session;
            }
        }
        return (String) obj;
    }

    /**
     * Shows a new instance on the host activity under the "LiteSmsLoginUI" tag, the same tag
     * GoToSmsLoginClickListener uses.
     */
    public static void launch(LiteAccountActivity host)
    {
        new SmsLoginUI().showFragment(host, "LiteSmsLoginUI");
    }
}
