package com.iqiyi.flag.feed;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import app.pelvibex.FeedRepository;
import app.ui.job.FormatUtilsKt;
import app.pingback.SourceSet;
import com.iqiyi.flag.R;
import com.iqiyi.flag.data.model.Feed;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import start.AppSession;

/**
 * The vertical feed pager opened on a goal's feeds (a link to the goal from its page) shows
 * the first page, likes the shown feed, and loads the next page as the reader nears the end.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FeedDetailActivityTest {
    @BeforeClass
    public static void startServers() throws Exception {
        AppSession.startServers();
    }

    @AfterClass
    public static void stopServers() {
        AppSession.stopServers();
    }

    @Test
    public void pagesAndLikes() throws Exception {
        OtherDevice author = new OtherDevice(AppSession.api.baseUrl(), "author-phone");
        author.logIn("Ann");
        long goalId = author.post("v2/goal/auth/create_goal", null, "{\"name\":\"Run\",\"join_audit\":1}").getAsLong();
        for (int i = 1; i <= 22; i++) {
            author.post("v2/feed/auth/publish", null, "{\"feed_type\":3,\"goal_id\":" + goalId + ",\"text\":\"Day " + i + "\"}");
        }
        AppSession.signIn("13800138000");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedDetailActivity.class)
                .putExtra("com.iqiyi.flag.extra.LINK_ID", goalId)
                .putExtra("source_set", new SourceSet("flagdetail_page", null, null));
        FeedDetailActivity activity = Robolectric.buildActivity(FeedDetailActivity.class, intent).setup().get();
        RecyclerView pager = activity.findViewById(R.id.rv_feed_list);
        AppSession.await(() -> pager.getChildCount() > 0 && activity.getViewController().feeds.size() == 20);
        Feed first = activity.getViewController().feeds.get(0);
        assertEquals("# Run " + first.getText(), ((TextView) pager.getChildAt(0).findViewById(R.id.tv_feed_content)).getText().toString());

        TextView like = activity.findViewById(R.id.tv_like_count);
        like.performClick();
        AppSession.await(like::isSelected);
        assertEquals(1, info(first.getFeedId()).getStatistics().getLikeCount());

        activity.onSizeChanged(18, 0);
        AppSession.await(() -> pager.getAdapter().getItemCount() == 22);
        assertEquals("Day 1", activity.getViewController().feeds.get(21).getText());
    }

    /** A like count such as 6100 shows its tenth: 6.1k. */
    @Test
    @Config(application = android.app.Application.class)
    public void countAboveAThousandKeepsItsTenth() {
        assertEquals("6.1k", FormatUtilsKt.formatCount(6100, "", true));
    }

    private static Feed info(long feedId) throws InterruptedException {
        JResponse<Feed> r = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> FeedRepository.INSTANCE.getFeedInfo(feedId, cont));
        return r.getData();
    }
}
