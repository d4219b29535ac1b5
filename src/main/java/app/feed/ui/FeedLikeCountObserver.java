/*
 * Forwards a like update to the fragment. The value is a Pair of a Number and a Boolean, and
 * updateLikeStatus runs with the number only when the pair exists and its Boolean is true.
 */
package app.feed.ui;

import android.arch.lifecycle.Observer;
import kotlin.Pair;

public final class FeedLikeCountObserver<T> implements Observer<T> {
    public final BaseProfileFeedFragment owner;

    public FeedLikeCountObserver(BaseProfileFeedFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(Object o) {
        Pair pair = (Pair) o;
        if (pair != null && (Boolean) pair.getSecond()) {
            owner.updateLikeStatus(((Number) pair.getFirst()).intValue());
        }
    }
}
