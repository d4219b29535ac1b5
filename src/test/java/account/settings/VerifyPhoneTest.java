package account.settings;

import android.content.Intent;
import android.widget.TextView;

import com.iqiyi.flag.R;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.velreren.android.video.ui.account.PhoneAccountActivity;

/**
 * Verify: on the bound-phone page (actionid 20) "verify" sends an SMS code to the bound number; its code,
 * checked by the server, leads on to the change-phone page.
 */
@RunWith(RobolectricTestRunner.class)
public class VerifyPhoneTest {
    @BeforeClass
    public static void start() throws Exception {
        AccountTestSupport.startServer();
    }

    @AfterClass
    public static void stop() {
        AccountTestSupport.stopServer();
    }

    @Test
    public void boundPhoneIsVerifiedWithSmsCode() {
        AccountTestSupport.logIn("13800138026");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneAccountActivity.class).putExtra("actionid", 20);
        PhoneAccountActivity activity = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        AccountTestSupport.await(() -> activity.findViewById(R.id.tv_primarydevice_text2) != null
                && ((TextView) activity.findViewById(R.id.tv_primarydevice_text2)).getText().length() > 0);
        activity.findViewById(R.id.tv_submit2).performClick();
        AccountTestSupport.await(() -> activity.findViewById(R.id.tv_prompt3) != null);
        // the verify page's own button (the bound-phone page below it has one under the same id)
        ((android.view.View) activity.findViewById(R.id.tv_prompt3).getParent()).findViewById(R.id.tv_submit).performClick();
        AccountTestSupport.typeSmsCode(activity);
        AccountTestSupport.await(() -> activity.findViewById(R.id.psdk_normal_verify_layout) != null
                && activity.findViewById(R.id.psdk_normal_verify_layout).isShown());
    }
}
