package com.iqiyi.flag.dailytask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.iqiyi.flag.R;
import com.iqiyi.flag.data.local.db.entities.PublishEntity;
import com.iqiyi.flag.data.model.Task;
import app.pelvibex.FeedRepository;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import start.AppSession;

/**
 * A check-in published from a daily task goes back to the task page that is open, whose onNewIntent hands it to the
 * publish queue (the manifest makes the page single-task); once published, the page shows today whole, its task done.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CheckInFromPublishTest {
    @BeforeClass
    public static void startServers() throws Exception {
        AppSession.startServers();
    }

    @AfterClass
    public static void stopServers() {
        AppSession.stopServers();
    }

    @Test
    public void theOpenTaskPageTakesThePublishedCheckIn() throws Exception {
        AppSession.signIn("13800138041");
        ActivityController<DailyTaskActivity> controller = Robolectric.buildActivity(DailyTaskActivity.class).setup();
        DailyTaskActivity page = controller.get();
        AppSession.await(() -> page.getViewController().tasks.size() > 0 && page.findViewById(R.id.tv_task_publish_state) != null);
        Task task = page.getViewController().tasks.get(0).getTasks().get(0);
        PublishEntity entity = new PublishEntity();
        entity.setTaskId(task.getTaskId());
        entity.setDescription("Stretched");
        entity.setState(2);

        DailyTaskActivity.Companion.startFromPublish(page, entity);
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(back.getComponent(), 0).launchMode);
        controller.newIntent(back);
        assertTrue(FeedRepository.INSTANCE.getPublishQueue().stream().anyMatch(e -> e.getPublishId() == entity.getPublishId()));

        // once it is published, the page shows today's page whole (the calendar lists the latest day first, from its
        // bottom), with the task done
        AppSession.await(() -> entity.getState() == 5 && task.getCheckState() != null);
        AppSession.idle();
        RecyclerView calendar = page.findViewById(R.id.rv_calendar);
        View today = calendar.getLayoutManager().findViewByPosition(0);
        assertEquals(0, today.getTop());
        assertEquals(calendar.getHeight(), today.getBottom());
        assertEquals(View.VISIBLE, today.findViewWithTag(task.getTaskId()).findViewById(R.id.iv_task_achievements).getVisibility());

        // with no task page open, the page that the publish starts hands the check-in to the queue as it is made
        controller.pause().stop().destroy();
        PublishEntity again = new PublishEntity();
        again.setTaskId(task.getTaskId());
        again.setDescription("Stretched again");
        again.setState(2);
        DailyTaskActivity.Companion.startFromPublish(page, again);
        Robolectric.buildActivity(DailyTaskActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        assertTrue(FeedRepository.INSTANCE.getPublishQueue().stream().anyMatch(e -> e.getPublishId() == again.getPublishId()));
    }
}
