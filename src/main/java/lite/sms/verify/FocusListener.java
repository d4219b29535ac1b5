/*
 * A view gaining focus is reported to the owner's callback as a click on the current code block;
 * losing focus does nothing.
 */
package lite.sms.verify;

import android.view.View;

public class FocusListener implements View.OnFocusChangeListener {
    public final SmsCodeViewHolder owner;

    public FocusListener(SmsCodeViewHolder f) {
        owner = f;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            owner.callback.onBlockClick(owner.getCurrentBlock());
        }
    }
}
