/*
 * Turns pull-to-refresh on the home page off when the app bar reports COLLAPSED and back on when
 * it reports EXPANDED.
 */
package app.home;

import android.support.design.widget.AppBarLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.eventbus.ViewIds;
import app.ui.appbar.AppBarStateListener;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class HomeAppBarListener extends AppBarStateListener {
    
    public final HomeFragment fragment;

    public HomeAppBarListener(HomeFragment fragment) {
        this.fragment = fragment;
        AppBarStateListener.State initialState = AppBarStateListener.State.EXPANDED;
    }

    @Override
    public void onStateChanged(@NotNull AppBarLayout appBarLayout, @NotNull AppBarStateListener.State state) {
        Intrinsics.checkParameterIsNotNull(appBarLayout, "appBarLayout");
        Intrinsics.checkParameterIsNotNull(state, "state");
        boolean enable = true;
        SmartRefreshLayout refreshLayout;
        // IDLE takes the default branch and returns early, so the refresh flag keeps whatever the
        // last COLLAPSED or EXPANDED event set.
        switch (state) {
            case COLLAPSED: {
                AppBarStateListener.State collapsed = AppBarStateListener.State.COLLAPSED;
                refreshLayout = (SmartRefreshLayout) this.fragment.findViewCached(ViewIds.srl_home_page);
                enable = false;
                break;
            }
            case EXPANDED: {
                AppBarStateListener.State expanded = AppBarStateListener.State.EXPANDED;
                refreshLayout = (SmartRefreshLayout) this.fragment.findViewCached(ViewIds.srl_home_page);
                break;
            }
            default:
                return;
        }

        // The refresh layout is looked up through the fragment's view cache on every change, so it
        // must already be inflated when the first state event arrives.
        refreshLayout.setEnableRefresh(enable);
    }

}
