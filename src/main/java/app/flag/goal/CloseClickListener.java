/*
 * Click handler that closes the invite share card by sending a back press to the fragment's host
 * activity; if the fragment has no callback activity, the click does nothing.
 */
package app.flag.goal;

import android.view.View;

import app.ui.base.BaseActivity;

public final class CloseClickListener implements View.OnClickListener {
    public final InviteShareFragment fragment;

    public CloseClickListener(InviteShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        BaseActivity baseActivity = InviteShareFragment.getBaseActivity(this.fragment);
        if (baseActivity != null) {
            baseActivity.onBackPressed();
        }
    }
}
