package com.iqiyi.flag.setting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import app.device.util2.SessionHelper;
import app.pelvibex.LoginManager;
import com.iqiyi.flag.R;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import start.AppSession;

/**
 * Settings side: the signed-in user logs out from the settings page and confirms; the app's API stand-in
 * takes the logout (the app's own login is cleared only when it answers success) and the passport session ends.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SettingLogoutTest {
    @BeforeClass
    public static void startServers() throws Exception {
        AppSession.startServers();
    }

    @AfterClass
    public static void stopServers() {
        AppSession.stopServers();
    }

    @Test
    public void confirmedLogoutEndsBothSessions() {
        AppSession.signIn("13800138010");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(R.id.tv_setting_log_out).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppSession.await(() -> !LoginManager.INSTANCE.isLoggedIn());
        assertFalse(SessionHelper.isLoggedIn());
        assertTrue(activity.isFinishing());
    }
}
