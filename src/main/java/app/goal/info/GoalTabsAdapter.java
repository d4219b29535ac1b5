/*
 * Pager adapter for a goal's detail tabs. At construction it builds a single FlagDetailFragment
 * for the given view model and goal id, and it returns that fragment for position 0. The page
 * count is therefore one however many titles are passed, and titles are looked up by position.
 */
package app.goal.info;

import android.support.v4.app.FragmentManager;

import com.iqiyi.pizza.arch.viewcontroller.ViewControllerOwner;

import android.support.v4.app.FragmentPagerAdapter;
import app.device.DeliverUtils;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GoalTabsAdapter extends FragmentPagerAdapter {
    public final List<FlagDetailFragment> fragments;

    public final List<String> tabTitles;

    public final ViewControllerOwner viewModel;

    public GoalTabsAdapter(@NotNull FragmentManager fm, @NotNull ViewControllerOwner viewModel, @NotNull List<String> tabs, @Nullable Long goalId) {
        super(fm);
        // Kotlin-style null checks run after super(fm). A null fm, viewModel or tabs throws
        // NullPointerException naming it; only goalId may be null.
        if (fm == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "fm");
            throw null;
        } else if (viewModel == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "viewModel");
            throw null;
        } else if (tabs == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "tabs");
            throw null;

        } else {
            this.viewModel = viewModel;
            this.tabTitles = tabs;
            // listOf with one element gives a single-item list, so the fragment is created once
            // and returned on every getItem call.
            this.fragments = kotlin.collections.CollectionsKt.listOf(FlagDetailFragment.Companion.newInstance(this.viewModel, goalId));
        }

    }

    // page count
    @Override
    public int getCount() {
        return this.fragments.size();
    }

    // page title
    @Override
    @Nullable
    public CharSequence getPageTitle(int position) {
        // Pagers ask only for positions below getCount(), so tabs needs at least one title; an
        // empty list throws at position 0.
        return this.tabTitles.get(position);
    }

    // page fragment
    @NotNull
    @Override
    public FlagDetailFragment getItem(int position) {

        return this.fragments.get(position);
    }
}
