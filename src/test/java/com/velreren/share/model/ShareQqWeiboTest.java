package com.velreren.share.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.TextView;

import app.pelvibex.GoalRepository;
import app.share.wechat.SinaChannel;
import app.pelvibex.LoginManager;
import com.iqiyi.flag.R;
import com.iqiyi.flag.share.InviteGoalListActivity;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.velreren.share.helper.SharePanelActivity;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.velreren.share.bean.ShareParams;
import share.ui.ShareDialog;
import start.AppSession;

/**
 * QQ and Weibo: with QQ on the device a goal's invite panel offers QQ, and the goal's link
 * and the sharer's title reach QQ through ShareQQActivity (a cancel coming back from QQ shows no toast); with Weibo on
 * the device the share panel's Weibo item posts the link with the default share image through ShareSinaActivity. Each
 * share ends with the share result toast.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ShareQqWeiboTest {
    @BeforeClass
    public static void startServers() throws Exception {
        AppSession.startServers();
    }

    @AfterClass
    public static void stopServers() {
        AppSession.stopServers();
    }

    @Test
    public void goalToQqAndWeibo() throws Exception {
        install("com.tencent.mobileqq");
        install("com.sina.weibo");
        OtherDevice admin = new OtherDevice(AppSession.api.baseUrl(), "admin-phone");
        admin.logIn("Ann");
        long goalId = admin.post("v2/goal/auth/create_goal", null, "{\"name\":\"Run\",\"join_audit\":1}").getAsLong();
        AppSession.signIn("13800138000");
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> GoalRepository.INSTANCE.getRequester().joinGoal2Async(goalId).await(cont));
        String link = AppSession.api.baseUrl() + "/h5/goal?goal_id=" + goalId;

        InviteGoalListActivity invite = Robolectric.buildActivity(InviteGoalListActivity.class).setup().get();
        RecyclerView goals = invite.findViewById(R.id.rv_base_list);
        AppSession.await(() -> goals.getChildCount() == 2);
        goals.getChildAt(1).performClick();
        AppSession.idle();
        RecyclerView items = ShadowDialog.getLatestDialog().findViewById(R.id.rv_bottom_dialog_list);
        assertEquals(3, items.getChildCount());
        items.getChildAt(0).performClick();
        ShareQQActivity qq = Robolectric.buildActivity(ShareQQActivity.class, next()).setup().get();
        AppSession.await(qq::isFinishing);
        Bundle sent = qq.mTencent.lastShare;
        assertEquals(link + "&social_platform=qq_friend", sent.getString("targetUrl"));
        assertEquals(qq.getString(R.string.share_message_title, LoginManager.INSTANCE.getUserProfile().getNickname()), sent.getString("title"));
        assertEquals("Run", sent.getString("summary"));
        assertEquals(qq.getString(R.string.sns_share_success), toast());
        ShadowToast.reset();
        qq.onActivityResult(10103, 0, null); // back from QQ: a cancel, which shows no toast
        AppSession.idle();
        assertNull(ShadowToast.getLatestToast());

        ShareParams params = new ShareParams.Builder().title("Run").description("Run with me ").url(link).shareType("webpage").build();
        Robolectric.buildActivity(SharePanelActivity.class, new Intent(invite, SharePanelActivity.class).putExtra("bean", params)).setup();
        AppSession.idle();
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.gv_share);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if ("sina".equals(((ShareDialog.PlatformItem) grid.getAdapter().getItem(i)).platformKey)) grid.performItemClick(grid, i, i);
        }
        ShareSinaActivity weibo = Robolectric.buildActivity(ShareSinaActivity.class, next()).setup().get();
        AppSession.await(weibo::isFinishing);
        WeiboMultiMessage post = weibo.shareHandler.lastMessage;
        assertEquals("Run with me " + link + "&social_platform=weibo", post.textObject.text);
        assertNotNull(post.imageObject.imageData);
        assertEquals(weibo.getString(R.string.sns_share_success), toast());
    }

    /** Weibo: a page share with no description and a text share without a link in its title both carry the link. */
    @Test
    @Config(application = android.app.Application.class)
    public void weiboSharesWithoutTextCarryTheLink() {
        String link = "http://h5.example/goal?goal_id=7";
        ShareParams page = new ShareParams.Builder().title("Run").url(link).shareType("webpage").build();
        assertTrue(new SinaChannel().canShare(RuntimeEnvironment.getApplication(), page));
        assertEquals(link + "&social_platform=weibo", page.getChannelDes());
        ShareParams text = new ShareParams.Builder().title("Run").url(link).shareType("text").build();
        assertTrue(new SinaChannel().canShare(RuntimeEnvironment.getApplication(), text));
        assertEquals("Run" + link + "&social_platform=weibo", text.getChannelTitle());
    }

    private static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = "8.0";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    private static Intent next() {
        AppSession.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
