/*
 * Click handler for the logout dialog's left button; it closes the dialog without running the
 * right-button callback.
 */
package ui.dialog;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {
    public final LogoutFragment fragment;

    public CancelClickListener(LogoutFragment logoutFragment) {
        fragment = logoutFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }
}
