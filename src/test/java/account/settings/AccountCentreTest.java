package account.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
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
 * A logged-in user opens the account centre (actionid -2); its page, SafetyPage, shows the user's name and masked phone
 * on screen, and sets the user's bind type from the passport (a phone account's, 3). Back from the edit-info page
 * with the back key, the centre shows again, and its logout row logs out.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountCentreTest {
    @BeforeClass
    public static void start() throws Exception {
        AccountTestSupport.startServer();
    }

    @AfterClass
    public static void stop() {
        AccountTestSupport.stopServer();
    }

    @Test
    public void accountCentreShowsTheUser() {
        AccountTestSupport.logIn("13800138001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneAccountActivity.class).putExtra("actionid", -2);
        PhoneAccountActivity activity = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        AccountTestSupport.await(() -> activity.findViewById(R.id.tv_username) != null);
        TextView name = activity.findViewById(R.id.tv_username);
        assertTrue(name.getText().toString(), name.getText().toString().startsWith("user"));
        assertEquals("138****8001", ((TextView) activity.findViewById(R.id.tv_bind_phone)).getText().toString());
        AccountTestSupport.await(() -> "3".equals(app.device.util2.SessionHelper.getCurrentUserInfo().loginResponse.company));
        android.view.View logout = activity.findViewById(R.id.phone_my_setting_exit_login);
        AccountTestSupport.await(() -> logout.getGlobalVisibleRect(new android.graphics.Rect()));

        activity.findViewById(R.id.edit_info_layout).performClick();
        AccountTestSupport.await(() -> activity.findViewById(R.id.nickname_layout) != null && activity.findViewById(R.id.nickname_layout).isShown());
        for (int action : new int[] {android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.ACTION_UP}) {
            activity.dispatchKeyEvent(new android.view.KeyEvent(action, android.view.KeyEvent.KEYCODE_BACK));
        }
        AccountTestSupport.await(logout::isShown);
        logout.performClick();
        AccountTestSupport.await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_right) != null);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        AccountTestSupport.await(() -> !app.device.util2.SessionHelper.isLoggedIn());
    }
}
