package app.ixvelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import account.settings.AccountTestSupport;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import app.passport.helper.PassportUtilsKt;
import com.iqiyi.flag.R;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.velreren.android.video.ui.account.editinfo.MultiEditInfoActivity;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import profile.edit.BirthdayFragment;
import profile.edit.GenderFragment;
import psdk.widget.PTB;
import start.AppSession;

/** With the shipped switch file and its guides turned on (guide_edit_userInfo, passport_info_guide), an SMS sign-up of a new number in the sheet opens the full-screen profile page once and the half-screen profile completion in the sheet, its save labelled, with the nickname to fill in and its QQ import on the sheet; the full-screen page's labels have their words, and each step's title bar (name, gender, birthday) its title and Skip readable. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SignUpGuideTest {
    @BeforeClass
    public static void startServers() throws Exception {
        AppSession.startServers();
        AppSession.passport.switches(Files.readString(Path.of("stubs/localserver/passport/switches.json"))
                .replace("\"passport_info_guide\": \"0\"", "\"passport_info_guide\": \"1\"").replace("\"guide_edit_userInfo\": \"0\"", "\"guide_edit_userInfo\": \"1\""));
    }

    @AfterClass
    public static void stopServers() {
        AppSession.stopServers();
    }

    @Test
    public void newAccountGetsTheProfileGuide() {
        AccountTestSupport.startImageLoader();
        // QQ is on the phone, so the steps offer its import
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        AppSession.await(() -> PassportUtilsKt.isGuideEditUserInfoAfterRegister() && PassportUtilsKt.isUserInfoGuideOpen());
        LiteAccountActivity sheet = Robolectric.buildActivity(LiteAccountActivity.class).setup().get();
        ((EditText) sheet.findViewById(R.id.et_phone)).setText("13800138066");
        sheet.findViewById(R.id.tv_submit).performClick();
        AppSession.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn) != null);
        Dialog protocol = ShadowDialog.getLatestDialog();
        protocol.findViewById(R.id.confirm_btn).performClick();
        AppSession.await(() -> AppSession.passport.lastSmsCode() != null && sheet.findViewById(R.id.et_areacode).isShown());
        ((EditText) sheet.findViewById(R.id.et_areacode)).setText(AppSession.passport.lastSmsCode());
        AppSession.await(() -> sheet.getPage() != null && sheet.getPage().getClass().getPackage().getName().equals("app.ixvelia"));
        assertFalse(sheet.isFinishing());
        int opened = 0;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().endsWith("MultiEditInfoActivity")) opened++;
        }
        assertEquals(1, opened);
        assertFalse(((TextView) sheet.findViewById(R.id.psdk_half_info_save)).getText().toString().isEmpty());
        // its QQ import lies on the sheet, below the name, not pushed off by the views before it
        View qqImport = sheet.findViewById(R.id.psdk_half_qq);
        assertTrue(qqImport.getHeight() > 0 && qqImport.getBottom() <= ((View) qqImport.getParent()).getHeight());
        // the given name (user and the uid) is one still to fill in, so the steps offer the nickname
        assertTrue(PassportUtilsKt.isNickHidden());
        // the full-screen page's labels have their words
        MultiEditInfoActivity full = Robolectric.buildActivity(MultiEditInfoActivity.class).setup().get();
        AppSession.idle();
        for (int id : new int[] {R.id.tv_save, R.id.rl_importqq, R.id.rl_importwx}) {
            assertFalse(((TextView) full.findViewById(id)).getText().toString().isEmpty());
        }
        assertEquals(full.getString(R.string.psdk_multieditinfo_nameicon_title), ((PTB) full.findViewById(R.id.phoneTitleLayout)).centerTv.getText().toString());
        assertBarReadable(full);
        // and so do the gender and birthday steps, as the name step's save and the gender step's show them
        full.showFragment(new GenderFragment(), "MultiEditInfoGenderUI", true);
        AppSession.idle();
        assertBarReadable(full);
        full.showFragment(new BirthdayFragment(), "MultiEditInfoBirthdayUI", true);
        AppSession.idle();
        assertBarReadable(full);
    }

    /** A step's title and its Skip show on its bar: neither is in the colour that the bar is drawn in (its tint, else its own colour). */
    private static void assertBarReadable(MultiEditInfoActivity page) {
        PTB bar = page.findViewById(R.id.phoneTitleLayout);
        int drawn = bar.getBackgroundTintList() != null ? bar.getBackgroundTintList().getDefaultColor() : ((ColorDrawable) bar.getBackground()).getColor();
        assertNotEquals(drawn, bar.centerTv.getCurrentTextColor());
        assertNotEquals(drawn, bar.getLeftTextTv().getCurrentTextColor());
    }
}
