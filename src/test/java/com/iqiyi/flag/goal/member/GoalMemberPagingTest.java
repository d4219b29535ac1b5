package com.iqiyi.flag.goal.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import app.goal.member.GoalMemberViewModel;
import app.pelvibex.GoalRepository;
import app.ui.base.BaseListFragment;
import com.iqiyi.flag.R;
import com.iqiyi.flag.data.model.UserModel;
import com.iqiyi.flag.data.remote.JResponse;
import com.iqiyi.flag.data.remote.PaginationResult;
import com.iqiyi.flag.data.remote.utils.JCorotineExtensionsKt;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;
import start.AppSession;
import start.StartDriver;

/**
 * The member list of a goal with 22 members pages 20 then 2 (admin first), a finger's drag up scrolling the
 * rows and loading the next page at their end, where one more drag shows the last row with the list at rest, and
 * reminding a member who has not checked in turns the row to "reminded", which the server keeps, and shows the
 * server's bubble with the rows below left in place (a phone's screen and fonts), the button and the bubble each on one
 * line, and on no other member's row.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class GoalMemberPagingTest {
    @BeforeClass
    public static void startServers() throws Exception {
        AppSession.startServers();
    }

    @AfterClass
    public static void stopServers() {
        AppSession.stopServers();
    }

    @Test
    public void membersPageAndRemind() throws Exception {
        AppSession.signIn("13800138002");
        OtherDevice admin = new OtherDevice(AppSession.api.baseUrl(), "admin-phone");
        long adminUid = admin.logIn("Ann");
        long goalId = admin.post("v2/goal/auth/create_goal", null, "{\"name\":\"Read\",\"max_goal_member_amount\":30,\"join_audit\":1}").getAsLong();
        for (int i = 0; i < 20; i++) {
            OtherDevice member = new OtherDevice(AppSession.api.baseUrl(), "member-" + i);
            member.logIn("Diver " + i);
            member.post("v2/goal/join_goal", "goal_id=" + goalId, null);
        }
        assertTrue(await(GoalRepository.requester.joinGoal2Async(goalId)).getData());

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        GoalMemberActivity.start(from, goalId, adminUid, true);
        GoalMemberActivity activity = Robolectric.buildActivity(GoalMemberActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        BaseListFragment fragment = (BaseListFragment) activity.getController();
        GoalMemberViewModel members = ((app.goal.member.GoalMemberAdapter) fragment).getViewModel();
        AppSession.await(() -> members.items.size() == 20);
        assertEquals(adminUid, members.items.get(0).getUid());
        assertTrue(members.hasMore);
        // a finger's drags up scroll the rows on; only the drag at the list's end loads the next page
        RecyclerView rows = fragment.getView().findViewById(R.id.rv_base_list);
        AppSession.await(() -> rows.getChildCount() > 0);
        for (int drags = 0; rows.canScrollVertically(1) && drags < 10; drags++) {
            int top = rows.getChildAdapterPosition(rows.getChildAt(0));
            StartDriver.drag(StartDriver.window(activity), rows, false);
            assertTrue(rows.getChildAdapterPosition(rows.getChildAt(0)) > top);
            assertEquals(20, members.items.size());
        }
        StartDriver.drag(StartDriver.window(activity), rows, false);
        AppSession.await(() -> members.items.size() == 22);
        assertFalse(members.hasMore);
        // one more drag brings the last row into the window, and the list rests at its end once the finger lifts
        StartDriver.drag(StartDriver.window(activity), rows, false);
        android.view.View last = rows.getLayoutManager().findViewByPosition(21);
        int[] at = new int[2];
        last.getLocationInWindow(at);
        assertTrue(at[1] + last.getHeight() <= StartDriver.window(activity).getHeight());
        assertEquals(0f, rows.getTop() + rows.getTranslationY(), 0f);

        UserModel first = members.items.get(1);
        assertEquals(1, first.getRemindState());
        rows.scrollToPosition(0);
        AppSession.await(() -> rows.findViewHolderForAdapterPosition(1) != null);
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_member_remind).performClick();
        AppSession.await(() -> members.items.get(1).getRemindState() == 2);
        // the bubble "Reminded Diver 0" leaves the button its room: the rows below stay on the page
        ShadowLooper.idleMainLooper();
        android.view.View below = rows.getLayoutManager().findViewByPosition(6);
        // the state text leaves the button and the bubble their room: each reads on one line
        android.view.View reminded = rows.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(1, ((TextView) reminded.findViewById(R.id.tv_member_remind)).getLineCount());
        assertEquals(1, ((TextView) reminded.findViewById(R.id.tv_member_remind_bubble)).getLineCount());
        assertTrue(below != null && below.getBottom() <= rows.getHeight());
        // drags to the list's end: a row reused for another member doesn't show that bubble
        for (int drags = 0; rows.canScrollVertically(1) && drags < 10; drags++) StartDriver.drag(StartDriver.window(activity), rows, false);
        for (int i = 0; i < rows.getChildCount(); i++)
            assertEquals("", ((TextView) rows.getChildAt(i).findViewById(R.id.tv_member_remind_bubble)).getText().toString());
        UserModel again = await(GoalRepository.requester.getGoalMembersAsync(null, 20, goalId)).getData().getList().get(1);
        assertEquals(first.getUid(), again.getUid());
        assertEquals(2, again.getRemindState());
    }

    private static <T> JResponse<T> await(Deferred<JResponse<T>> call) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> JCorotineExtensionsKt.awaitOrError(call, c));
    }
}
