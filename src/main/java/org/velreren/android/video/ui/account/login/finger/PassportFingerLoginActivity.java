/*
 * A fingerprint-login activity whose work is chosen by the "key_action" extra. Actions 1000 and
 * 1003 check the login state, with and without the guide dialog. Action 1001 loads the stored
 * check code and shows the guide, and action 1002 checks the finger account status.
 * checkLoginState either falls back at once to the guide or to openFingerprint, or asks
 * PassportManager asynchronously through FingerLoginCallback. openFingerprint then chooses between
 * direct verification, registration and the setup flow. It uses fingerEnabled and checkCode, which
 * onCreate sets.
 */
package org.velreren.android.video.ui.account.login.finger;

import com.iqiyi.flag.R;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import account.ui.base.AnimationAwareActivity;
import account.ui.base.BaseAccountActivity;
import app.account.finger.FingerLoginCallback;
import app.account.finger.FingerRegisterCancelListener;
import app.account.finger.FingerSetupClickListener;
import app.device.util2.SessionHelper;
import passport.helper.LogUtil;
import passport.pingback.PassportPingback;
import app.http.request.PassportSignHelper;
import app.passport.helper.PassportHelper;
import app.passport.helper.PassportUtilsKt;
import thirdparty.finger.FingerLoginHelper;
import app.account.callback.PassportManager;
import app.account.dialog.BackKeyListener;
import app.account.dialog.DismissThenActionListener;
import app.account.dialog.DismissThenHandlerListener;
import app.login.finger.FingerSetResultCallback;
import app.ui.dialog2.CustomDialog;

public class PassportFingerLoginActivity extends AnimationAwareActivity {
    /**
     * Set in onCreate from the keystore flag; openFingerprint reads it.
     */
    public boolean fingerEnabled = false;
    /**
     * Set only for action 1001; for other actions it stays null, so the "P01102" fast path in
     * openFingerprint cannot match.
     */
    public String checkCode;
    /**
     * Static, so it is shared by all instances and outlives the activity; each onCreate with an
     * intent overwrites it.
     */
    public static boolean fromRegisterDirect = false;

