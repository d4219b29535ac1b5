package app.core.flag.feed.publish;

import static org.junit.Assert.assertEquals;

import app.pelvibex.GoalRepository;
import com.iqiyi.flag.data.local.db.entities.PublishEntity;
import com.iqiyi.jvideoedit.data.VideoEditModel;
import java.io.File;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import localserver.api.OtherDevice;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import start.AppSession;

/**
 * A failed post: the server refuses a post to a goal the user has not joined, so the queue
 * marks it failed (4); after joining, retrying it from the queue publishes it (5).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PublishRetryTest {
    @BeforeClass
    public static void startServers() throws Exception {
        AppSession.startServers();
    }

    @AfterClass
    public static void stopServers() {
        AppSession.stopServers();
    }

    @Test
    public void failedPostIsRetried() throws Exception {
        OtherDevice admin = new OtherDevice(AppSession.api.baseUrl(), "admin-phone");
        admin.logIn("Ann");
        long goalId = admin.post("v2/goal/auth/create_goal", null, "{\"name\":\"Run\",\"join_audit\":1}").getAsLong();
        AppSession.signIn("13800138015");

        PublishEntity post = new PublishEntity();
        post.setMediaType(3);
        post.setGoalId(goalId);
        post.setDescription("Day one");
        post.setState(2);
        PublishManager.INSTANCE.addEntity(RuntimeEnvironment.getApplication(), post, true);
        AppSession.await(() -> post.getState() == 4);

        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> GoalRepository.INSTANCE.getRequester().joinGoal2Async(goalId).await(cont));
        PublishManager.INSTANCE.retryPublish(post.getPublishId());
        AppSession.await(() -> post.getState() == 5);
        assertEquals("Day one", admin.post("v2/feed/get_goal_feeds", "goal_id=" + goalId + "&index=0&size=10", null)
                .getAsJsonObject().getAsJsonArray("list").get(0).getAsJsonObject().get("text").getAsString());

        // a video whose picked file is gone fails its encode, and the entry is marked failed
        VideoEditModel clip = new VideoEditModel();
        clip.setPath(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.mp4").getPath());
        PublishEntity video = new PublishEntity();
        video.setMediaType(PublishEntity.MEDIA_TYPE_VIDEO);
        video.setVideoEditModel(clip);
        video.setState(2);
        PublishManager.INSTANCE.addEntity(RuntimeEnvironment.getApplication(), video, true);
        AppSession.await(() -> video.getState() == 4);
    }
}
