/*
 * Finishes the hosting activity when the button in the forbidden panel, which
 * PhoneChangeFragment.showForbidden inflates, is tapped.
 */
package app.account.phonechange;

import android.view.View;

public class ForbidClickListener implements View.OnClickListener {
    public final PhoneChangeFragment fragment;

    public ForbidClickListener(PhoneChangeFragment phoneChangeFragment) {
        this.fragment = phoneChangeFragment;
    }

    @Override
    public void onClick(View view) {
        PhoneChangeFragment.activityForForbid(this.fragment).finish();
    }
}
