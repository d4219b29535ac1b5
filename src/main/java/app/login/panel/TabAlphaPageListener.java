/*
 * Page-change listener that keeps tab views in step with a ViewPager: on each selection the view
 * at that index becomes fully opaque and every other view is dimmed to 0.3 alpha. Scroll callbacks
 * are ignored.
 */
package app.login.panel;

import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class TabAlphaPageListener implements ViewPager.OnPageChangeListener {

    public List<View> pageViews;

    public TabAlphaPageListener(List<View> pageViews) {
        this.pageViews = pageViews;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
        //do nothing
    }

    @Override
    public void onPageSelected(int i) {
        // pageViews must line up by index with the pager's pages. Example: with three views and
        // page 1 selected, the alphas become 0.3, 1.0 and 0.3.
        for (int position = 0; position < pageViews.size(); position++) {
            if (i == position)
                pageViews.get(position).setAlpha(1.0f);
            else
                pageViews.get(position).setAlpha(0.3f);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        //do nothing
    }
}
