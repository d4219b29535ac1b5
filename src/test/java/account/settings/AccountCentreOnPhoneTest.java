package account.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.iqiyi.flag.R;
import com.iqiyi.flag.wxapi.WXEntryActivity;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import start.AppSession;
import start.Device;

/**
 * On the start's phone (start.Device, powered on before the app): the app's own start brings Fresco up, so the account
 * centre (actionid -2) stays open with its avatar; with WeChat and QQ on the phone both rows offer binding, and the
 * WeChat row binds with the code that the phone's WeChat answers.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountCentreOnPhoneTest {
    @BeforeClass
    public static void powerOn() throws Exception {
        Device.powerOn();
        AccountTestSupport.startServer();
    }

    @AfterClass
    public static void stop() {
        AccountTestSupport.stopServer();
    }

    @Test
    public void accountCentreStaysOpenAndWeChatBinds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Device phone = new Device(app);
        phone.setUp();
        AppSession.smsSignIn(AccountTestSupport.server, "13800138031");
        Intent intent = new Intent(app, PhoneAccountActivity.class).putExtra("actionid", -2);
        PhoneAccountActivity page = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        AppSession.await(() -> AppSession.shown(page, R.id.ll_wx) != null);
        assertTrue(Fresco.hasBeenInitialized());
        assertFalse(page.isFinishing());
        assertTrue(page.findViewById(R.id.iv_phone_avatar).isShown() && page.findViewById(R.id.ll_qq).isShown());

        TextView weChat = page.findViewById(R.id.tv_wx_bind);
        weChat.performClick();
        AppSession.idle();
        assertTrue(phone.otherApp(shadowOf(app).getNextStartedActivity()));
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        String unbind = page.getString(R.string.psdk_phone_my_account_unbind);
        AppSession.await(() -> unbind.equals(weChat.getText().toString()));
    }
}
