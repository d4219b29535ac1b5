package com.iqiyi.pui.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import app.device.util2.SessionHelper;
import app.sync.PassportUiHandler;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import start.AppSession;

/**
 * The login ways on offer: with the stand-in's switch file, which the start fetches as the passport strategy config,
 * the lite sheet's other-ways row lists WeChat, QQ and Weibo, and its QQ entry opens the QQ sign-in page.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LoginWaysTest {
    @BeforeClass
    public static void startServers() throws Exception {
        AppSession.startServers();
        AppSession.passport.switches(Files.readString(Path.of("stubs/localserver/passport/switches.json")));
    }

    @AfterClass
    public static void stopServers() {
        AppSession.stopServers();
    }

    @Test
    public void theSwitchFileOffersTheThirdPartyWays() {
        AppSession.await(((PassportUiHandler) SessionHelper.getDataStore()).serviceRouter::isQqLoginEnabled);
        LiteAccountActivity sheet = Robolectric.buildActivity(LiteAccountActivity.class).setup().get();
        AppSession.idle();
        LiteOwvView ways = ways(sheet.getWindow().getDecorView());
        assertTrue(ways.loginTypes.containsAll(List.of("PSDK_WECHAT", "PSDK_QQ", "PSDK_SINA")));
        ways.onItemSelected("PSDK_QQ");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.iqiyi.flag.login.sdklogin.QQAuthActivity", next.getComponent().getClassName());
    }

    private static LiteOwvView ways(View v) {
        if (v instanceof LiteOwvView) return (LiteOwvView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            LiteOwvView found = ways(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
