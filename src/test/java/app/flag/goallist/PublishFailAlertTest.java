package app.flag.goallist;

import static org.junit.Assert.assertEquals;

import android.view.View;
import app.core.flag.feed.publish.PublishManager;
import app.pelvibex.GoalRepository;
import com.iqiyi.flag.R;
import com.iqiyi.flag.data.local.db.entities.PublishEntity;
import com.iqiyi.flag.main.MainActivity;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import localserver.api.OtherDevice;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import start.AppSession;

/**
 * A publish with the profile tab open: the profile page's publish-fail alert shows while a post in the queue has
 * failed (the server refuses a post to a goal the user has not joined) and hides once its retry is published.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PublishFailAlertTest {
    @BeforeClass
    public static void startServers() throws Exception {
        AppSession.startServers();
    }

    @AfterClass
    public static void stopServers() {
        AppSession.stopServers();
    }

    @Test
    public void failedPostShowsTheProfileAlertUntilRetried() throws Exception {
        OtherDevice admin = new OtherDevice(AppSession.api.baseUrl(), "admin-phone");
        admin.logIn("Ann");
        long goalId = admin.post("v2/goal/auth/create_goal", null, "{\"name\":\"Swim\",\"join_audit\":1}").getAsLong();
        AppSession.signIn("13800138026");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.v_main_tab_profile).performClick();
        AppSession.await(() -> AppSession.shown(main, R.id.tv_nickname) != null);
        View alert = main.findViewById(R.id.iv_publish_fail_alert);

        PublishEntity post = new PublishEntity();
        post.setMediaType(3);
        post.setGoalId(goalId);
        post.setDescription("Lap one");
        post.setState(2);
        PublishManager.INSTANCE.addEntity(RuntimeEnvironment.getApplication(), post, true);
        AppSession.await(() -> post.getState() == 4 && alert.getVisibility() == View.VISIBLE);

        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> GoalRepository.INSTANCE.getRequester().joinGoal2Async(goalId).await(cont));
        PublishManager.INSTANCE.retryPublish(post.getPublishId());
        AppSession.await(() -> post.getState() == 5);
        AppSession.await(() -> alert.getVisibility() == View.GONE);
        assertEquals(View.GONE, alert.getVisibility());
    }
}
