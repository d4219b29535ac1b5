package account.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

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
 * View: the bound-phone page (actionid 20) first fetches the account's device state, then shows the masked
 * phone; without the cross-app sign-in switch the change button stays disabled, as MdeviceInfoCallback decides.
 */
@RunWith(RobolectricTestRunner.class)
public class BoundPhoneTest {
    @BeforeClass
    public static void start() throws Exception {
        AccountTestSupport.startServer();
    }

    @AfterClass
    public static void stop() {
        AccountTestSupport.stopServer();
    }

    @Test
    public void boundPhoneIsShownMasked() {
        AccountTestSupport.logIn("13800138024");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneAccountActivity.class).putExtra("actionid", 20);
        PhoneAccountActivity activity = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        AccountTestSupport.await(() -> activity.findViewById(R.id.tv_primarydevice_text2) != null
                && ((TextView) activity.findViewById(R.id.tv_primarydevice_text2)).getText().length() > 0);
        assertEquals("+86 138****8024", ((TextView) activity.findViewById(R.id.tv_primarydevice_text2)).getText().toString());
        assertFalse(activity.findViewById(R.id.tv_submit).isEnabled());
    }
}
