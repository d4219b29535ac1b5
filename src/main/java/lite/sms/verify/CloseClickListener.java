/*
 * Closes the whole host activity from the verify screen, not just this fragment, after a close
 * pingback and hiding the keyboard.
 */
package lite.sms.verify;

import android.view.View;

import passport.helper.PassportUtils;
import passport.pingback.PassportPingback;

public class CloseClickListener implements View.OnClickListener {

    public final SmsVerifyFragment fragment;

    public CloseClickListener(final SmsVerifyFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        PassportPingback.sendEmbedAltPingback("psprt_close", fragment.getPingbackBlock());
        PassportUtils.hideKeyboard(fragment.activity);

        fragment.activity.finish();
    }
}
