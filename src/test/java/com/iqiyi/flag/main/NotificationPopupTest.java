package com.iqiyi.flag.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import app.pelvibex.GoalRepository;
import com.iqiyi.flag.R;
import com.iqiyi.flag.data.local.PrefSettings;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import localserver.api.OtherDevice;
import start.AppSession;

/** The main screen's notification popup: for a signed-in user who watches a goal and has notifications off, at most once in 7 days. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NotificationPopupTest {
    @BeforeClass
    public static void startServers() throws Exception {
        AppSession.startServers();
    }

    @AfterClass
    public static void stopServers() {
        AppSession.stopServers();
    }

    @Test
    public void popupForAWatcherWithNotificationsOffAtMostOnceInSevenDays() throws Exception {
        AppSession.signIn("13800138011");
        OtherDevice other = new OtherDevice(AppSession.api.baseUrl(), "other-phone");
        other.logIn("Ann");
        long goalId = other.post("v2/goal/auth/create_goal", null, "{\"name\":\"Run\"}").getAsLong();
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> GoalRepository.INSTANCE.encourageGoal(goalId, true, c));
        // its only member leaves, so the goal is closed and off the popular page, but still watched
        other.post("v2/goal/leave_goal", "goal_id=" + goalId, null);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(nm).setNotificationsEnabled(false);

        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppSession.await(() -> first.findViewById(R.id.np_notice).getVisibility() == View.VISIBLE);
        long shownAt = PrefSettings.INSTANCE.getNOTIFICATION_LAST_POPUP_TIME();
        assertTrue(shownAt > 0);

        // within 7 days of the last popup a new main screen does not show it again
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(View.GONE, second.findViewById(R.id.np_notice).getVisibility());
        assertEquals(shownAt, PrefSettings.INSTANCE.getNOTIFICATION_LAST_POPUP_TIME());
    }
}
