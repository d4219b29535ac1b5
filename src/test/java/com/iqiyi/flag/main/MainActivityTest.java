package com.iqiyi.flag.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import com.iqiyi.flag.R;

/** The main shell after the app's start: four pages (home, square, messages, profile), a tab click shows its page, and the unread count drives the message tab's dot. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MainActivityTest {

    @Test
    public void fourTabsAndATabClickShowsItsPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pages = main.findViewById(R.id.vp_main_fragments);
        assertEquals(4, pages.getAdapter().getCount());
        assertEquals(0, pages.getCurrentItem());

        main.findViewById(R.id.v_main_tab_profile).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, pages.getCurrentItem());

        // the unread-message count posted on the app's bus shows and hides the message tab's dot
        event.dispatch.EventBus.getDefault().post(new app.flag.state.ResultState.ResultStateFlag(null, true));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_main_tab_point_message).getVisibility());
        event.dispatch.EventBus.getDefault().post(new app.flag.state.ResultState.ResultStateFlag(null, false));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, main.findViewById(R.id.iv_main_tab_point_message).getVisibility());
    }
}
