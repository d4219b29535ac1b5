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
 * With the account's TV online too, turning the device lock on is answered P00920; the user then picks
 * the TV in the trusted-device sheet and adds it, and the lock goes on with both devices trusted and listed.
 */
@RunWith(RobolectricTestRunner.class)
public class AddTrustDeviceTest {
    @BeforeClass
    public static void start() throws Exception {
        AccountTestSupport.startServer();
    }

    @AfterClass
    public static void stop() {
        AccountTestSupport.stopServer();
    }

    @Test
    public void lockOnWithAnotherDeviceOnlineAsksWhichToTrust() throws Exception {
        AccountTestSupport.logIn("13800138027");
        AccountTestSupport.makePrimary();
        AccountTestSupport.logInElsewhere("13800138027", "tv-27", "Living TV");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneAccountActivity.class).putExtra("actionid", 14);
        PhoneAccountActivity activity = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        PrimaryDeviceFragment[] page = new PrimaryDeviceFragment[1];
        AccountTestSupport.await(() -> {
            activity.getSupportFragmentManager().getFragments().forEach(f -> {
                if (f instanceof PrimaryDeviceFragment && ((PrimaryDeviceFragment) f).deviceInfo != null) page[0] = (PrimaryDeviceFragment) f;
            });
            return page[0] != null && page[0].deviceLockLayout.isEnabled();
        });
        page[0].deviceLockLayout.performClick();
        AddTrustDeviceDialog[] sheet = new AddTrustDeviceDialog[1];
        AccountTestSupport.await(() -> (sheet[0] = (AddTrustDeviceDialog) activity.getSupportFragmentManager().findFragmentByTag("AddTrustDeviceDialog")) != null
                && sheet[0].selectedDevices != null);
        assertEquals("tv-27", sheet[0].buildSelectedParam(true));
        sheet[0].getDialog().findViewById(R.id.tv_add).performClick();
        AccountTestSupport.await(() -> page[0].protectDeviceAdapter != null);
        assertTrue(page[0].deviceLockText.isSelected());
        assertEquals(2, page[0].protectDeviceAdapter.getItemCount());
        // both trusted devices show as rows of the list
        AccountTestSupport.await(() -> page[0].protectDeviceRecycler.getChildCount() == 2);
    }
}
