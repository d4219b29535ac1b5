/*
 * Builds and logs a dialog that tells the user the session has ended and offers cancel or log in
 * again. launchReLogin is the entry point. With an Activity context it builds the dialog directly.
 * Otherwise it starts this activity with the message and code as extras, and onCreate builds the
 * same dialog over itself. Both paths share createReLoginDialog, and finish turns off the closing
 * animation so only the dialog seems to come and go.
 */
package org.velreren.android.video.ui.account.dialog;

import com.iqiyi.flag.R;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import passport.pingback.PassportPingback;
import passport.helper.PassportUtils;
import app.device.util2.SessionHelper;
import app.passport.helper.PassportUtilsKt;
import passport.login.core.LoginSession;
import app.ui.dialog2.CustomDialog;
import app.account.login.callback.GuideReLoginDismissListener;
import app.account.login.callback.ReLoginCancelClickListener;
import app.account.login.callback.ReLoginClickListener;

public class GuideReLoginActivity extends Activity {

    /**
     * Sends a pingback keyed by the code, or by the session's accountHint when the code is null or
     * empty, then sets up a builder whose two listeners both receive the code. For example, code
     * "A00001" gives the key "login_out_A00001" plus an extra "auth_expire" pingback, and code
     * "unknow" adds "accguard_loggedout".
     */
    public static Dialog createReLoginDialog(Activity activity, String msg, String code) {
        StringBuilder sb = new StringBuilder();
        if (PassportUtils.isEmptyOrNull(code)) {
            sb.append("login_out_");
            sb.append(LoginSession.LoginSessionHolder.instance.accountHint);
        } else {
            sb.append("login_out_");
            sb.append(code);
        }
        PassportPingback.sendAltPingback(sb.toString(), "");

        CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(activity);
        builder.message = msg;
        builder.negativeText = (String) builder.activity.getText(R.string.psdk_cancel);
        builder.negativeListener = new ReLoginCancelClickListener(code);
        builder.positiveText = activity.getString(R.string.psdk_logout_relogin);
        builder.positiveListener = new ReLoginClickListener(code, activity);
        builder.greenButton = true;
        PassportUtilsKt.applyDialogStyle(builder);
        Dialog guideReLoginDialog = builder.create();
        // Touches outside do not close the dialog, so the user has to press one of the two
        // buttons.
        guideReLoginDialog.setCanceledOnTouchOutside(false);
        if ("A00001".equals(code)) {
            PassportPingback.sendSimpleAltPingback("auth_expire");
        } else if ("unknow".equals(code)) {
            PassportPingback.sendSimpleAltPingback("accguard_loggedout");
        }
        return guideReLoginDialog;
    }

    /**
     * A null or empty message returns early unless the code is "BBB001", which falls back to a
     * stock string. A null context becomes the session context. The Intent path needs
     * FLAG_ACTIVITY_NEW_TASK because a non-Activity context has no task to start into.
     */
    public static void launchReLogin(Context context, String msg, String code) {
        if (PassportUtils.isEmptyOrNull(msg)) {
            if ("BBB001".equals(code))
                //need show default dialog
                msg = SessionHelper.getContext().getString(R.string.psdk_user_lose_efficacy);
            else
                return;
        }
        if (context == null) {
            context = SessionHelper.getContext();
        }
        if (context instanceof Activity) {
            createReLoginDialog((Activity) context, msg, code);
        } else {
            Intent intent = new Intent(context, GuideReLoginActivity.class);
            intent.putExtra("code", code);
            intent.putExtra("msg", msg);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String msg = PassportUtils.getStringExtra(getIntent(), "msg");
        String code = PassportUtils.getStringExtra(getIntent(), "code");
        // An empty message finishes at once, so an Intent without text never leaves a bare
        // activity on screen.
        if (TextUtils.isEmpty(msg)) {
            finish();
            return;
        }

        Dialog guideReLoginDialog = createReLoginDialog(this, msg, code);
        guideReLoginDialog.setOnDismissListener(new GuideReLoginDismissListener(this));
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }
}
