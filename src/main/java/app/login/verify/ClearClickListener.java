/*
 * Empties the password field on click, so the field's InputWatcher then hides the clear button and
 * disables submit.
 */
package app.login.verify;

import android.view.View;

public class ClearClickListener implements View.OnClickListener {
    public final SetPasswordUI owner;

    public ClearClickListener(SetPasswordUI callback) {
        this.owner = callback;
    }

    @Override
    public void onClick(View v) {
        owner.passwordInput.setText(null);
    }
}
