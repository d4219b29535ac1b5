package lite.sms.verify;

import android.view.View;

/**
 * Forwards a click to onSendClick on the owning AbstractSmsLoginFragment.
 */
public class SendClickListener implements View.OnClickListener {
    public final AbstractSmsLoginFragment owner;

    public SendClickListener(AbstractSmsLoginFragment f) {
        owner = f;
    }

    @Override
    public void onClick(View v) {
        owner.onSendClick();
    }
}
