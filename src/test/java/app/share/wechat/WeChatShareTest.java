package app.share.wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import app.flag.goal.ShareHolder;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import start.AppSession;

/**
 * A goal shared to WeChat as the invite page's WeChat item does (ShareClickHandler):
 * the share presenter hands it to WeChatShareChannel, which sends WeChat the goal's link, tagged for a friend chat,
 * with the goal's name and the default logo as its thumb; WeChat's answer comes back through WXEntryActivity.
 * A cover that fails to load goes with the launcher icon as its thumb.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WeChatShareTest {
    @Test
    public void goalLinkGoesToWeChat() throws Exception {
        AppSession.installWeChat();
        Activity invite = Robolectric.buildActivity(Activity.class).setup().get();
        ShareHolder.tracker.shareToWechat(invite, "Run", null, "http://flag.invalid/h5/goal?goal_id=7");
        AppSession.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        SendMessageToWX.Resp sent = new SendMessageToWX.Resp();
        Intent request = AppSession.answerAsWeChat(sent);
        SendMessageToWX.Req req = new SendMessageToWX.Req(request.getExtras());
        assertEquals("http://flag.invalid/h5/goal?goal_id=7&social_platform=wechat_friend", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertEquals("Run", req.message.description);
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);

        // a cover that fails to load (no server answers) still shares, with the launcher icon as its thumb
        ShareHolder.tracker.shareToWechat(invite, "Run", "http://127.0.0.1:1/cover.jpg", "http://flag.invalid/h5/goal?goal_id=7");
        AppSession.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertNotNull(new SendMessageToWX.Req(AppSession.answerAsWeChat(new SendMessageToWX.Resp()).getExtras()).message.thumbData);
    }
}
