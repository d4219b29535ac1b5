package account.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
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
 * In device management (actionid 14) the user turns this phone into the account's primary device with the SMS
 * code the verify dialog asks for; the page then shows it as the primary device, and so does the page opened again.
 */
@RunWith(RobolectricTestRunner.class)
public class PrimaryDeviceTest {
    @BeforeClass
    public static void start() throws Exception {
        AccountTestSupport.startServer();
    }

    @AfterClass
    public static void stop() {
        AccountTestSupport.stopServer();
    }

    @Test
    public void smsCodeMakesThisPhoneThePrimaryDevice() {
        AccountTestSupport.logIn("13800138022");
        PhoneAccountActivity activity = open();
        assertFalse(activity.findViewById(R.id.iv_primary_device_switch).isSelected());
        activity.findViewById(R.id.ll_primary_device_switch).performClick();
        AccountTestSupport.await(() -> activity.getSupportFragmentManager().findFragmentByTag("VerifyCodeDialog") != null);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("VerifyCodeDialog");
        ((EditText) dialog.getDialog().findViewById(R.id.et_verify_code)).setText(AccountTestSupport.server.lastSmsCode());
        AccountTestSupport.await(() -> activity.findViewById(R.id.iv_primary_device_switch).isSelected());
        assertEquals(activity.getString(R.string.psdk_primary_device_is_current),
                ((TextView) activity.findViewById(R.id.tv_primary_device_detail_text)).getText().toString());

        PhoneAccountActivity again = open();
        assertTrue(again.findViewById(R.id.iv_primary_device_switch).isSelected());
    }

    private static PhoneAccountActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneAccountActivity.class).putExtra("actionid", 14);
        PhoneAccountActivity activity = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        AccountTestSupport.await(() -> activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof PrimaryDeviceFragment && ((PrimaryDeviceFragment) f).deviceInfo != null));
        return activity;
    }
}
