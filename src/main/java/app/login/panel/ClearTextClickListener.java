/*
 * Empties the fragment's phone input, by setting null text, whenever the attached view is clicked.
 */
package app.login.panel;

import android.view.View;

public class ClearTextClickListener implements View.OnClickListener {
    public final PhoneLoginFragment fragment;

    public ClearTextClickListener(PhoneLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        PhoneLoginFragment.getPhoneInput(fragment).setText(null);
    }
}
