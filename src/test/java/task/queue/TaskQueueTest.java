package task.queue;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The serial task queue that the passport user store and logout use: tasks run one at a time in the
 * order queued, on the queue's own thread, and each one's onComplete follows on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TaskQueueTest {
    @Test
    public void tasksRunInOrderOffMainAndCompleteOnMain() throws Exception {
        List<String> events = new CopyOnWriteArrayList<>();
        for (int i = 0; i < 3; i++) {
            String name = "t" + i;
            TaskQueueHolder.ensureStarted();
            TaskQueueHolder.queue.enqueue(new QueueTask() {
                public void execute() {
                    events.add(name + " on " + Thread.currentThread().getName());
                }

                public synchronized void onComplete() {
                    events.add(name + " done " + (Looper.myLooper() == Looper.getMainLooper()));
                }
            });
        }
        for (int i = 0; i < 100 && events.size() < 6; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("[t0 on AsyncTaskQueue, t1 on AsyncTaskQueue, t2 on AsyncTaskQueue]",
                events.stream().filter(e -> e.contains(" on ")).collect(Collectors.toList()).toString());
        assertEquals("[t0 done true, t1 done true, t2 done true]",
                events.stream().filter(e -> e.contains(" done ")).collect(Collectors.toList()).toString());
    }
}
