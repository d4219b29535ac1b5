package com.iqiyi.flag.goal.create;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import app.pelvibex.GoalRepository;
import com.iqiyi.flag.R;
import com.iqiyi.flag.data.model.CreateGoal2Param;
import com.iqiyi.flag.data.model.Goal2;
import com.iqiyi.flag.data.remote.JResponse;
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
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;
import start.AppSession;

/** The admin edits the goal on the edit screen; the cap cannot fall below the three members, and the server keeps the edit. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GoalEditScreenTest {
    @BeforeClass
    public static void startServers() throws Exception {
        AppSession.startServers();
    }

    @AfterClass
    public static void stopServers() {
        AppSession.stopServers();
    }

    @Test
    public void adminEditsNameAndCapNotBelowMembers() throws Exception {
        AppSession.signIn("13800138003");
        long goalId = await(GoalRepository.requester.createGoal2Async(
                new CreateGoal2Param("Swim", "twice a week", "http://img/swim.jpg", "c1", 0, 0, 0L, 5, 1))).getData();
        for (String phone : new String[]{"a-phone", "b-phone"}) {
            OtherDevice other = new OtherDevice(AppSession.api.baseUrl(), phone);
            other.logIn(phone);
            other.post("v2/goal/join_goal", "goal_id=" + goalId, null);
        }
        Goal2 goal = await(GoalRepository.requester.getGoal2DetailAsync(goalId)).getData();
        assertEquals(3, goal.getMemberAmount());

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        GoalCreateEditActivity.Companion.startWithGoal(from, 1, goal, false);
        GoalCreateEditActivity edit = Robolectric.buildActivity(GoalCreateEditActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        EditText name = edit.findViewById(R.id.et_goal_name), cap = edit.findViewById(R.id.et_allow_num);
        assertEquals("Swim", name.getText().toString());
        assertEquals("5", cap.getText().toString());

        name.setText("Swim daily");
        cap.setText("1");
        edit.onKeyboardVisibilityChanged(false);
        assertEquals("3", cap.getText().toString());
        edit.findViewById(R.id.btn_create_goal).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AppSession.await(edit::isFinishing);
        assertEquals(edit.getString(R.string.goal_edit_updated), ((android.widget.TextView) ShadowToast.getLatestToast().getView()).getText().toString());

        Goal2 saved = await(GoalRepository.requester.getGoal2DetailAsync(goalId)).getData();
        assertEquals("Swim daily", saved.getName());
        assertEquals(3, saved.getMaxGoalMemberAmount());
        assertEquals("twice a week", saved.getDescription());
    }

    private static <T> JResponse<T> await(Deferred<JResponse<T>> call) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> JCorotineExtensionsKt.awaitOrError(call, c));
    }
}
