package account.settings;

import android.widget.TextView;

import com.iqiyi.flag.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import start.AppSession;

/** WeChat: its row shows unbound; Bind asks WeChat to sign in, and its answer (the auth code, to WXEntryActivity) binds that WeChat account on the server; Unbind releases it. */
@RunWith(RobolectricTestRunner.class)
public class BindWeChatTest {
    @BeforeClass
    public static void start() throws Exception {
        AccountTestSupport.startServer();
    }

    @AfterClass
    public static void stop() {
        AccountTestSupport.stopServer();
    }

    @Test
    public void weChatIsBoundAndUnbound() throws Exception {
        AppSession.installWeChat();
        TextView button = AccountTestSupport.unboundRow("13800138013", R.id.ll_wx, R.id.tv_wx_bind);

        button.performClick();
        SendAuth.Resp auth = new SendAuth.Resp();
        auth.code = "wx-code-13";
        AppSession.answerAsWeChat(auth);
        AccountTestSupport.boundThenUnbound(button);
    }
}
