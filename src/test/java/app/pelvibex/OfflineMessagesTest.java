package app.pelvibex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.iqiyi.flag.data.model.Feed;
import com.iqiyi.flag.data.model.FeedPublishParam;
import com.iqiyi.flag.data.model.HistoryMessage;
import com.iqiyi.flag.data.remote.JResponse;
import java.util.List;
import java.util.Map;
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
 * The messages received while away come as IM cloud-store messages (Base64 QYOneMessage); the app decodes
 * each (CloudProtoMessageParser) into its text and store id, and keeps the newest store id of each type.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OfflineMessagesTest {
    @BeforeClass
    public static void startServers() throws Exception {
        AppSession.startServers();
    }

    @AfterClass
    public static void stopServers() {
        AppSession.stopServers();
    }

    @Test
    public void offlineCommentIsDecoded() throws Exception {
        AppSession.signIn("13800138021");
        FeedPublishParam param = new FeedPublishParam(0L, 0L, 0, 3, "Swam 1k", null, null, null, 0, 0, null, null, null, null);
        JResponse<Feed> mine = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> FeedRepository.INSTANCE.publishFeedV2(param, cont));
        OtherDevice bob = new OtherDevice(AppSession.api.baseUrl(), "bob-phone");
        bob.logIn("Bob");
        bob.post("v1/ix/feed/comment_publish", null, "{\"feedId\":" + mine.getData().getFeedId() + ",\"content\":\"Well swum\"}");

        JResponse<Map<Integer, List<HistoryMessage>>> offline = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> MessageRepository.INSTANCE.loadOfflineMessages(cont));
        assertTrue(String.valueOf(offline), offline.isSuccessful());
        HistoryMessage comment = offline.getData().get(2).get(0);
        assertEquals("Well swum", comment.getContent());
        assertTrue(comment.getStoreId() > 0);
        assertEquals(comment.getStoreId(), (long) MessageRepository.lastStoreIds.get(2));
    }
}
