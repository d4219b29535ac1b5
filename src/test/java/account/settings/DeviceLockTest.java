package account.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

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
 * On the primary device, with no other device online, the user turns the device lock on in device management
 * (actionid 14); this phone is then the one trusted device listed, and the page opened again shows the lock on.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceLockTest {
    @BeforeClass
    public static void start() throws Exception {
        AccountTestSupport.startServer();
    }

    @AfterClass
    public static void stop() {
        AccountTestSupport.stopServer();
    }

    @Test
    public void lockOnTrustsThisPhone() {
        AccountTestSupport.logIn("13800138023");
        AccountTestSupport.makePrimary();
        PrimaryDeviceFragment page = open();
        page.deviceLockLayout.performClick();
        AccountTestSupport.await(() -> page.protectDeviceAdapter != null);
        assertTrue(page.deviceLockText.isSelected());
        assertEquals(1, page.protectDeviceAdapter.getItemCount());

        PrimaryDeviceFragment again = open();
        AccountTestSupport.await(() -> again.protectDeviceAdapter != null);
        assertTrue(again.deviceLockText.isSelected());
    }

    private static PrimaryDeviceFragment open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneAccountActivity.class).putExtra("actionid", 14);
        PhoneAccountActivity activity = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        PrimaryDeviceFragment[] page = new PrimaryDeviceFragment[1];
        AccountTestSupport.await(() -> {
            activity.getSupportFragmentManager().getFragments().forEach(f -> {
                if (f instanceof PrimaryDeviceFragment && ((PrimaryDeviceFragment) f).deviceInfo != null) page[0] = (PrimaryDeviceFragment) f;
            });
            return page[0] != null && page[0].deviceLockLayout.isEnabled();
        });
        return page[0];
    }
}
