package app.account.verify;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;
import app.account.callback.PassportManager;
import com.iqiyi.flag.R;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.velreren.android.video.ui.account.PhoneAccountActivity;

/**
 * The device's phone check (VerifyDeviceUI, PhoneAccountActivity action 9 when logged out, as result 6001 after a
 * P00801 answer opens it): with no phone in the page's payload, it asks for the phone and area code that the
 * P00801 answer left in the login session.
 */
@RunWith(RobolectricTestRunner.class)
public class VerifyDeviceTest {
    @Test
    public void promptShowsThePhoneOfTheLoginAnswer() throws Exception {
        PassportManager.getInstance().handleBindResult("", "", "P00801",
                "", new JSONObject("{\"token\":\"t1\",\"phone\":\"13812345678\",\"area_code\":\"86\"}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneAccountActivity.class).putExtra("actionid", 9);
        PhoneAccountActivity page = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        assertEquals("+86 138****5678", ((TextView) page.findViewById(R.id.tv_prompt3)).getText().toString());
    }
}
