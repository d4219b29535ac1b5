/*
 * Produces a pool id string tied to one fragment instance: the prefix "profile_feed_pool_id_"
 * followed by the fragment's hashCode. For example, a hash of 12345 gives
 * "profile_feed_pool_id_12345".
 */
package app.feed.ui;

public final class FeedPoolIdProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final BaseProfileFeedFragment owner;

    public FeedPoolIdProvider(BaseProfileFeedFragment baseProfileFeedFragment) {
        super(0);
        this.owner = baseProfileFeedFragment;
    }

    @Override
    public Object invoke() {
        StringBuilder sb = new StringBuilder();
        sb.append("profile_feed_pool_id_");
        sb.append(this.owner.hashCode());
        return sb.toString();
    }
}
