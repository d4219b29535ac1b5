/*
 * Restyles profile tabs as the selection moves. The selected tab's tv_tab text gets the selected
 * style from ProfileFragment.applyTabTextStyle and its iv_indicator is shown; the tab being left
 * gets the reverse. Reselecting changes nothing. A tab without a custom view is skipped, and
 * because the text and the indicator are handled separately, a custom view missing one child still
 * updates the other.
 */
package app.flag.goallist;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import app.passport.helper.PassportUtilsKt;
import com.iqiyi.flag.R;

import org.jetbrains.annotations.Nullable;

public final class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    public final ProfileFragment holder;

    public TabSelectionListener(ProfileFragment profileFragment) {
        this.holder = profileFragment;
    }

    @Override
    public void onTabReselected(@Nullable TabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(@Nullable TabLayout.Tab tab) {
        TextView textView = null;
        View customView;
        if (tab != null) {
            customView = tab.getCustomView();
        } else {
            customView = null;
        }
        if (customView != null) {
            textView = (TextView) customView.findViewById(R.id.tv_tab);
        }
        if (textView != null) {
            this.holder.applyTabTextStyle(textView, true);
        }
        if (customView != null) {
            View indicator = customView.findViewById(R.id.iv_indicator);
            if (indicator != null) {
                PassportUtilsKt.setVisible(indicator, true);
            }
        }
    }

    /**
     * Mirror of onTabSelected, with false passed for both the text style and the indicator
     * visibility.
     */
    @Override
    public void onTabUnselected(@Nullable TabLayout.Tab tab) {
        TextView textView = null;
        View customView;
        if (tab != null) {
            customView = tab.getCustomView();
        } else {
            customView = null;
        }
        if (customView != null) {
            textView = (TextView) customView.findViewById(R.id.tv_tab);
        }
        if (textView != null) {
            this.holder.applyTabTextStyle(textView, false);
        }
        if (customView != null) {
            View indicator = customView.findViewById(R.id.iv_indicator);
            if (indicator != null) {
                PassportUtilsKt.setVisible(indicator, false);
            }
        }
    }
}
