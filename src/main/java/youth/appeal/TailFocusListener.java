/*
 * Keeps the tail identity number clear button visible only while its field is focused and
 * non-empty.
 */
package youth.appeal;

import android.view.View;

import passport.helper.PassportUtils;

/**
 * Handles focus visibility for the tail identity number clear button.
 */
public class TailFocusListener implements View.OnFocusChangeListener {

    public final YouthAppealFragment host;

    public TailFocusListener(YouthAppealFragment host) {
        this.host = host;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Only gaining focus reads the field; losing focus hides the button without checking
            // the text.
            boolean hasText = !PassportUtils.isEmptyOrNull(YouthAppealFragment.getTailIdEdit(host).getText().toString());
            YouthAppealFragment.setTailClearVisible(host, hasText);
        } else {
            YouthAppealFragment.setTailClearVisible(host, false);
        }
    }
}
