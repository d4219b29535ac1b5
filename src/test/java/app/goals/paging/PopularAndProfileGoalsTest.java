package app.goals.paging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.pelvibex.GoalRepository;
import app.profile.viewmodel.ProfileViewModel;
import com.iqiyi.flag.data.model.Status;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import start.AppSession;

/** The home tab's popular goals page by 12, and the profile lists the goals the user is in, latest joined first. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PopularAndProfileGoalsTest {
    @BeforeClass
    public static void startServers() throws Exception {
        AppSession.startServers();
    }

    @AfterClass
    public static void stopServers() {
        AppSession.stopServers();
    }

    @Test
    public void popularPagesAndProfileLists() throws Exception {
        long uid = AppSession.signIn("13800138005");
        OtherDevice other = new OtherDevice(AppSession.api.baseUrl(), "other-phone");
        other.logIn("Ann");
        long[] ids = new long[13];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = other.post("v2/goal/auth/create_goal", null, "{\"name\":\"Goal " + i + "\",\"join_audit\":1}").getAsLong();
        }

        RecommendViewModel popular = new RecommendViewModel();
        popular.loadGoals(false);
        AppSession.await(() -> popular.goals.size() == 12);
        assertTrue(popular.hasMore);
        popular.loadGoals(false);
        AppSession.await(() -> popular.goals.size() == 13);
        assertFalse(popular.hasMore);

        assertTrue(await(GoalRepository.requester.joinGoal2Async(ids[3])).getData());
        assertTrue(await(GoalRepository.requester.joinGoal2Async(ids[7])).getData());
        ProfileViewModel profile = new ProfileViewModel();
        profile.userId = uid;
        profile.loadGoals(true);
        AppSession.await(() -> profile.goalsResource.getValue() != null && profile.goalsResource.getValue().getStatus() == Status.SUCCESS);
        assertEquals(2, profile.goals.size());
        assertEquals(ids[7], profile.goals.get(0).getGoalSeId());

    }

    private static <T> JResponse<T> await(Deferred<JResponse<T>> call) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> JCorotineExtensionsKt.awaitOrError(call, c));
    }
}