    /**
     * The same branch as checkLoginState's local fallback; the guide is always shown with
     * fromCheck false.
     */
    public static void showGuideOrOpenFinger(PassportFingerLoginActivity activity, AnimationAwareActivity page, boolean showGuide) {
        if (showGuide) {
            activity.showGuideDialog(page, false);
        } else {
            activity.openFingerprint(page);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.log("PassportFingerLoginActivity: ", "on create");
        try {
            Intent intent = getIntent();
            if (intent == null) {
                finish();
                LogUtil.log("PassportFingerLoginActivity: ", "intent is null ,so finish");
                return;
            }

            fingerEnabled = PassportUtilsKt.isFingerKeystoreUsed();
            fromRegisterDirect = intent.getBooleanExtra("kEY_IS_REG_DIRECTOPEN", false);

            AnimationAwareActivity activity = this;
            // With the default of 0 no branch matches, so nothing runs and the activity is not
            // finished here.
            int action = intent.getIntExtra("key_action", 0);
            if (action == 1000) {
                checkLoginState(activity, true);
            } else if (action == 1001) {
                // Read from the passport preference file named for the finger user's id.
                checkCode = SessionHelper.getStringPref("SP_KEY_USER_FINGER_CHECK_CODE", "", PassportUtilsKt.getPassportSpName(PassportUtilsKt.getFingerUserId()));
                showGuideDialog(activity, true);
            } else if (action == 1002) {
                PassportHelper.checkFingerAccountStatus(activity, "", null, null);
            } else if (action == 1003) {
                checkLoginState(activity, false);
            }
        } catch (Exception e) {
            LogUtil.log("PassportFingerLoginActivity: ", e.getMessage());
            finish();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public final boolean isFingerSupported() {
        // Needs API 24 or above and the finger keystore in use.
        if (Build.VERSION.SDK_INT < 24) {
            return false;
        }
        return PassportUtilsKt.isFingerKeystoreUsed();
    }

    public final boolean isFingerprintAvailable() {
        return PassportSignHelper.isFingerprintAvailable();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public final void checkLoginState(final AnimationAwareActivity activity, final boolean showFingerGuide) {
        // With no finger login for the current uid, stale finger data is cleared and the flow
        // continues locally, with no server check.
        if (!FingerLoginHelper.isFingerAvailedWithUid()) {
            FingerLoginHelper.clearFingerLogin();

            if (showFingerGuide) {
                showGuideDialog(activity, false);
            } else {
                openFingerprint(activity);
            }
            return;

        }
        // Loading is shown before the asynchronous setup check, whose result goes to
        // FingerLoginCallback along with showFingerGuide.
        activity.showLoading(activity.getString(R.string.psdk_loading_wait));
        PassportManager.getInstance().checkFingerSetup(new FingerLoginCallback(this, activity, showFingerGuide));
    }

    public final void showGuideDialog(final AnimationAwareActivity activity, final boolean fromCheck) {
        // Marks the finger as unregistered and stores the guide time in epoch milliseconds. Both
        // happen even when the activity is finishing and no dialog is built.
        FingerLoginHelper.setFingerRegistered(false);
        SessionHelper.saveLongPref("KEY_LAST_GUIDE_FINGER_TIME", System.currentTimeMillis(), PassportUtilsKt.getCurrentSpName());

        final FingerRegisterCancelListener cancelClickListener = new FingerRegisterCancelListener(this, activity, fromCheck);
        final FingerSetupClickListener clickListener = new FingerSetupClickListener(this, activity);
        // The dialog is built only for a live activity.
        if (activity != null && !activity.isFinishing()) {
            View guideDialogView = LayoutInflater.from(activity).inflate(R.layout.psdk_dialog_finger_register_guide, null);

            String cancel = activity.getString(R.string.psdk_btn_cancel);
            String open = activity.getString(R.string.psdk_btn_open);

            CustomDialog.CustomDialogBuilder customDialogBuilder = new CustomDialog.CustomDialogBuilder(activity);
            customDialogBuilder.customView = guideDialogView;
            // Each button dismisses the dialog before running its wrapped listener.
            DismissThenActionListener onClickListener = new DismissThenActionListener(cancelClickListener);
            customDialogBuilder.negativeText = cancel;
            customDialogBuilder.negativeListener = onClickListener;
            DismissThenHandlerListener positiveListener = new DismissThenHandlerListener(clickListener);
            customDialogBuilder.positiveText = open;
            customDialogBuilder.positiveListener = positiveListener;
            customDialogBuilder.positiveBold = true;
            PassportUtilsKt.applyDialogStyle(customDialogBuilder);

            Dialog dialog = customDialogBuilder.create();
            // Touching outside does not cancel the dialog, and back keys go to BackKeyListener.
            dialog.setOnKeyListener(new BackKeyListener());
            dialog.setCanceledOnTouchOutside(false);
            PassportPingback.sendSimpleAltPingback("psprt_pop");
        }
    }

    public final void openFingerprint(final AnimationAwareActivity activity) {
        activity.showLoading(activity.getString(R.string.psdk_loading_wait));
        PassportPingback.sendAltPingback("open_fingerbtn", "open_finger");

        // Fast path: check code "P01102", a keystore in use and available hardware skip
        // registration and go straight to verification.
        if ("P01102".equals(checkCode) && fingerEnabled && isFingerprintAvailable()) {

            verifyFingerprint(activity);
            return;
        }

        // Registration is reached with type 3 when the device is supported, or with type 0 when it
        // is supported and the login is not secure. Every other case opens setup. Example: type 3
        // on API 23 gives setup, and type 0 on a supported device with no secure login gives
        // register.
        int fingerType = PassportUtilsKt.getFingerType();
        if (fingerType != 3 || !isFingerSupported()) {
            if (fingerType != 0) {
                PassportHelper.startFingerSetup(activity, "", null, null);
                return;
            }
            boolean secureLogin = PassportManager.getInstance().isSecureLogin();
            boolean supported = isFingerSupported();

            if (secureLogin || !supported) {
                PassportHelper.startFingerSetup(activity, "", null, null);
                return;
            }
        }
        // Requires the page to be a BaseAccountActivity; any other page throws ClassCastException
        // here.
        PassportHelper.registerFinger((BaseAccountActivity) activity, "", null, null);

    }

    public final void verifyFingerprint(final AnimationAwareActivity activity) {
        activity.showLoading(null);
        FingerSetResultCallback callback = new FingerSetResultCallback(activity, null, null);

        // The auth cookie is passed as the user id argument to turnOnLoginFinger.
        String userId = SessionHelper.getAuthcookie();
        PassportManager.getInstance().turnOnLoginFinger(userId, "", callback);

    }


    public static void start(Context activity, int key_action, boolean fromRegisterDirect) {
        Intent intent = new Intent(activity, PassportFingerLoginActivity.class);
        intent.putExtra("key_action", key_action);
        intent.putExtra("kEY_IS_REG_DIRECTOPEN", fromRegisterDirect);
        // Contexts that are not activities need a new task to start an activity.
        if (!(activity instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(intent);
    }
}
