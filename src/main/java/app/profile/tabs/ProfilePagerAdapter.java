/*
 * A pager adapter for the profile tabs. The tab count and titles come from the tabs list; position
 * 0 shows the goals fragment, and every other position shows the flag dynamics fragment. Each
 * fragment is built by its factory lambda on first access and then reused, so getItem and the
 * public getters, which the refresh listener also calls, return the same instances. The factories
 * read the owner and tag through the static getOwner and getTag when they run.
 */
package app.profile.tabs;

import android.support.v4.app.FragmentPagerAdapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import app.feed.ui.BaseProfileFeedFragment;
import app.flag.goallist.GoalListFragment;
import com.iqiyi.pizza.arch.viewcontroller.ViewControllerOwner;

import java.util.List;

import kotlin.Lazy;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ProfilePagerAdapter extends FragmentPagerAdapter {
    public final ViewControllerOwner owner;
    public final List<String> tabs;
    public final String tag;
    /**
     * This lazy holds the GoalListFragment that is returned for position 0.
     */
    public final Lazy goalsFragmentLazy;
    /**
     * This lazy holds the fragment returned for every position other than 0, read as a
     * BaseProfileFeedFragment.
     */
    public final Lazy flagDynamicsFragmentLazy;

    public ProfilePagerAdapter(@NotNull FragmentManager fm, @NotNull ViewControllerOwner owner,
            @NotNull List<String> tabs, boolean flag, @Nullable Long userId, @Nullable String tag) {
        super(fm);
        this.owner = owner;
        this.tabs = tabs;
        this.tag = tag;
        // goalsFragmentLazy is built from DynamicsFragmentFactory, which yields a
        // GoalListFragment, matching the cast in getGoalsFragment.
        goalsFragmentLazy = kotlin.LazyKt.lazy(new DynamicsFragmentFactory(this, flag, userId));
        // GoalsFragmentFactory fills the flag dynamics slot, so this is a GoalFeedFragment typed
        // as BaseProfileFeedFragment.
        flagDynamicsFragmentLazy = kotlin.LazyKt.lazy(new GoalsFragmentFactory(this, flag, userId));
    }

    public static final String getTag(ProfilePagerAdapter adapter) {
        return adapter.tag;
    }

    public static final ViewControllerOwner getOwner(ProfilePagerAdapter adapter) {
        return adapter.owner;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    @Nullable
    public CharSequence getPageTitle(int position) {
        // The position must lie within 0 to tabs.size() - 1, or List.get throws.
        return tabs.get(position);
    }

    @Override
    @Nullable
    public Fragment getItem(int position) {
        // For example, position 0 returns the goals fragment, and positions 1 and 2 both return
        // the one flag dynamics instance.
        return position != 0 ? getFlagDynamicsFragment() : getGoalsFragment();
    }

    public final BaseProfileFeedFragment getFlagDynamicsFragment() {
        return (BaseProfileFeedFragment) flagDynamicsFragmentLazy.getValue();
    }

    public final GoalListFragment getGoalsFragment() {
        return (GoalListFragment) goalsFragmentLazy.getValue();
    }
}
