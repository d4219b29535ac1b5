package com.iqiyi.flag.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.comment.EditCommentDialog;
import app.pelvibex.FeedRepository;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import start.AppSession;

/**
 * A reader opens someone's check-in in FeedInfoActivity, likes it, comments on it (a blank
 * comment is refused), then replies to a comment on it, deletes the reply and reports the post, each through the
 * screen's own views against the API stand-in; the like count and the reply list follow.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FeedInfoActivityTest {
    @BeforeClass
    public static void startServers() throws Exception {
        AppSession.startServers();
    }

    @AfterClass
    public static void stopServers() {
        AppSession.stopServers();
    }

    @Test
    public void readLikeReplyDeleteAndReport() throws Exception {
        OtherDevice author = new OtherDevice(AppSession.api.baseUrl(), "author-phone");
        author.logIn("Ann");
        long feedId = author.post("v2/feed/auth/publish", null, "{\"feed_type\":3,\"text\":\"Ran 5k today\"}").getAsJsonObject().get("feed_id").getAsLong();
        author.post("v1/ix/feed/comment_publish", null, "{\"feedId\":" + feedId + ",\"content\":\"Who's in tomorrow?\"}");
        AppSession.signIn("13800138000");

        Application app = RuntimeEnvironment.getApplication();
        ActivityController<FeedInfoActivity> page = Robolectric.buildActivity(FeedInfoActivity.class,
                new Intent(app, FeedInfoActivity.class).putExtra("extra_feed_id", feedId)).setup();
        FeedInfoActivity activity = page.get();
        TextView content = activity.findViewById(R.id.tv_feed_content);
        AppSession.await(() -> "Ran 5k today".equals(content.getText().toString()));

        View like = activity.findViewById(R.id.iv_feed_like);
        like.performClick();
        AppSession.await(like::isSelected);
        assertEquals(1, info(feedId).getStatistics().getLikeCount());
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_like_count)).getText().toString());

        RecyclerView comments = activity.findViewById(R.id.rv_comment);
        AppSession.await(() -> comments.getChildCount() == 1);
        assertEquals("Who's in tomorrow?", ((TextView) comments.getChildAt(0).findViewById(R.id.tv_comment_content)).getText().toString());

        // a comment of one's own first: blank text leaves send disabled; the input is then closed as back closes it
        activity.findViewById(R.id.tv_comment_input).performClick();
        AppSession.idle();
        View input = activity.getFeedPresenter().getView();
        ((TextView) input.findViewById(R.id.et_comment)).setText("  ");
        assertFalse(input.findViewById(R.id.iv_send).isEnabled());
        send(activity, "Count me in");
        AppSession.await(() -> info(feedId).getStatistics().getCommentCount() == 2);
        activity.getFeedPresenter().getDialog().cancel();
        // the closed input is only hidden, its fragment still added: shown again, it is not added twice
        AppSession.idle();
        EditCommentDialog first = activity.getFeedPresenter();
        first.showSelf();
        AppSession.idle();
        assertTrue(first.getDialog().isShowing());
        first.getDialog().cancel();

        // then a reply to the author's comment, now second, in an input of its own
        AppSession.await(() -> comments.getChildCount() == 2);
        comments.getChildAt(1).findViewById(R.id.tv_comment_content).performClick();
        send(activity, "Me!");
        AppSession.await(() -> info(feedId).getStatistics().getCommentCount() == 3);
        AppSession.await(() -> replyRow(comments) != null);
        View reply = replyRow(comments);
        assertEquals("Me!", ((TextView) reply.findViewById(R.id.tv_sub_comment_content)).getText().toString());
        // the reply's avatar is the comment's size, with the default picture until the user's loads
        View avatar = reply.findViewById(R.id.iv_sub_comment_avatar);
        assertEquals(comments.getChildAt(1).findViewById(R.id.iv_comment_avatar).getWidth(), avatar.getWidth());
        assertTrue(avatar.getHeight() > 0 && ((android.widget.ImageView) avatar).getDrawable() != null);

        reply.findViewById(R.id.tv_sub_comment_delete).performClick();
        clickPositive();
        AppSession.await(() -> info(feedId).getStatistics().getCommentCount() == 2);
        // the reply's row goes with it
        AppSession.await(() -> replyRow(comments) == null);

        activity.findViewById(R.id.iv_more).performClick();
        AppSession.idle();
        RecyclerView menu = ShadowDialog.getLatestDialog().findViewById(R.id.rv_bottom_list);
        menu.getChildAt(0).performClick();
        clickPositive();
        AppSession.await(() -> app.getString(R.string.report_success).equals(ShadowToast.getTextOfLatestToast()));

        // back on the page, the closed first input is removed, and its keyboard watch with it
        page.pause().resume();
        AppSession.idle();
        assertFalse(first.isAdded());
        EditCommentDialog.setExpanded(first, true);
        activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnGlobalLayout();
        assertTrue(EditCommentDialog.isExpanded(first));
    }

    private static void send(FeedInfoActivity activity, String text) {
        AppSession.idle();
        View dialog = activity.getFeedPresenter().getView();
        ((TextView) dialog.findViewById(R.id.et_comment)).setText(text);
        dialog.findViewById(R.id.iv_send).performClick();
    }

    private static void clickPositive() {
        AppSession.idle();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static View replyRow(RecyclerView comments) {
        View row = comments.getChildAt(1);
        RecyclerView replies = row == null ? null : row.findViewById(R.id.rv_reply_comments);
        return replies == null || replies.getChildCount() == 0 ? null : replies.getChildAt(0);
    }

    private static Feed info(long feedId) {
        try {
            JResponse<Feed> r = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> FeedRepository.INSTANCE.getFeedInfo(feedId, cont));
            assertTrue(String.valueOf(r), r.isSuccessful());
            return r.getData();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
