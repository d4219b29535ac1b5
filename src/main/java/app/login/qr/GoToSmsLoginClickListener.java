/*
 * Switches from the password page to SMS login. It sends a "psprt_go2sl" pingback and passes the
 * page's area code and area name as arguments to a new SmsLoginFragment. That fragment is shown on
 * the host activity under the "LiteSmsLoginUI" tag, and then the current page is removed.
 */
package app.login.qr;

import android.os.Bundle;
import android.view.View;

import passport.pingback.PassportPingback;
import lite.sms.verify.SmsLoginFragment;
import app.passport.helper.StringUtils;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

public class GoToSmsLoginClickListener implements View.OnClickListener
{
    public final PwdLoginBasePage owner;
    public final String eventTag;

    public GoToSmsLoginClickListener(PwdLoginBasePage owner, String eventTag)
    {
        this.owner    = owner;
        this.eventTag = eventTag;
    }

    @Override
    public void onClick(View v)
    {
        PassportPingback.sendAltPingback("psprt_go2sl", eventTag);
        Bundle arguments = new Bundle();
        arguments.putString("areaCode", owner.areaCode);
        arguments.putString("areaName", owner.areaName);
        // The typed account is carried over only if it passes the phone check for the selected
        // area code. Otherwise the SMS page receives no phone number and starts with an empty
        // field.
        if (StringUtils.isValidPhone(owner.areaCode, owner.getAccount()))
        {
            arguments.putString("phoneNumber", owner.getAccount());
        }
        LiteAccountActivity activity = owner.activity;
        SmsLoginFragment smsLoginFragment = new SmsLoginFragment();
        smsLoginFragment.setArguments(arguments);
        smsLoginFragment.showFragment(activity, "LiteSmsLoginUI");
        owner.removeFragment();
    }
}
