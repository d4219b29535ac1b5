/*
 * Click listener for a RankEndViewHolder that passes the click to the InteractionListener held in
 * its weak feed action reference. Variant 0 scrolls the feed to the top and variant 1 calls
 * onClose. If the referent has been cleared, the click does nothing. Any other variant throws a
 * NullPointerException.
 */
package unnamed;

import android.view.View;

import app.bulletin.detail.InteractionListener;
import e.k.f.B.feed.RankEndViewHolder;

public final class WeakRefClickHandler implements View.OnClickListener {
    // Selects which of the merged listener bodies runs
    public final int variant;
    public final Object target;

    @Override
    public final void onClick(View view) {
        int variant = this.variant;
        if (variant == 0) {
            InteractionListener listener = (InteractionListener) RankEndViewHolder.getFeedActionRef((RankEndViewHolder) target).get();
            if (listener != null) {
                listener.scrollFeedToTop();
            }
            return;
        }
        if (variant != 1) {
            throw null;
        }
        InteractionListener listener = (InteractionListener) RankEndViewHolder.getFeedActionRef((RankEndViewHolder) target).get();
        if (listener != null) {
            listener.onClose();
        }
    }

    public WeakRefClickHandler(int variant, Object target) {
        this.variant = variant;
        this.target = target;
    }
}
