package app.goal.info;

import android.support.v4.app.FragmentManager;

import com.iqiyi.pizza.arch.viewcontroller.ViewControllerOwner;

import a.b.i.a.E;
import app.device.DeliverUtils;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Pager adapter with a single detail fragment.
 */
public final class GoalTabsAdapter extends E {
    public final List<FlagDetailFragment> fragments;

    public final List<String> tabTitles;

    public final ViewControllerOwner viewModel;

    public GoalTabsAdapter(@NotNull FragmentManager fm, @NotNull ViewControllerOwner viewModel, @NotNull List<String> tabs, @Nullable Long goalId) {
        // fm reaches the superclass before the null checks below run.
        super(fm);
        if (fm == null) {
            Intrinsics.throwParameterIsNullException("fm");
            throw null;
        } else if (viewModel == null) {
            Intrinsics.throwParameterIsNullException("viewModel");
            throw null;
        } else if (tabs == null) {
            Intrinsics.throwParameterIsNullException("tabs");
            throw null;

        } else {
            this.viewModel = viewModel;
            this.tabTitles = tabs;
            // Only one fragment is created, for the given goal id, which may be null. The page
            // count follows this list, not the tab titles.
            this.fragments = DeliverUtils.singletonList(FlagDetailFragment.newInstance(this.viewModel, goalId));
        }

    }

    // page count
    @Override
    public int a() {
        return this.fragments.size();
    }

    // page title
    @Override
    @Nullable
    public CharSequence a(int position) {
        // Titles are indexed by page position. Throws if tabs has fewer entries than pages.
        return this.tabTitles.get(position);
    }

    // page fragment
    @NotNull
    public FlagDetailFragment c(int position) {

        return this.fragments.get(position);
    }
}
