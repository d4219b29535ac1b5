package com.iqiyi.flag.bulletin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import app.comment.CommentSheetDialog;
import app.eventbus.ViewIds;
import app.pingback.SourceSet;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import localserver.api.OtherDevice;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.ui.widget.DanmakuView;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import start.AppSession;

/** The ranking bulletin pages through the ranked feeds, badges the first, plays its comments as bullets, and shows a feed's comment sheet, which its close mark closes and its comment box leaves for the comment input. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BulletinDetailTest {
    @BeforeClass
    public static void startServers() throws Exception {
        AppSession.startServers();
    }

    @AfterClass
    public static void stopServers() {
        AppSession.stopServers();
    }

    @Test
    public void rankedFeedShowsItsCommentsAsBullets() throws Exception {
        AppSession.signIn("13800138011");
        OtherDevice author = new OtherDevice(AppSession.api.baseUrl(), "author-phone");
        author.logIn("Ann");
        long feedId = author.post("v2/feed/auth/publish", null, "{\"feed_type\":3,\"text\":\"Ran 5k today\"}").getAsJsonObject().get("feed_id").getAsLong();
        author.post("v1/ix/feed/comment_publish", null, "{\"feedId\":" + feedId + ",\"content\":\"Well done\"}");

        // opened from the square page, as the comments' bullets are shown there
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BulletinDetailActivity.class).putExtra("source_set", new SourceSet("squ_page", null, null));
        BulletinDetailActivity page = Robolectric.buildActivity(BulletinDetailActivity.class, open).setup().get();
        AppSession.await(() -> !page.getViewController().feeds.isEmpty());
        RecyclerView pager = page.findViewById(ViewIds.rv_feed_list);
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 1920);
        AppSession.idle();
        assertTrue(((TextView) pager.getChildAt(0).findViewById(ViewIds.tv_feed_content)).getText().toString().endsWith("Ran 5k today"));
        DanmakuView bullets = pager.getChildAt(0).findViewById(ViewIds.dv_danmaku);
        AppSession.await(() -> page.getViewController().commentsResult.getValue() != null);
        // the bullets start a second after the comments arrive
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(List.of("Well done"), texts(bullets));

        // the comment sheet (what a tap on the count opens for the page's feed) shows, its count and comment box on it
        page.showCommentSheet(page.getViewController().feeds.get(0));
        AppSession.idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof CommentSheetDialog && sheet.isShowing());
        assertTrue(sheet.findViewById(ViewIds.tv_comment_count).getGlobalVisibleRect(new Rect()));
        assertTrue(sheet.findViewById(ViewIds.tv_comment_hint).getGlobalVisibleRect(new Rect()));

        // its close mark closes it; opened again, its comment box opens the comment input
        sheet.findViewById(ViewIds.iv_cancel).performClick();
        AppSession.idle();
        assertFalse(sheet.isShowing());
        page.showCommentSheet(page.getViewController().feeds.get(0));
        AppSession.idle();
        sheet.findViewById(ViewIds.tv_comment_hint).performClick();
        AppSession.idle();
        assertTrue(page.getEditCommentDialog().getDialog().isShowing());
    }

    private static List<String> texts(DanmakuView view) {
        try {
            Field f = DanmakuView.class.getDeclaredField("danmakus");
            f.setAccessible(true);
            List<String> out = new ArrayList<>();
            for (BaseDanmaku d : ((IDanmakus) f.get(view)).items()) out.add(String.valueOf(d.text));
            return out;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
