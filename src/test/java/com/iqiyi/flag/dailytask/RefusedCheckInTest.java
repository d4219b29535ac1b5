package com.iqiyi.flag.dailytask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import app.core.flag.feed.publish.PublishManager;
import app.feed.publish.PublishListener;
import com.iqiyi.flag.R;
import com.iqiyi.flag.data.local.db.entities.PublishEntity;
import com.iqiyi.flag.data.model.Feed;
import com.iqiyi.flag.data.model.Task;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import start.AppSession;

/**
 * A check-in that the server refuses (a past day's task is closed) fails in the publish queue: the daily page's row
 * shows its retry, changed on the main thread, where the publish queue tells its listeners (a view changed from a
 * worker throws).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RefusedCheckInTest {
    @BeforeClass
    public static void startServers() throws Exception {
        AppSession.startServers();
    }

    @AfterClass
    public static void stopServers() {
        AppSession.stopServers();
    }

    @Test
    public void aRefusedCheckInShowsItsRetry() {
        AppSession.signIn("13800138043");
        DailyTaskActivity page = Robolectric.buildActivity(DailyTaskActivity.class).setup().get();
        AppSession.await(() -> page.getViewController().tasks.size() > 1);
        Task past = page.getViewController().tasks.get(1).getTasks().get(0);
        ((RecyclerView) page.findViewById(R.id.rv_calendar)).scrollToPosition(1);
        AppSession.await(() -> page.getWindow().getDecorView().findViewWithTag(past.getTaskId()) != null);
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        List<Thread> failedOn = new CopyOnWriteArrayList<>();
        PublishListener watcher = new PublishListener() {
            public void onEntityCancelled(PublishEntity entity) { failedOn.add(Thread.currentThread()); }
            public void onEntityUpdated(PublishEntity entity) { }
            public void onEntityRemoved(PublishEntity entity) { }
            public void onEntityFeedUpdated(PublishEntity entity, Feed feed) { }
            public void onRefresh() { }
        };
        PublishManager.INSTANCE.addListener(new WeakReference<>(watcher));
        Thread.UncaughtExceptionHandler was = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
        try {
            PublishEntity entity = new PublishEntity();
            entity.setTaskId(past.getTaskId());
            entity.setDescription("Stretched yesterday");
            entity.setState(2);
            PublishManager.INSTANCE.addEntity(page, entity, true);
            AppSession.await(() -> entity.getState() == 4);
            AppSession.idle();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(was);
            PublishManager.INSTANCE.removeListener(watcher);
        }
        assertTrue(crashes.toString(), crashes.isEmpty());
        assertEquals(List.of(Looper.getMainLooper().getThread()), failedOn);
        View row = page.getWindow().getDecorView().findViewWithTag(past.getTaskId());
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_task_publish_retry).getVisibility());
    }
}
