package flag.ui;

import app.pingback.EventPingback;

import android.support.v4.view.ViewPager;

import app.common.util.AppUtilsKt;
import app.device.util2.AppLog;

import com.iqiyi.flag.newflag.NewFlagActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Keeps the view model's selected cover in step with the cover pager, and reports each selection.
 */
public final class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final NewFlagActivity $receiver;

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        AppLog.info(NewFlagActivity.class, "onPageScrollStateChanged: " + arg0);
    }

    public PageChangeListener(NewFlagActivity receiver$0) {
        $receiver = receiver$0;
    }

    @Override
    public void onPageSelected(int position) {
        AppLog.info(NewFlagActivity.class, "onPageSelected: " + position);
        // This also fires when the page is changed from code, so every change of selected page
        // moves the view model's cover and sends a click pingback with rseat "slide".
        $receiver.getViewController().selectCoverItem(position);
        EventPingback pingback = EventPingback.obtain();
        pingback.rpage = "creflag_page";
        pingback.block3 = "flagcover_blk";
        pingback.rseat = "slide";
        Intrinsics.checkExpressionValueIsNotNull(pingback, "EventPingback.obta\u2026(StatsConsts.RSeat.SLIDE)");
        AppUtilsKt.applyActivityHash(pingback, $receiver);
        pingback.send();
    }
}
