/*
 * Confirm handler: marks the avatar as uploaded without sending any request, then triggers the
 * activity's back press.
 */
package account.pendant;

import android.view.View;

public class ConfirmClickListener implements View.OnClickListener {
        public final PendantFragment owner;

        public ConfirmClickListener(PendantFragment baseFragment) {
            owner = baseFragment;
        }

        @Override
        public void onClick(View v) {
            owner.avatarUploaded = true;
            owner.activity.handleBackPress();
        }
    }
