package com.iqiyi.flag.goal.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Switch;
import app.crop.model.LocalImage;
import app.pelvibex.GoalRepository;
import com.iqiyi.flag.R;
import com.iqiyi.flag.data.model.Goal2;
import com.iqiyi.flag.data.remote.JResponse;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;
import start.AppSession;

/**
 * A goal is created through the intro, edit and complete screens. An empty name is refused; the cap is held
 * to 200; the server keeps the name, description, cover, join switch and cap; the complete page opens the goal.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GoalCreateScreensTest {
    @BeforeClass
    public static void startServers() throws Exception {
        AppSession.startServers();
    }

    @AfterClass
    public static void stopServers() {
        AppSession.stopServers();
    }

    @Test
    public void createGoalThroughTheScreens() throws Exception {
        long uid = AppSession.signIn("13800138001");
        GoalCreateIntroActivity intro = Robolectric.buildActivity(GoalCreateIntroActivity.class).setup().get();
        intro.findViewById(R.id.tv_goal_create_start).performClick();
        Intent toEdit = shadowOf(intro).getNextStartedActivity();
        assertEquals(GoalCreateEditActivity.class.getName(), toEdit.getComponent().getClassName());

        ActivityController<GoalCreateEditActivity> controller = Robolectric.buildActivity(GoalCreateEditActivity.class, toEdit).setup();
        GoalCreateEditActivity edit = controller.get();
        // the cover that the picker hands back
        GoalCreateEditActivity.Companion.startWithImage(edit, new LocalImage("http://img/run.jpg", "/sdcard/run.jpg", "f1"));
        controller.newIntent(shadowOf(edit).getNextStartedActivity());

        click(edit);
        assertEquals(edit.getString(R.string.goal_edit_toast_no_name), ((android.widget.TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertNull(shadowOf(edit).peekNextStartedActivity());

        ((EditText) edit.findViewById(R.id.et_goal_name)).setText("  Run 5k ");
        ((EditText) edit.findViewById(R.id.et_goal_introduction)).setText("every morning");
        ((EditText) edit.findViewById(R.id.et_allow_num)).setText("250");
        edit.onKeyboardVisibilityChanged(false);
        assertEquals("200", ((EditText) edit.findViewById(R.id.et_allow_num)).getText().toString());
        ((Switch) edit.findViewById(R.id.sw_allow_join)).setChecked(false);
        // the button takes one tap per 2 s
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        click(edit);
        AppSession.await(() -> shadowOf(edit).peekNextStartedActivity() != null);
        Intent toComplete = shadowOf(edit).getNextStartedActivity();
        assertEquals(GoalCreateCompleteActivity.class.getName(), toComplete.getComponent().getClassName());
        long goalId = toComplete.getLongExtra("EXTRA_GOAL_ID", -1);

        JResponse<Goal2> kept = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (s, c) -> com.iqiyi.flag.data.remote.utils.JCorotineExtensionsKt.awaitOrError(GoalRepository.requester.getGoal2DetailAsync(goalId), c));
        Goal2 goal = kept.getData();
        assertEquals(uid, goal.getUid());
        assertEquals("Run 5k", goal.getName());
        assertEquals("every morning", goal.getDescription());
        assertEquals("http://img/run.jpg", goal.getCoverUrl());
        assertEquals(200, goal.getMaxGoalMemberAmount());
        assertEquals(0, goal.getJoinAudit());

        GoalCreateCompleteActivity complete = Robolectric.buildActivity(GoalCreateCompleteActivity.class, toComplete).setup().get();
        complete.findViewById(R.id.tv_goal_create_ok).performClick();
        Intent link = shadowOf(complete).getNextStartedActivity();
        assertTrue(String.valueOf(link), String.valueOf(link.getDataString()).contains("to=13&key=" + goalId));
    }

    private static void click(GoalCreateEditActivity edit) {
        edit.findViewById(R.id.btn_create_goal).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
