package passport.password.reset;

import static org.junit.Assert.assertNull;

import android.content.Intent;
import com.iqiyi.flag.R;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import start.AppSession;

/** Forgot password with the number left empty: the service refuses to send a code, the page says so and no code page opens. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class EmptyNumberTest {
    @BeforeClass
    public static void startServers() throws Exception {
        AppSession.startServers();
    }

    @AfterClass
    public static void stopServers() {
        AppSession.stopServers();
    }

    @Test
    public void emptyNumberGetsNoCode() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneAccountActivity.class).putExtra("actionid", 15);
        PhoneAccountActivity page = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        AppSession.await(() -> AppSession.shown(page, R.id.tv_submit) != null);
        AppSession.shown(page, R.id.tv_submit).performClick();
        AppSession.await(() -> AppSession.shown(page, R.id.et_phone) != null);
        AppSession.shown(page, R.id.tv_submit).performClick();
        AppSession.await(() -> AppSession.passport.hits("apis/phone/secure_send_cellphone_authcode") == 1);
        long until = System.currentTimeMillis() + 3000;
        AppSession.await(() -> AppSession.shown(page, R.id.enter_pwd_block1) != null || System.currentTimeMillis() > until);
        assertNull(AppSession.shown(page, R.id.enter_pwd_block1));
    }
}
