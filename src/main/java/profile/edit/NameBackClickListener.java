/*
 * Left title button of the nickname and avatar page; it routes to NameIconFragment.showExitDialog.
 */
package profile.edit;

import android.view.View;

public class NameBackClickListener implements View.OnClickListener {
    public final NameIconFragment fragment;

    public NameBackClickListener(NameIconFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showExitDialog();
    }
}
