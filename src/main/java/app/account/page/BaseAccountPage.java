/*
 * Base for account pages hosted by PhoneAccountActivity, adding a register link, a
 * theme-and-report helper and back-key pingbacks on top of PassportPage. Subclasses supply
 * getPageName, which names the page in each pingback sent here, and getPageTag.
 */
package app.account.page;

import com.iqiyi.flag.R;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.passport.helper.PassportHelper;


import passport.pingback.PassportPingback;

import org.velreren.android.video.ui.account.PhoneAccountActivity;

public abstract class BaseAccountPage extends PassportPage {
    public View contentView = null;

    public BaseAccountPage() {}

    public void setupRegisterLink() {
        // The host activity must be a PhoneAccountActivity; any other host makes this cast throw.
        PhoneAccountActivity activity = (PhoneAccountActivity) this.activity;
        TextView textView = activity.getRightText();
        textView.setVisibility(View.VISIBLE);
        textView.setText(R.string.psdk_phone_register);
        textView.setOnClickListener(new RegisterClickListener(this, activity));
    }

    public void hideKeyboardAndReport() {
        PassportHelper.applyThemeToWindow(activity);
        PassportPingback.sendSimpleAltPingback(getPageName());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is only reported here; returning false leaves the navigator free to pop the page.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            PassportPingback.sendAltPingback("psprt_back", getPageName());
            PassportPingback.sendLoginCancel(getPageName());
        }
        return false;
    }

    public abstract String getPageName();
    public abstract String getPageTag();
}
