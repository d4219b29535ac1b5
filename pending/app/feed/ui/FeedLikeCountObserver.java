package app.feed.ui;

import a.a.b.Observer;
import g.Pair;

public final class FeedLikeCountObserver<T> implements Observer {
    public final BaseProfileFeedFragment owner;

    public FeedLikeCountObserver(BaseProfileFeedFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(Object o) {
        Pair pair = (Pair) o;
        // Acts only when second is true. first is passed on as an int, and a null second throws on
        // unboxing.
        if (pair != null && (Boolean) pair.second) {
            BaseProfileFeedFragment.updateLikeStatusOf(owner, ((Number) pair.first).intValue());
        }
    }
}
