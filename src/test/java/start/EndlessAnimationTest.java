package start;

import static org.junit.Assert.assertTrue;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.widget.ImageView;
import com.iqiyi.flag.R;
import com.iqiyi.flag.dailytask.album.TaskAlbumActivity;
import com.iqiyi.flag.data.model.Task;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/**
 * The start opens a page whose animation never ends: the task album of a checked-in task bounces its award until it is
 * claimed, and the activity's steps, each running the looper until it is idle, come back; the award shows, with a size.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class EndlessAnimationTest {
    @BeforeClass
    public static void startServers() throws Exception {
        AppSession.startServers();
    }

    @AfterClass
    public static void stopServers() {
        AppSession.stopServers();
    }

    @Test
    public void theAlbumOpensWhileItsAwardBounces() throws Exception {
        Task task = new Task();
        task.setCheckState(1);
        task.setTaskId(7L);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskAlbumActivity.class).putExtra("extra_task", task);
        TaskAlbumActivity album = StartDriver.held(() -> Robolectric.buildActivity(TaskAlbumActivity.class, intent).setup().get());
        ImageView award = album.findViewById(R.id.iv_task_type);
        assertTrue(((ObjectAnimator) award.getTag()).isRunning());
        // the award is the page's one thing to tap: after the first frame its picture gives the wrap_content view a
        // finger's size (24dp or more)
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        float finger = 24 * album.getResources().getDisplayMetrics().density;
        assertTrue(award.getWidth() + "x" + award.getHeight(), award.getWidth() >= finger && award.getHeight() >= finger);
    }
}
