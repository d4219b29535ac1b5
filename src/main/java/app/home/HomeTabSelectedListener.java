/*
 * Styles the home tab strip as the selection moves: the newly selected tab's label and hint bar
 * are switched on, and the previous tab's are switched off. Selecting a tab also expands the home
 * app bar, which is the state in which HomeAppBarListener enables pull-to-refresh.
 */
package app.home;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import com.iqiyi.flag.R;

import app.eventbus.ViewIds;
import app.passport.helper.PassportUtilsKt;

import org.jetbrains.annotations.Nullable;

public final class HomeTabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final HomeFragment fragment;

    public HomeTabSelectedListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(@Nullable TabLayout.Tab tab) {
        // A null tab, or a tab without a custom view, leaves all three lookups null, so styling is
        // skipped but the app bar still expands.
        View tabView = tab == null ? null : tab.getCustomView();
        TextView tvTab = tabView == null ? null : (TextView) tabView.findViewById(R.id.tv_tab);
        View vSelectedHint = tabView == null ? null : tabView.findViewById(R.id.v_selected_hint);
        if (tvTab != null) {
            this.fragment.setTabSelected(tvTab, true);
        }
        if (vSelectedHint != null) {
            PassportUtilsKt.setVisible(vSelectedHint, true);
        }
        AppBarLayout ablHome = (AppBarLayout) this.fragment.findViewCached(ViewIds.abl_home);
        ablHome.setExpanded(true);
    }

    @Override
    public void onTabUnselected(@Nullable TabLayout.Tab tab) {
        // Mirrors onTabSelected with false and leaves the app bar as it is.
        View tabView = tab == null ? null : tab.getCustomView();
        TextView tvTab = tabView == null ? null : (TextView) tabView.findViewById(R.id.tv_tab);
        View vSelectedHint = tabView == null ? null : tabView.findViewById(R.id.v_selected_hint);
        if (tvTab != null) {
            this.fragment.setTabSelected(tvTab, false);
        }
        if (vSelectedHint != null) {
            PassportUtilsKt.setVisible(vSelectedHint, false);
        }
    }

    @Override
    public void onTabReselected(@Nullable TabLayout.Tab tab) {
    }
}
