/*
 * Clear-button handler for SetPasswordUI; emptying passwordEdit also makes PasswordTextWatcher
 * hide this button.
 */
package passport.ui.phone;

import android.view.View;

public class ClearTextClickListener implements View.OnClickListener {

    public final SetPasswordUI fragment;

    public ClearTextClickListener(SetPasswordUI ui) {
        fragment = ui;
    }

    @Override
    public void onClick(View v) {
        fragment.passwordEdit.setText(null);
    }
}
