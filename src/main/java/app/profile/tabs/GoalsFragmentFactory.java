/*
 * A zero-argument Kotlin function that builds a GoalFeedFragment through its companion from the
 * adapter's owner and the captured flag and userId. ProfilePagerAdapter wraps it in a lazy for its
 * flag dynamics slot.
 */
package app.profile.tabs;

import app.feed.goal.GoalFeedFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class GoalsFragmentFactory extends Lambda implements Function0 {
    public final ProfilePagerAdapter adapter;
    public final boolean flag;
    public final Long userId;

    @Override
    public Object invoke() {
        return GoalFeedFragment.Companion.newInstance(ProfilePagerAdapter.getOwner(adapter), flag, userId);
    }

    public GoalsFragmentFactory(ProfilePagerAdapter adapter, boolean flag, Long userId) {
        // The arity 0 given to the Lambda base matches Function0.
        super(0);
        this.adapter = adapter;
        this.flag = flag;
        this.userId = userId;
    }
}
