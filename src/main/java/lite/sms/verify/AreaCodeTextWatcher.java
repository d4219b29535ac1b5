/*
 * Watches the field held in areaCodeView and, once it holds six characters, submits them as the
 * SMS code for login-or-register. It uses the area code and the phone text read at that moment,
 * and SendCodeCallback receives the outcome.
 */
package lite.sms.verify;

import android.text.Editable;
import android.text.TextWatcher;

import passport.helper.PassportUtils;
import passport.helper.TraceBuffer;
import passport.login.PassportLoginManager;

public class AreaCodeTextWatcher implements TextWatcher
{
    public final SmsLoginFragment fragment;

    public AreaCodeTextWatcher(final SmsLoginFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after)
    {
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count)
    {
    }

    @Override
    public void afterTextChanged(final Editable s)
    {
        // Only an exact length of six submits, so deleting back to five and typing again sends
        // another request.
        if (s.length() == 6)
        {
            final String vcode = String.valueOf(s);
            //验证验证码
            PassportUtils.hideKeyboard(fragment.areaCodeView);
            fragment.activity.showLoading(null);
            fragment.phoneNumber = fragment.getPhoneInputText();
            TraceBuffer.instance.extra = "psms";
            PassportLoginManager.getInstance().smsLoginOrRegister(fragment.getPingbackCode(), fragment.areaCode, fragment.phoneNumber, vcode, new SendCodeCallback(fragment));
        }
    }
}
