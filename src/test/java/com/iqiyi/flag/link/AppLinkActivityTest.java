package com.iqiyi.flag.link;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import app.link.LinkParams;
import app.pelvibex.LoginManager;
import com.iqiyi.flag.R;
import com.iqiyi.flag.goal.GoalInfoActivity;
import com.iqiyi.flag.main.MainActivity;

/** Deep links: AppLinkActivity turns iqiyi-flag://host?to=&key= into MainActivity's link params, which pick a tab (also when the link starts the main screen) or open a page; http links open MainActivity bare. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppLinkActivityTest {

    private static Intent follow(String url) {
        AppLinkActivity link = Robolectric.buildActivity(AppLinkActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(url))).setup().get();
        assertTrue(link.isFinishing());
        Intent main = shadowOf(link).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return main;
    }

    @Test
    public void linkTargetsPickATabOrOpenTheirPage() {
        Intent main = follow("iqiyi-flag://push?to=9&key=5");
        LinkParams params = main.getParcelableExtra("com.iqiyi.flag.extra.LINK_PARAMS");
        assertEquals(Integer.valueOf(9), params.getTo());
        // A link that starts MainActivity makes the profile tab primary before its page has a view.
        MainActivity cold = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, ((ViewPager) cold.findViewById(R.id.vp_main_fragments)).getCurrentItem());
        // The link reaches the running MainActivity (CLEAR_TOP) through onNewIntent.
        ActivityController<MainActivity> running = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        running.newIntent(main);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, ((ViewPager) running.get().findViewById(R.id.vp_main_fragments)).getCurrentItem());

        shadowOf(running.get()).clearNextStartedActivities();
        running.newIntent(follow("iqiyi-flag://inner?to=13&key=42&login=0"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(running.get()).getNextStartedActivity();
        assertEquals(GoalInfoActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(42L, page.getLongExtra("com.iqiyi.flag.extra.LINK_ID", -1));

        assertNull(follow("https://www.example.com/a").getParcelableExtra("com.iqiyi.flag.extra.LINK_PARAMS"));

        // signed out, a link that needs login waits for the login sheet's sign-in, then opens MainActivity with its params
        AppLinkActivity link = Robolectric.buildActivity(AppLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("iqiyi-flag://push?to=9&key=5&login=1"))).setup().get();
        LoginManager.INSTANCE.getLoginCallback().invoke();
        Intent started;
        do {
            started = shadowOf(link).getNextStartedActivity();
        } while (!MainActivity.class.getName().equals(started.getComponent().getClassName()));
        params = started.getParcelableExtra("com.iqiyi.flag.extra.LINK_PARAMS");
        assertEquals(Integer.valueOf(9), params.getTo());
        assertTrue(link.isFinishing());
    }
}
