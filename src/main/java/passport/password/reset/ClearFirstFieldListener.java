/*
 * Empties the password field when its clear control is tapped, and any text watchers on that field
 * see the change.
 */
package passport.password.reset;

import android.view.View;

public class ClearFirstFieldListener implements View.OnClickListener {
    public final ResetPwdFragment page;

    @Override
    public void onClick(View v) {
        page.etPassword.setText(null);
    }

    public ClearFirstFieldListener(ResetPwdFragment page) {
        this.page = page;
    }
}
