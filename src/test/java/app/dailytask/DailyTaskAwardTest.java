package app.dailytask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import app.award.anim.AwardAnimBean;
import app.pelvibex.RemoteRequesterHolder;
import com.iqiyi.flag.data.model.FeedPublishParam;
import com.iqiyi.flag.data.model.Status;
import com.iqiyi.flag.data.model.Task;
import com.iqiyi.flag.data.model.TaskScore;
import com.iqiyi.flag.data.remote.utils.JCorotineExtensionsKt;
import java.lang.ref.WeakReference;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import start.AppSession;

/**
 * The daily task calendar loads five days at a time; a task's award is refused before the user checks in to
 * it and granted after, and the energy, the next calendar answer and the daily page's row (done, no second check-in)
 * then show it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DailyTaskAwardTest {
    @BeforeClass
    public static void startServers() throws Exception {
        AppSession.startServers();
    }

    @AfterClass
    public static void stopServers() {
        AppSession.stopServers();
    }

    @Test
    public void daysCheckInAwardAndEnergy() throws Exception {
        AppSession.signIn("13800138006");
        DailyTaskViewController days = new DailyTaskViewController();
        days.loadTasks();
        AppSession.await(() -> days.tasks.size() == 5);
        assertTrue(days.autoRefresh);
        Task today = days.tasks.get(0).getTasks().get(0);
        long taskId = today.getTaskId();
        assertNull(today.getCheckState());

        AwardAnimBean bean = new AwardAnimBean(taskId, 1, today.getScore(), new Point(), new WeakReference<>(null), new WeakReference<>(null));
        days.submitHelperBean(taskId, bean);
        AppSession.await(() -> days.helperLiveData.getValue() != null && days.helperLiveData.getValue().getStatus() != Status.LOADING);
        assertEquals(Status.ERROR, days.helperLiveData.getValue().getStatus());

        FeedPublishParam checkIn = new FeedPublishParam(null, taskId, 1, 3, "done", null, null, null, 0, 0, null, null, null, null);
        com.iqiyi.flag.data.remote.JResponse<com.iqiyi.flag.data.model.Feed> posted = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (s, c) -> JCorotineExtensionsKt.awaitOrError(RemoteRequesterHolder.requester.publishFeedV2Async("1.2.5", checkIn), c));
        assertTrue(posted.isSuccessful());
        Object refused = days.helperLiveData.getValue();
        days.submitHelperBean(taskId, bean);
        AppSession.await(() -> days.helperLiveData.getValue() != refused && days.helperLiveData.getValue().getStatus() != Status.LOADING);
        assertSame(bean, days.helperLiveData.getValue().getData());

        days.loadEnergy();
        AppSession.await(() -> days.signLiveData.getValue() != null && days.signLiveData.getValue().getStatus() == Status.SUCCESS);
        TaskScore energy = days.taskScores.get(0);
        assertEquals(today.getScore(), energy.getScore());

        DailyTaskViewController again = new DailyTaskViewController();
        again.loadTasks();
        AppSession.await(() -> again.tasks.size() == 5);
        assertEquals(2, again.tasks.get(0).getTasks().get(0).getCheckState().intValue());

        com.iqiyi.flag.dailytask.DailyTaskActivity page = org.robolectric.Robolectric.buildActivity(com.iqiyi.flag.dailytask.DailyTaskActivity.class).setup().get();
        AppSession.await(() -> page.getWindow().getDecorView().findViewWithTag(taskId) != null);
        android.view.View row = page.getWindow().getDecorView().findViewWithTag(taskId);
        assertTrue(row.findViewById(com.iqiyi.flag.R.id.iv_task_achievements).getVisibility() == android.view.View.VISIBLE);
        assertFalse(row.findViewById(com.iqiyi.flag.R.id.tv_task_publish_state).isEnabled());
    }
}
