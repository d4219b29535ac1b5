/*
 * A zero-argument Kotlin function that builds a GoalListFragment from the adapter's owner and tag
 * plus the captured flag and userId. ProfilePagerAdapter wraps it in a lazy for its goals slot, so
 * it runs on first access.
 */
package app.profile.tabs;

import app.flag.goallist.GoalListFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DynamicsFragmentFactory extends Lambda implements Function0 {
    public final ProfilePagerAdapter adapter;
    public final boolean flag;
    public final Long userId;

    @Override
    public Object invoke() {
        return GoalListFragment.newInstance(ProfilePagerAdapter.getOwner(adapter), flag, userId,
                ProfilePagerAdapter.getTag(adapter));
    }

    public DynamicsFragmentFactory(ProfilePagerAdapter adapter, boolean flag, Long userId) {
        // The arity 0 given to the Lambda base matches Function0.
        super(0);
        this.adapter = adapter;
        this.flag = flag;
        this.userId = userId;
    }
}
