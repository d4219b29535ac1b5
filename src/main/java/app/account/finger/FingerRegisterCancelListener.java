/*
 * Handles a tap on the cancel control of the fingerprint setup guide. It sends a cancel pingback
 * and closes baseActivity. When the guide was opened during registration, it also sends
 * "PASSPORT_FINGER_REGISTER_GUIDE_CANCEL" as a local broadcast and logs the session out with
 * LOGOUT status. It then writes a log line.
 */
package app.account.finger;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import app.device.model.UserInfo2;
import app.device.util2.SessionHelper;

import account.ui.base.AnimationAwareActivity;

import passport.helper.LogUtil;
import passport.pingback.PassportPingback;

import org.velreren.android.video.ui.account.login.finger.PassportFingerLoginActivity;

public class FingerRegisterCancelListener implements View.OnClickListener {
    public final AnimationAwareActivity baseActivity;
    public final boolean registering;

    public FingerRegisterCancelListener(PassportFingerLoginActivity activity, AnimationAwareActivity baseActivity, boolean registering) {
        this.baseActivity = baseActivity;
        this.registering = registering;
    }

    @Override
    public void onClick(View v) {
        PassportPingback.sendAltPingback("psprt_cncl", "open_finger");
        baseActivity.finish();
        // Only the registering path undoes the session; outside registration the login stays and
        // only the screen closes.
        if (registering) {
            // LocalBroadcastManager delivers the intent only to receivers in this app process,
            // looked up through the application context.
            LocalBroadcastManager.getInstance(baseActivity.getApplicationContext()).sendBroadcast(new Intent("PASSPORT_FINGER_REGISTER_GUIDE_CANCEL"));
            SessionHelper.logoutWithReason(false, UserInfo2.UserStatus.LOGOUT);
        }
        LogUtil.log("PassportFingerLoginActivity: ", "user cancel register finger");
    }
}
