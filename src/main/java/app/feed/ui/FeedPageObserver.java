/*
 * Passes each observed Integer to the fragment's updateCommentCount, treating a null value as 0.
 */
package app.feed.ui;

import android.arch.lifecycle.Observer;

public final class FeedPageObserver<T> implements Observer<T> {
    public final BaseProfileFeedFragment owner;

    public FeedPageObserver(BaseProfileFeedFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(Object o) {
        Integer value = (Integer) o;
        owner.updateCommentCount((value == null ? Integer.valueOf(0) : value).intValue());
    }
}
