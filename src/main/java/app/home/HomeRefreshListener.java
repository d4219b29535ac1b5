/*
 * Sends the home pull-to-refresh gesture to whichever page the view pager currently shows. The
 * popular page refreshes itself. The goal list reloads only when the network is available;
 * otherwise the refresh is finished at once so the spinner stops.
 */
package app.home;

import android.support.v4.view.ViewPager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import app.pelvibex.LoginManager;
import app.eventbus.ViewIds;
import app.flag.goallist.GoalListFragment;
import app.goals.paging.PopularFragment;
import app.ui.base.BaseFragment;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class HomeRefreshListener implements OnRefreshListener {
    
    public final HomeFragment fragment;

    public HomeRefreshListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh(@NotNull RefreshLayout it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        BaseFragment page = null;
        HomePagerAdapter pagerAdapter = this.fragment.getPagerAdapter();
        // Without an adapter, page stays null and neither branch below runs.
        if (pagerAdapter != null) {
            ViewPager vpHome = (ViewPager) this.fragment.findViewCached(ViewIds.vp_home);
            Intrinsics.checkExpressionValueIsNotNull(vpHome, "vp_home");
            int pageIdx = vpHome.getCurrentItem();
            // Indexes pages directly with the pager's current item, which depends on the adapter's
            // two fixed pages matching the pager's order.
            page = pagerAdapter.pages[pageIdx];
        }

        if (page instanceof PopularFragment) {
            ((PopularFragment) page).refresh();
        } else if (page instanceof GoalListFragment) {
            if (LoginManager.INSTANCE.isNetworkAvailable()) {
                GoalListFragment.reload$default((GoalListFragment) page, null, 1);
            } else {
                ((SmartRefreshLayout) this.fragment.findViewCached(ViewIds.srl_home_page)).finishRefresh();
            }
        }
    }
}
