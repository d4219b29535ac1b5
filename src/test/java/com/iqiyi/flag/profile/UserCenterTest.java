package com.iqiyi.flag.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;
import app.feed.ui.BaseProfileFeedFragment;
import app.flag.goallist.GoalListFragment;
import app.flag.goallist.ProfileFragment;
import com.iqiyi.flag.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import java.util.concurrent.TimeUnit;
import localserver.api.OtherDevice;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;
import start.AppSession;
import start.StartDriver;

/**
 * User centre: another user's page shows their name, the goals they are in (the list's refresh header closing by
 * itself, its load-more ending at the last page) and the feeds they posted, from the API stand-in; a link to another
 * user's page, reusing it, shows that user.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class UserCenterTest {
    @BeforeClass
    public static void startServers() throws Exception {
        AppSession.startServers();
    }

    @AfterClass
    public static void stopServers() {
        AppSession.stopServers();
    }

    @Test
    public void showsUsersGoalsAndFeeds() throws Exception {
        AppSession.signIn("13800138021");
        OtherDevice ann = new OtherDevice(AppSession.api.baseUrl(), "ann-phone");
        long annUid = ann.logIn("Ann");
        ann.post("v2/goal/auth/create_goal", null, "{\"name\":\"Run\",\"join_audit\":1}");
        ann.post("v2/feed/auth/publish", null, "{\"feed_type\":3,\"text\":\"Ran 5k\"}");

        Application app = RuntimeEnvironment.getApplication();
        UserCenterActivity.Companion.startWithUserId(app, false, annUid, false);
        ActivityController<UserCenterActivity> screen = Robolectric.buildActivity(UserCenterActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        UserCenterActivity page = screen.get();
        ProfileFragment profile = (ProfileFragment) page.getSupportFragmentManager().findFragmentById(R.id.fl_profile_fragment);

        GoalListFragment goals = profile.getPagerAdapter().getGoalsFragment();
        AppSession.await(() -> goals.viewModel.goals.size() == 1);
        assertEquals("Run", goals.viewModel.goals.get(0).getName());
        // the list's header, opened by the load's autoRefresh that no refresh listener takes, closes by itself in 3 s
        SmartRefreshLayout header = goals.getView().findViewById(R.id.srl_profile_flag);
        assertTrue(header.isRefreshing());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertFalse(header.isRefreshing());
        // that was the last page: a pull up past it asks for no more, so a goal Ann starts meanwhile (listed first)
        // can't bring "Run" in a second time
        ann.post("v2/goal/auth/create_goal", null, "{\"name\":\"Swim\",\"join_audit\":1}");
        StartDriver.drag(StartDriver.window(page), header, false);
        AppSession.await(() -> !header.isLoading());
        assertEquals(1, goals.viewModel.goals.size());
        BaseProfileFeedFragment feeds = profile.getPagerAdapter().getFlagDynamicsFragment();
        AppSession.await(() -> feeds.getViewModel().feeds.size() == 1);
        assertEquals("Ran 5k", feeds.getViewModel().feeds.get(0).getText());
        TextView name = profile.getView().findViewById(R.id.tv_nickname);
        AppSession.await(() -> "Ann".equals(name.getText().toString()));

        // a link to another user's page reaches this page, on top, as a new intent: it shows that user
        OtherDevice bob = new OtherDevice(AppSession.api.baseUrl(), "bob-phone");
        long bobUid = bob.logIn("Bob");
        bob.post("v2/feed/auth/publish", null, "{\"feed_type\":3,\"text\":\"Swam 1k\"}");
        screen.newIntent(new Intent(app, UserCenterActivity.class).putExtra("com.iqiyi.flag.extra.LINK_ID", bobUid));
        AppSession.await(() -> feeds.getViewModel().feeds.size() == 1 && "Swam 1k".equals(feeds.getViewModel().feeds.get(0).getText()));
        AppSession.await(() -> "Bob".equals(name.getText().toString()));
    }
}
