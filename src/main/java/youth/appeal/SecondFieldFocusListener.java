/*
 * Keeps the identity number field's clear button visible only while that field is focused and
 * holds text.
 */
package youth.appeal;

import android.view.View;

import passport.helper.PassportUtils;

/**
 * Handles focus visibility for the second input field's clear button.
 */
public class SecondFieldFocusListener implements View.OnFocusChangeListener {

    public final RealNameFragment host;

    public SecondFieldFocusListener(RealNameFragment host) {
        this.host = host;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Text is read only when focus arrives, so a focused empty field shows no button; losing
        // focus always hides it.
        if (hasFocus) {
            String identityText = RealNameFragment.getIdentityEdit(host).getText().toString();
            boolean hasText = !PassportUtils.isEmptyOrNull(identityText);
            RealNameFragment.setIdentityClearVisible(host, hasText);
        } else {
            RealNameFragment.setIdentityClearVisible(host, false);
        }
    }
}
