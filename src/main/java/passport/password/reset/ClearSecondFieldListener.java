/*
 * Empties the confirmation field when its clear control is tapped, and any text watchers on that
 * field see the change.
 */
package passport.password.reset;

import android.view.View;

public class ClearSecondFieldListener implements View.OnClickListener {
    public final ResetPwdFragment page;

    @Override
    public void onClick(View v) {
        page.etPasswordConfirm.setText(null);
    }

    public ClearSecondFieldListener(ResetPwdFragment page) {
        this.page = page;
    }
}
