package profile.edit;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import account.settings.AccountTestSupport;
import app.device.util2.SessionHelper;
import com.iqiyi.flag.R;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.velreren.android.video.ui.account.PhoneAccountActivity;

/** Job 9: on the personal-info page (actionid 2) the user sets the gender in its popup (boy), then writes a self-intro; both are saved and shown, and the gender again when the page is reopened. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = AccountTestSupport.PhoneAnimator.class)
public class PersonalInfoEditTest {
    @BeforeClass
    public static void start() throws Exception {
        AccountTestSupport.startServer();
    }

    @AfterClass
    public static void stop() {
        AccountTestSupport.stopServer();
    }

    @Test
    public void genderAndSelfIntroAreSaved() {
        AccountTestSupport.logIn("13800138009");
        PhoneAccountActivity activity = AccountTestSupport.openProfile();
        activity.findViewById(R.id.sex_layout).performClick();
        EditPersonalInfoFragment page = (EditPersonalInfoFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof EditPersonalInfoFragment).findFirst().get();
        // the popup preselects girl for an empty gender; boy, in the same group, unchecks it
        page.sexDialog.boyRadio.performClick();
        page.sexDialog.okButton.performClick();
        AccountTestSupport.awaitAnswer(activity);
        AccountTestSupport.awaitInTime(() -> "1".equals(SessionHelper.getCurrentUserInfo().loginResponse.gender));
        assertEquals(activity.getString(R.string.psdk_edit_info_male), ((TextView) activity.findViewById(R.id.tv_sex)).getText().toString());

        activity.findViewById(R.id.sign_layout).performClick();
        AccountTestSupport.await(() -> activity.findViewById(R.id.psdk_et_self_intro) != null);
        ((EditText) activity.findViewById(R.id.psdk_et_self_intro)).setText("I run every morning");
        activity.getRightText().performClick();
        AccountTestSupport.awaitAnswer(activity);
        AccountTestSupport.awaitInTime(() -> "I run every morning".equals(SessionHelper.getCurrentUserInfo().loginResponse.signature));

        // reopened, the page shows the gender that the sign-in stand-in's info answer now carries
        PhoneAccountActivity again = AccountTestSupport.openProfile();
        assertEquals(activity.getString(R.string.psdk_edit_info_male), ((TextView) again.findViewById(R.id.tv_sex)).getText().toString());
    }
}
