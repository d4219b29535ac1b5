package com.iqiyi.flag.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.pelvibex.FeedRepository;
import com.iqiyi.flag.R;
import com.iqiyi.flag.data.model.Feed;
import com.iqiyi.flag.data.model.FeedPublishParam;
import com.iqiyi.flag.data.remote.JResponse;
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
 * Another user comments on the signed-in user's post, and the comment list of
 * MessageNoticeActivity shows who did what and the comment's text.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MessageNoticeActivityTest {
    @BeforeClass
    public static void startServers() throws Exception {
        AppSession.startServers();
    }

    @AfterClass
    public static void stopServers() {
        AppSession.stopServers();
    }

    @Test
    public void commentOnOwnPostIsListed() throws Exception {
        AppSession.signIn("13800138011");
        FeedPublishParam param = new FeedPublishParam(0L, 0L, 0, 3, "Ran 5k today", null, null, null, 0, 0, null, null, null, null);
        JResponse<Feed> mine = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> FeedRepository.INSTANCE.publishFeedV2(param, cont));
        assertTrue(String.valueOf(mine), mine.isSuccessful());
        OtherDevice bob = new OtherDevice(AppSession.api.baseUrl(), "bob-phone");
        bob.logIn("Bob");
        bob.post("v1/ix/feed/comment_publish", null, "{\"feedId\":" + mine.getData().getFeedId() + ",\"content\":\"Nice pace!\"}");

        Application app = RuntimeEnvironment.getApplication();
        MessageNoticeActivity activity = Robolectric.buildActivity(MessageNoticeActivity.class,
                new Intent(app, MessageNoticeActivity.class).putExtra("extra_message_type", 2)).setup().get();
        assertEquals(app.getString(R.string.message_comment), ((TextView) activity.findViewById(R.id.tv_base_title)).getText().toString());
        RecyclerView list = find(activity.getWindow().getDecorView());
        AppSession.await(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("Nice pace!", ((TextView) row.findViewById(R.id.tv_notice_content)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.tv_notice_event)).getText().toString().contains("Bob"));
    }

    private static RecyclerView find(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                RecyclerView r = find(g.getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }
}
