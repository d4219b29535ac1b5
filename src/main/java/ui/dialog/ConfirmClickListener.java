/*
 * Right-button handler for the logout dialog: runs the fragment's right listener, if one was set,
 * with a null view, then dismisses the dialog.
 */
package ui.dialog;

import android.view.View;

public class ConfirmClickListener implements View.OnClickListener {
    public final LogoutFragment fragment;

    public ConfirmClickListener(LogoutFragment logoutFragment) {
        fragment = logoutFragment;
    }

    @Override
    public void onClick(View v) {
        if (LogoutFragment.getRightListener(fragment) != null) {
            LogoutFragment.getRightListener(fragment).onClick(null);
        }
        fragment.dismiss();
    }
}
