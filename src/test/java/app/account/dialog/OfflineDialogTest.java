package app.account.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import account.settings.AccountTestSupport;
import app.device.util2.SessionHelper;
import com.iqiyi.flag.R;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.velreren.android.video.ui.account.dialog.MsgDialogActivity;

/**
 * A passport notice that this device was logged off (biz_sub_id 156) logs the session out, shows the offline
 * dialog, and closing it ends the notice. A notice that the primary device changed (177) shows its message in a
 * dialog whose button ends the notice.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineDialogTest {
    @BeforeClass
    public static void start() throws Exception {
        AccountTestSupport.startServer();
    }

    @AfterClass
    public static void stop() {
        AccountTestSupport.stopServer();
    }

    @Test
    public void offlineAndPrimaryDeviceNotices() throws Exception {
        AccountTestSupport.logIn("13800138013");
        // the server has signed this device off (as when another device took its place), then sends the notice
        AccountTestSupport.post("apis/user/logout.action", "authcookie=" + SessionHelper.getAuthcookie());
        MsgDialogActivity.start(RuntimeEnvironment.getApplication(), "{\"biz_params\":{\"biz_sub_id\":156,\"biz_params\":{\"msg\":\"Logged off: 3 devices max\","
                + "\"msg_highlight\":\"3\",\"sub_msg\":\"old\",\"link_url\":\"http://localhost/vip\",\"msg_type\":2}}}");
        MsgDialogActivity activity = Robolectric.buildActivity(MsgDialogActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        AccountTestSupport.await(() -> activity.getSupportFragmentManager().findFragmentByTag("OfflineDialog") != null);
        OfflineDialog dialog = (OfflineDialog) activity.getSupportFragmentManager().findFragmentByTag("OfflineDialog");
        assertEquals("Logged off: 3 devices max", ((TextView) dialog.rootView.findViewById(R.id.tv_text)).getText().toString());
        assertFalse(SessionHelper.isLoggedIn());

        dialog.rootView.findViewById(R.id.tv_left).performClick();
        AccountTestSupport.await(activity::isFinishing);

        MsgDialogActivity.start(RuntimeEnvironment.getApplication(), "{\"biz_params\":{\"biz_sub_id\":177,\"biz_params\":{\"msg\":\"Your primary device is now this phone\"}}}");
        MsgDialogActivity primary = Robolectric.buildActivity(MsgDialogActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        android.app.Dialog notice = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("Your primary device is now this phone", ((TextView) notice.findViewById(R.id.message)).getText().toString());
        notice.findViewById(R.id.confirm_btn).performClick();
        AccountTestSupport.await(primary::isFinishing);
    }
}
