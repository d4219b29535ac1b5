/*
 * Reacts to a new selected cover index by hiding the local cover image, showing the cover pager
 * and moving the pager to that index. Any index above 0 also marks the view controller dirty. A
 * null value changes nothing at all.
 */
package flag.ui;

import android.arch.lifecycle.Observer;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import app.eventbus.ViewIds;
import app.passport.helper.PassportUtilsKt;
import com.iqiyi.flag.newflag.NewFlagActivity;

import kotlin.jvm.internal.Intrinsics;

public final class CoverPageObserver<T> implements Observer<T> {
    public final NewFlagActivity activity;

    @Override
    public void onChanged(Object o) {
        Integer integer = (Integer) o;
        if (integer != null) {
            ImageView view = (ImageView) activity.getCachedView(ViewIds.iv_local_cover);
            Intrinsics.checkExpressionValueIsNotNull(view, "iv_local_cover");
            PassportUtilsKt.setVisibleOrGone(view, false);
            ViewPager pager = (ViewPager) activity.getCachedView(ViewIds.vp_flag_cover);
            Intrinsics.checkExpressionValueIsNotNull(pager, "vp_flag_cover");
            PassportUtilsKt.setVisibleOrGone(pager, true);
            ViewPager pager1 = (ViewPager) activity.getCachedView(ViewIds.vp_flag_cover);
            Intrinsics.checkExpressionValueIsNotNull(pager1, "vp_flag_cover");
            // The page is changed only when the pager is not already on the index; for example, a
            // value of 2 while on page 2 leaves the pager as it is.
            if (pager1.getCurrentItem() != integer.intValue()) {
                ViewPager pager2 = (ViewPager) activity.getCachedView(ViewIds.vp_flag_cover);
                Intrinsics.checkExpressionValueIsNotNull(integer, "it");
                // Passing false turns off smooth scrolling, so the pager jumps straight to the
                // page.
                pager2.setCurrentItem(integer.intValue(), false);
            }
            // dirty is set only for indices above 0. It is never reset here, so going back to
            // page 0 keeps it true.
            if (Intrinsics.compare(integer.intValue(), 0) > 0) {
                activity.getViewController().setDirty(true);
            }
        }
    }

    public CoverPageObserver(NewFlagActivity activity) {
        this.activity = activity;
    }
}
