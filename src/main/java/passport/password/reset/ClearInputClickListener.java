/*
 * Empties the e-mail field on click; the resulting text change makes PasswordWatcher hide the
 * clear button and disable sending.
 */
package passport.password.reset;

import android.view.View;

public class ClearInputClickListener implements View.OnClickListener {
    private final ModifyPwdEmailFragment page;

    public ClearInputClickListener(ModifyPwdEmailFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.etEmail.setText("");
    }
}
