/*
 * Keeps TabLayout labels styled by selection: the tab that becomes selected gets the activity's
 * selected text style, and the tab that loses selection gets the plain style. Reselection changes
 * nothing, and a null tab is skipped.
 */
package app.gallery.preview;

import android.support.design.widget.TabLayout;

import com.iqiyi.flag.media.local.SelectLocalMediaActivity;

import org.jetbrains.annotations.Nullable;

public final class MediaTabSelectionListener implements TabLayout.OnTabSelectedListener {
    public final SelectLocalMediaActivity activity;
    @Override
    public void onTabReselected(@Nullable TabLayout.Tab tab) {

    }
    @Override
    public void onTabSelected(@Nullable TabLayout.Tab tab) {
        if (tab != null) {
            activity.setTabTextStyle(tab, true);
        }
    }
    @Override
    public void onTabUnselected(@Nullable TabLayout.Tab tab) {
        if (tab != null) {
            activity.setTabTextStyle(tab, false);
        }
    }
    public MediaTabSelectionListener(SelectLocalMediaActivity activity) {
        this.activity = activity;
    }
}
