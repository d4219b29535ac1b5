package lite.sms.verify;

import android.view.View;

/**
 * Forwards a click to onSendClick on the owning SmsLoginFragment2.
 */
public class SendClickListener implements View.OnClickListener {
    public final SmsLoginFragment2 owner;

    public SendClickListener(SmsLoginFragment2 f) {
        owner = f;
    }

    @Override
    public void onClick(View v) {
        owner.onSendClick();
    }
}
