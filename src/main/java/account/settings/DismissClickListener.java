/*
 * Closes the verify-code dialog when the bound view is clicked, with no other action.
 */
package account.settings;

import android.view.View;

/**
 * Click listener for dismiss.
 */

public class DismissClickListener implements View.OnClickListener {
    public final VerifyCodeDialog dialog;

    public DismissClickListener(VerifyCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
