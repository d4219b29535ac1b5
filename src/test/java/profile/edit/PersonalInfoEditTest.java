package profile.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import account.settings.AccountTestSupport;
import app.device.util2.SessionHelper;
import com.iqiyi.flag.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import start.AppSession;

/**
 * On the personal-info page (actionid 2), whose import buttons have their words, the user sets the gender in its popup
 * (boy), then writes a self-intro and picks a birthday, its year on the wheel; each is saved and shown, and the gender and
 * birthday again when the page is reopened. Import from WeChat (the passport_extra module) then shows that WeChat account's
 * nickname and avatar.
 */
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
    public void genderAndSelfIntroAreSaved() throws Exception {
        AccountTestSupport.logIn("13800138009");
        PhoneAccountActivity activity = AccountTestSupport.openProfile();
        // its WeChat and QQ import buttons have their words
        for (int id : new int[] {R.id.psdk_info_from_wx_ll, R.id.psdk_half_from_qq_ll}) {
            assertFalse(((TextView) ((android.view.ViewGroup) activity.findViewById(id)).getChildAt(0)).getText().toString().isEmpty());
        }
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

        // the birthday popup's picker, its year wheel (on the screen) dragged down to an earlier year by a finger, and its OK
        activity.findViewById(R.id.birth_layout).performClick();
        android.view.View popup = page.birthDialog.getContentView();
        ((android.widget.DatePicker) popup.findViewById(R.id.datePicker)).updateDate(1990, 4, 12);
        start.StartDriver.drag(popup.getRootView(), popup.findViewById(android.content.res.Resources.getSystem().getIdentifier("year", "id", "android")), true);
        popup.findViewById(R.id.tv_sexy_ok).performClick();
        AccountTestSupport.awaitAnswer(activity);
        TextView birth = activity.findViewById(R.id.tv_birth);
        AccountTestSupport.awaitInTime(() -> birth.getText().toString().endsWith("-05-12"));
        assertTrue(birth.getText().toString(), birth.getText().toString().compareTo("1990") < 0);

        // reopened, the page shows the gender and birthday that the sign-in stand-in's info answer now carries
        PhoneAccountActivity again = AccountTestSupport.openProfile();
        assertEquals(activity.getString(R.string.psdk_edit_info_male), ((TextView) again.findViewById(R.id.tv_sex)).getText().toString());
        assertEquals(birth.getText().toString(), ((TextView) again.findViewById(R.id.tv_birth)).getText().toString());

        // import from WeChat: the WeChat app answers with its user's auth code, and the page shows that account's nickname and
        // avatar (the default avatar's placeholder gone)
        AppSession.installWeChat();
        again.findViewById(R.id.psdk_info_from_wx_ll).performClick();
        SendAuth.Resp auth = new SendAuth.Resp();
        auth.code = "wxuser09";
        AppSession.answerAsWeChat(auth);
        AccountTestSupport.awaitInTime(() -> "WeChat wxuser09".equals(((TextView) again.findViewById(R.id.tv_nickname)).getText().toString())
                && again.findViewById(R.id.psdk_avatar_default).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, again.findViewById(R.id.iv_avatar).getVisibility());
    }
}
