package app.pelvibex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.discover.feed.RecommendFeedListViewController;
import app.profile.viewmodel.UserProfileViewModel;
import com.iqiyi.flag.data.local.PrefSettings;
import com.iqiyi.flag.data.model.Feed;
import com.iqiyi.flag.data.model.Status;
import com.iqiyi.flag.data.model.UserModel;
import com.iqiyi.flag.data.remote.JResponse;
import java.util.List;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import localserver.api.OtherDevice;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import start.AppSession;

/**
 * Once the passport user signs in, the app's own account logs in by itself and keeps its profile; the
 * profile page loads it, the discover feed bans another user (whose posts then leave the recommendations) and
 * reports one; the cloud-control strategy that the start polls arrives.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OwnAccountTest {
    @BeforeClass
    public static void startServers() throws Exception {
        AppSession.startServers();
    }

    @AfterClass
    public static void stopServers() {
        AppSession.stopServers();
    }

    @Test
    public void autoLoginProfileBanReportAndStrategy() throws Exception {
        long uid = AppSession.signIn("13800138000");
        assertEquals(AppSession.passport.uidOfCookie(LoginManager.INSTANCE.getAuthCookie()).longValue(), uid);

        UserProfileViewModel profile = new UserProfileViewModel();
        profile.setSubjective(true);
        profile.refresh();
        AppSession.await(() -> profile.getUserLiveData().getValue() != null);
        UserModel me = profile.getUserLiveData().getValue().getData();
        assertEquals(uid, me.getUid());
        assertEquals(uid, PrefSettings.INSTANCE.getUSER_PROFILE().getUid());

        OtherDevice other = new OtherDevice(AppSession.api.baseUrl(), "other-phone");
        long otherUid = other.logIn("Ann");
        other.post("v2/feed/auth/publish", null, "{\"feed_type\":3,\"text\":\"first run\"}");
        assertEquals(1, recommended().size());
        RecommendFeedListViewController discover = new RecommendFeedListViewController();
        discover.banUser(otherUid);
        AppSession.await(() -> discover.getBanResult().getValue() != null);
        assertEquals(otherUid, discover.getBanResult().getValue().getData().longValue());
        assertTrue(recommended().isEmpty());

        profile.fetchUserState(otherUid);
        AppSession.await(() -> profile.getActionState().getValue() != null && profile.getActionState().getValue().getStatus() != Status.LOADING);
        assertEquals(Status.SUCCESS, profile.getActionState().getValue().getStatus());

        AppSession.await(() -> PelviBexManager.INSTANCE.getStrategySet() != null);
        assertTrue(PelviBexManager.INSTANCE.getStrategySet().getCommentStrategy().getInputBoxEnable());
    }

    private static List<Feed> recommended() throws InterruptedException {
        JResponse<List<Feed>> r = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> FeedRepository.INSTANCE.getRecommendFeeds(c));
        assertNotNull(String.valueOf(r), r.getData());
        return r.getData();
    }
}
