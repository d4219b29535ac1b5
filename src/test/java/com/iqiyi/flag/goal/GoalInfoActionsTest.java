package com.iqiyi.flag.goal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import app.feed.ui.FeedListViewModel;
import app.goal.info.GoalDetailViewModel;
import app.pelvibex.GoalRepository;
import app.pelvibex.LoginManager;
import com.iqiyi.flag.R;
import com.iqiyi.flag.data.model.Goal2;
import com.iqiyi.flag.data.model.Status;
import com.iqiyi.flag.data.remote.JResponse;
import com.iqiyi.flag.data.remote.utils.JCorotineExtensionsKt;
import com.iqiyi.flag.goal.member.GoalMemberActivity;
import java.util.List;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Deferred;
import localserver.api.OtherDevice;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import start.AppSession;
import start.StartDriver;

/**
 * The goal page of another user's goal shows it and its feed tab, and a drag down on the feed fetches it again;
 * the user joins, watches, reports it, opens its members and leaves it, and each step shows up in the server's next answer.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class GoalInfoActionsTest {
    @BeforeClass
    public static void startServers() throws Exception {
        AppSession.startServers();
    }

    @AfterClass
    public static void stopServers() {
        AppSession.stopServers();
    }

    @Test
    public void joinWatchReportMembersLeave() throws Exception {
        long uid = AppSession.signIn("13800138004");
        OtherDevice admin = new OtherDevice(AppSession.api.baseUrl(), "admin-phone");
        long adminUid = admin.logIn("Ann");
        long goalId = admin.post("v2/goal/auth/create_goal", null, "{\"name\":\"Run\",\"description\":\"5k\",\"max_goal_member_amount\":5,\"join_audit\":1}").getAsLong();
        admin.post("v2/feed/auth/publish", null, "{\"goal_id\":" + goalId + ",\"feed_type\":3,\"text\":\"day one\"}");

        GoalInfoActivity.Launcher.startFromContext(RuntimeEnvironment.getApplication(), goalId);
        GoalInfoActivity page = Robolectric.buildActivity(GoalInfoActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        GoalDetailViewModel goal = GoalInfoActivity.getViewController(page);
        AppSession.await(() -> goal.goal != null);
        assertEquals("Run", ((TextView) page.findViewById(R.id.tv_goal_title)).getText().toString());
        assertEquals(page.getString(R.string.goal_join), ((TextView) page.findViewById(R.id.btn_create_goal)).getText().toString());
        FeedListViewModel feeds = ((app.goal.info.FlagDetailFragment) page.getSupportFragmentManager().getFragments().get(0)).getViewModel();
        AppSession.await(() -> feeds.feeds.size() == 1);
        assertEquals("day one", feeds.feeds.get(0).getText());
        assertTrue(page.findViewById(R.id.lv_goal_info).getVisibility() != View.VISIBLE);

        // someone joins meanwhile: a finger's drag down on the feed pulls the page's refresh (get_goal_se_detail)
        OtherDevice other = new OtherDevice(AppSession.api.baseUrl(), "other-phone");
        other.logIn("Bo");
        other.post("v2/goal/join_goal", "goal_id=" + goalId, null);
        StartDriver.drag(StartDriver.window(page), page.findViewById(R.id.vp_goal_list), true);
        AppSession.await(() -> goal.goal.getMemberAmount() == 2);

        page.findViewById(R.id.btn_create_goal).performClick();
        AppSession.await(() -> goal.goal.getJoined() && goal.goal.getMemberAmount() == 3
                && page.getString(R.string.goal_record_feed).equals(((TextView) page.findViewById(R.id.btn_create_goal)).getText().toString()));

        page.findViewById(R.id.iv_concerned).performClick();
        AppSession.await(() -> page.findViewById(R.id.iv_concerned).isSelected());
        List<Goal2> watched = await(GoalRepository.requester.getConcernedGoalsAsync(uid, null, 20, 0)).getData().getList();
        assertEquals(goalId, watched.get(0).getGoalSeId());

        goal.reportGoal();
        AppSession.await(() -> goal.followState.getValue() != null && goal.followState.getValue().getStatus() == Status.SUCCESS);

        page.findViewById(R.id.tv_goal_participate).performClick();
        Intent members = shadowOf(page).getNextStartedActivity();
        assertEquals(GoalMemberActivity.class.getName(), members.getComponent().getClassName());
        assertEquals(goalId, members.getLongExtra("extra_goal_id", -1));
        assertEquals(adminUid, members.getLongExtra("extra_admin_id", -1));

        goal.leaveGoal();
        AppSession.await(page::isFinishing);
        assertFalse(await(GoalRepository.requester.getGoal2DetailAsync(goalId)).getData().getJoined());
        assertTrue(LoginManager.INSTANCE.isLoggedIn());
    }

    private static <T> JResponse<T> await(Deferred<JResponse<T>> call) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> JCorotineExtensionsKt.awaitOrError(call, c));
    }
}
