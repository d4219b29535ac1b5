/*
 * Click listener that only triggers the activity's back press, without setting avatarUploaded.
 */
package account.pendant;

import android.view.View;

public class PendantClickListener implements View.OnClickListener {
    public final PendantFragment owner;

    public PendantClickListener(PendantFragment baseFragment) {
        owner = baseFragment;
    }

    @Override
    public void onClick(View v) {

        owner.activity.handleBackPress();
    }
}
