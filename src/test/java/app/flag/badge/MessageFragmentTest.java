package app.flag.badge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import app.pelvibex.FeedRepository;
import com.iqiyi.flag.R;
import com.iqiyi.flag.data.model.Feed;
import com.iqiyi.flag.data.model.FeedPublishParam;
import com.iqiyi.flag.data.remote.JResponse;
import com.iqiyi.flag.main.MainActivity;
import com.iqiyi.flag.message.MessageNoticeActivity;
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
 * The unread badges: a comment received while away shows as the message tab's comment count;
 * opening the comment list clears it and tells the server, so the next count is empty; the list shows it readable.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MessageFragmentTest {
    @BeforeClass
    public static void startServers() throws Exception {
        AppSession.startServers();
    }

    @AfterClass
    public static void stopServers() {
        AppSession.stopServers();
    }

    @Test
    public void commentBadgeClearsWhenRead() throws Exception {
        AppSession.signIn("13800138013");
        FeedPublishParam param = new FeedPublishParam(0L, 0L, 0, 3, "Ran 5k today", null, null, null, 0, 0, null, null, null, null);
        JResponse<Feed> mine = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> FeedRepository.INSTANCE.publishFeedV2(param, cont));
        OtherDevice bob = new OtherDevice(AppSession.api.baseUrl(), "bob-phone");
        bob.logIn("Bob");
        bob.post("v1/ix/feed/comment_publish", null, "{\"feedId\":" + mine.getData().getFeedId() + ",\"content\":\"Nice pace!\"}");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.v_main_tab_message).performClick();
        MessageFragment tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof MessageFragment) tab = (MessageFragment) f;
        TextView badge = tab.getView().findViewById(R.id.tv_message_comment_unread_point);
        AppSession.await(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", badge.getText().toString());

        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { } // the start's own screens
        tab.getView().findViewById(R.id.tap_message_comment_zone).performClick();
        AppSession.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        android.content.Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MessageNoticeActivity.class.getName(), open.getComponent().getClassName());
        AppSession.await(() -> badge.getVisibility() == View.GONE);
        // the server now counts no unread comment
        AppSession.await(() -> {
            try {
                JResponse<java.util.Map<Integer, java.util.List<com.iqiyi.flag.data.model.HistoryMessage>>> unread = BuildersKt.runBlocking(
                        EmptyCoroutineContext.INSTANCE, (scope, cont) -> app.pelvibex.MessageRepository.INSTANCE.loadOfflineMessages(cont));
                return unread.isSuccessful() && !unread.getData().containsKey(2);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        });

        // the comment list's row spans the screen: the comment in one line, the nickname in a colour apart from the page's
        MessageNoticeActivity page = Robolectric.buildActivity(MessageNoticeActivity.class, open).setup().get();
        android.support.v7.widget.RecyclerView rows = page.findViewById(R.id.rv_base_list);
        AppSession.await(() -> rows.getChildCount() == 1 && rows.getChildAt(0).getWidth() > 0);
        TextView comment = rows.getChildAt(0).findViewById(R.id.tv_notice_content), event = rows.getChildAt(0).findViewById(R.id.tv_notice_event);
        assertEquals("Nice pace!", comment.getText().toString());
        assertEquals(rows.getWidth(), comment.getWidth());
        assertEquals(1, comment.getLineCount());
        assertTrue(event.getText().toString().startsWith("Bob "));
        int nickname = ((app.flag.ui.ClickableColorSpan) ((android.text.Spanned) event.getText()).getSpans(0, 3, android.text.style.ClickableSpan.class)[0]).color;
        assertNotEquals(((android.graphics.drawable.ColorDrawable) page.findViewById(R.id.cl_base_container).getBackground()).getColor(), nickname);
    }
}
