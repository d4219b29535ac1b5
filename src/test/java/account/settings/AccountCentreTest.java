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

/** Job 1: a logged-in user opens the account centre (actionid -2); its page, SafetyPage, shows the user's name and masked phone. */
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
    }
}
