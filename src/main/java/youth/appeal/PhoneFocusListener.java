/*
 * Keeps the appeal page's phone clear button visible only while the phone field is focused and
 * non-empty.
 */
package youth.appeal;

import android.view.View;

import passport.helper.PassportUtils;

/**
 * Handles focus visibility for the phone input field's clear button.
 */
public class PhoneFocusListener implements View.OnFocusChangeListener {

    public final YouthAppealFragment host;

    public PhoneFocusListener(YouthAppealFragment host) {
        this.host = host;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Visibility is checked only when focus arrives; losing focus always hides the button.
            boolean hasText = !PassportUtils.isEmptyOrNull(YouthAppealFragment.getPhoneEdit(host).getText().toString());
            YouthAppealFragment.setPhoneClearVisible(host, hasText);
        } else {
            YouthAppealFragment.setPhoneClearVisible(host, false);
        }
    }
}
