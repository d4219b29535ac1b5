package com.iqiyi.flag.dailytask.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import app.dailytask.DailyTaskViewController;
import app.dailytask.album.coroutine.TaskViewController;
import app.pelvibex.RemoteRequesterHolder;
import com.iqiyi.flag.R;
import com.iqiyi.flag.data.model.FeedPublishParam;
import com.iqiyi.flag.data.model.Status;
import com.iqiyi.flag.data.model.Task;
import com.iqiyi.flag.data.remote.utils.JCorotineExtensionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;
import start.AppSession;

/**
 * A checked-in task's album opens from the calendar, offers review instead of check-in, lists the task's
 * feeds, and its task icon claims the award once (the collected mark shows); opened from a post's task tag, with
 * the task's id only, the album loads and shows that task.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TaskAlbumTest {
    @BeforeClass
    public static void startServers() throws Exception {
        AppSession.startServers();
    }

    @AfterClass
    public static void stopServers() {
        AppSession.stopServers();
    }

    @Test
    public void albumListsFeedsAndClaimsAward() throws Exception {
        AppSession.signIn("13800138007");
        DailyTaskViewController days = new DailyTaskViewController();
        days.loadTasks();
        AppSession.await(() -> days.tasks.size() == 5);
        long taskId = days.tasks.get(0).getTasks().get(0).getTaskId();
        FeedPublishParam checkIn = new FeedPublishParam(null, taskId, 1, 3, "done", null, null, null, 0, 0, null, null, null, null);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (s, c) -> JCorotineExtensionsKt.awaitOrError(RemoteRequesterHolder.requester.publishFeedV2Async("1.2.5", checkIn), c));
        DailyTaskViewController again = new DailyTaskViewController();
        again.loadTasks();
        AppSession.await(() -> again.tasks.size() == 5);
        Task task = again.tasks.get(0).getTasks().get(0);

        TaskAlbumActivity.Companion.startWithTask(RuntimeEnvironment.getApplication(), task, 12, 16);
        TaskAlbumActivity page = Robolectric.buildActivity(TaskAlbumActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        assertEquals(View.GONE, page.findViewById(R.id.btn_check).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.btn_review).getVisibility());
        TaskViewController album = page.getViewController();
        AppSession.await(() -> album.feeds.size() == 1);
        assertEquals("done", album.feeds.get(0).getText());

        page.findViewById(R.id.iv_task_type).performClick();
        AppSession.await(() -> album.awardLiveData.getValue() != null && album.awardLiveData.getValue().getStatus() != Status.LOADING);
        assertEquals(Status.SUCCESS, album.awardLiveData.getValue().getStatus());
        assertEquals(page.getString(R.string.task_album_award_draw_success), ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_award_collected).getVisibility());
        // a finger's second tap on the icon claims nothing more
        Object claimed = album.awardLiveData.getValue();
        View icon = page.findViewById(R.id.iv_task_type);
        long t = SystemClock.uptimeMillis();
        icon.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        icon.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        AppSession.idle();
        assertSame(claimed, album.awardLiveData.getValue());

        // a post's task tag opens the album with the task's id only: the album loads that task
        TaskAlbumActivity.Companion.startWithTaskId(RuntimeEnvironment.getApplication(), taskId);
        TaskAlbumActivity fromTag = Robolectric.buildActivity(TaskAlbumActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        AppSession.await(() -> fromTag.getViewController().getTask() != null);
        assertEquals(task.getDescription(), ((TextView) fromTag.findViewById(R.id.tv_task_description)).getText().toString());
        assertEquals(View.GONE, fromTag.findViewById(R.id.btn_check).getVisibility());
        assertEquals(View.VISIBLE, fromTag.findViewById(R.id.iv_award_collected).getVisibility());
        assertNotEquals("0/0", ((TextView) fromTag.findViewById(R.id.tv_title)).getText().toString());
    }
}
