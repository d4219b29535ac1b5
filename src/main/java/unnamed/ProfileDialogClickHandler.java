/*
 * Click listener for a BaseXInteractionActivity. Variant 0 opens the comment sheet for the feed at
 * the player's current vertical position and then resets the feed state. Variant 1 shows the
 * delete dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import app.bulletin.detail.BaseXInteractionActivity;
import app.bulletin.detail.BaseXInteractionViewController;

public final class ProfileDialogClickHandler implements View.OnClickListener {
    // Selects which of the merged listener bodies runs
    public final int variant;
    public final Object target;

    @Override
    public final void onClick(View view) {
        int variant = this.variant;
        if (variant == 0) {
            BaseXInteractionViewController viewController2 = ((BaseXInteractionActivity) target).getViewController();
            ((BaseXInteractionActivity) target).showCommentSheet(viewController2.feeds.get(viewController2.playerPosition.getVPosition()));
            Dialog feedInteraction = ((BaseXInteractionActivity) target).getCommentSheet();
            // The sheet is shown only if showCommentSheet left one in place.
            if (feedInteraction != null) {
                feedInteraction.show();
            }
            ((BaseXInteractionActivity) target).getViewController().resetFeedState();
            return;
        }
        if (variant != 1) {
            throw null;
        }
        ((BaseXInteractionActivity) target).showDeleteDialog();
    }

    public ProfileDialogClickHandler(int variant, Object target) {
        this.variant = variant;
        this.target = target;
    }
}
