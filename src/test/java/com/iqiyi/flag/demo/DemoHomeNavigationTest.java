package com.iqiyi.flag.demo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import com.iqiyi.flag.R;
import com.iqiyi.flag.feed.FeedInfoActivity;
import com.iqiyi.flag.home.scan.ScanActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * The debug demo home's entries run DemoHomeNavigation's actions by its index (entry 2 + index): scan (7)
 * starts the scanner for request code 100, feed info (0) opens the sample feed by its id.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DemoHomeNavigationTest {
    @Test
    public void entriesRunTheNavigationActions() {
        DemoHomeActivity demo = Robolectric.setupActivity(DemoHomeActivity.class);
        RecyclerView grid = entries(demo);
        grid.findViewHolderForAdapterPosition(2 + 7).itemView.performClick();
        ShadowActivity.IntentForResult scan = shadowOf(demo).getNextStartedActivityForResult();
        assertEquals(ScanActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(100, scan.requestCode);

        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent feed = shadowOf(demo).getNextStartedActivity();
        assertEquals(FeedInfoActivity.class.getName(), feed.getComponent().getClassName());
        assertEquals(70371055239184L, feed.getLongExtra("extra_feed_id", 0));
    }

    /** The demo home's entry grid, laid out so that each entry has its button. */
    public static RecyclerView entries(DemoHomeActivity demo) {
        RecyclerView grid = demo.findViewById(R.id.rv_demo_grid);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        return grid;
    }
}
