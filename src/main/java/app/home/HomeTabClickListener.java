/*
 * Switches the home pager to the tab this listener was created for and logs which tab was tapped.
 */
package app.home;

import android.support.v4.view.ViewPager;
import android.view.View;

import app.eventbus.ViewIds;

import kotlin.jvm.internal.Intrinsics;

public final class HomeTabClickListener implements View.OnClickListener {

    public final int tabPosition;
    public final HomeFragment fragment;

    public HomeTabClickListener(int tabPosition, HomeFragment fragment) {
        this.tabPosition = tabPosition;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ViewPager vpHome = (ViewPager) this.fragment.findViewCached(ViewIds.vp_home);
        Intrinsics.checkExpressionValueIsNotNull(vpHome, "vp_home");
        vpHome.setCurrentItem(this.tabPosition);
        // Position 0 is reported as hot_btn and every other position as mine_btn, matching the
        // adapter's popular page at 0 and goal list at 1.
        this.fragment.trackPingback("guide_blk",  this.tabPosition == 0 ? "hot_btn" :  "mine_btn");
    }
}
