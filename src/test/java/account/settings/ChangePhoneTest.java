package account.settings;

import android.content.Intent;
import android.widget.TextView;

import app.device.util2.SessionHelper;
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
 * Change: the change-phone page (actionid 19) sends an SMS code to the new number, and the code page
 * replaces the bound phone with it; the session then shows the new number.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangePhoneTest {
    @BeforeClass
    public static void start() throws Exception {
        AccountTestSupport.startServer();
    }

    @AfterClass
    public static void stop() {
        AccountTestSupport.stopServer();
    }

    @Test
    public void boundPhoneIsChangedWithSmsCode() {
        AccountTestSupport.logIn("13800138025");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneAccountActivity.class).putExtra("actionid", 19);
        PhoneAccountActivity activity = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        AccountTestSupport.await(() -> activity.findViewById(R.id.psdk_normal_verify_layout) != null
                && activity.findViewById(R.id.psdk_normal_verify_layout).isShown());
        ((TextView) activity.findViewById(R.id.et_phone)).setText("13900139025");
        activity.findViewById(R.id.tv_submit).performClick();
        AccountTestSupport.typeSmsCode(activity);
        AccountTestSupport.await(() -> "13900139025".equals(SessionHelper.getAuthToken()));
    }
}
