/*
 * Keeps the real-name field's clear button visible only while that field is focused and holds
 * text.
 */
package youth.appeal;

import android.view.View;

import passport.helper.PassportUtils;

/**
 * Handles focus visibility for the first input field's clear button.
 */
public class FirstFieldFocusListener implements View.OnFocusChangeListener {

    public final RealNameFragment host;

    public FirstFieldFocusListener(RealNameFragment host) {
        this.host = host;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // On gaining focus the current text decides visibility, so a focused empty field offers no
        // clear button; losing focus always hides it.
        if (hasFocus) {
            String realNameText = RealNameFragment.getRealNameEdit(host).getText().toString();
            boolean hasText = !PassportUtils.isEmptyOrNull(realNameText);
            RealNameFragment.setRealNameClearVisible(host, hasText);
        } else {
            RealNameFragment.setRealNameClearVisible(host, false);
        }
    }
}
