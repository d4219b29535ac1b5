package passport.module;

import static org.junit.Assert.assertEquals;
import static passport.module.YouthPasswordTest.call;
import static start.AppSession.await;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import account.settings.AccountTestSupport;
import com.iqiyi.flag.R;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import start.AppSession;

/**
 * The youth-mode appeal: a process opened by module action 435 goes to the real-name page (actionid 51,
 * RealNameFragment), whose name and ID number the stand-in checks before the appeal page (YouthAppealFragment) shows that name;
 * there the ID photo, uploaded as the avatar page uploads it, and a phone clear the youth password.
 */
@RunWith(RobolectricTestRunner.class)
public class YouthAppealTest {
    @BeforeClass
    public static void startServers() throws Exception {
        AppSession.startServers();
    }

    @AfterClass
    public static void stopServers() {
        AppSession.stopServers();
    }

    @Test
    public void realNameAppealOpensTheAppealPage() throws Exception {
        AccountTestSupport.startImageLoader();
        AppSession.smsSignIn(AppSession.passport, "13700137001");
        call(430, "1234");
        JSONObject data = ((JSONObject) call(435)).optJSONObject("data");
        Bundle extra = new Bundle();
        extra.putString("youth_json_data", data.toString());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneAccountActivity.class).putExtra("actionid", 51).putExtra("key_bundle", extra);
        PhoneAccountActivity page = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        await(() -> AppSession.shown(page, R.id.psdk_et_realname) != null);
        ((EditText) AppSession.shown(page, R.id.psdk_et_realname)).setText("Ann Lee");
        ((EditText) AppSession.shown(page, R.id.psdk_et_phone_num)).setText("110101199003071234");
        AppSession.shown(page, R.id.psdk_tv_next).performClick();
        await(() -> AppSession.shown(page, R.id.psdk_tv_realname) != null);
        assertEquals("Ann Lee", ((TextView) AppSession.shown(page, R.id.psdk_tv_realname)).getText().toString());
        AppSession.shown(page, R.id.psdk_click_upload_tv).performClick();
        AccountTestSupport.pickAndCrop(page);
        ((EditText) AppSession.shown(page, R.id.psdk_et_phone_num)).setText("13700137001");
        await(() -> AppSession.shown(page, R.id.psdk_tv_submit_check).isEnabled()); // once the photo is uploaded
        AppSession.shown(page, R.id.psdk_tv_submit_check).performClick();
        await(() -> AppSession.passport.hits("appeal/teenager/audit_identity") > 0);
        assertEquals(false, call(429));
    }
}
