/*
 * Hosts verification tip dialogs, a loading spinner, a toast or a jump to another screen, chosen
 * by the integer extra "which" on each Intent. handleIntent runs on create and on every new
 * Intent. It stores the msg extra, calls updateDialog with the type, then attaches dismiss
 * listeners to whichever dialog fields are set. The dialog, loadingDialog and message fields carry
 * state between Intents and are cleared in onDestroy.
 */
package org.velreren.android.video.ui.account.dialog;

import com.iqiyi.flag.R;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;

import passport.helper.PassportUtils;
import app.passport.helper.PassportHelper;
import app.passport.helper.ToastUtils;
import ui.dialog.LoadingDialog;
import app.account.login.callback.VerificationDismissListener;
import app.account.login.callback.VerificationFinishListener;
import app.account.login.callback.VerificationPhoneClickListener;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

public class VerificationPhoneActivity extends Activity {
    public Dialog dialog;
    public LoadingDialog loadingDialog;
    public String message;
	/**
	 * Set to true when type 1 dismisses the spinner and read through isLoadingDismissed. Nothing
	 * here resets it to false.
	 */
	public boolean loadingDismissed = false;

    /**
     * Type 0 shows the spinner, reusing an existing one. 1 dismisses and drops it. 2 and 3 build
     * tip dialogs. 4 shows a toast and finishes. 5 finishes. 6 opens LiteAccountActivity with 16
     * and finishes. Other values do nothing.
     */
    public void updateDialog(Activity activity, int loadType) {
        if (0 == loadType) {
            String msg = activity.getString(R.string.psdk_loading_wait);
            if (this.loadingDialog == null) {
                loadingDialog = new LoadingDialog(activity);
            }
            if (loadingDialog.getWindow() != null) {
                loadingDialog.getWindow().setGravity(Gravity.CENTER);
            }
            loadingDialog.setMessage(msg);
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(false);
            if (!PassportUtils.isEmptyOrNull(msg)) {
                loadingDialog.updateMessage(msg);
            }
            loadingDialog.show();
        } else if (1 == loadType) {
            // LoadingDialog is a ProgressDialog, so the field is checked through that type. A
            // spinner that exists but is not showing is left in place.
            ProgressDialog progressDialog = this.loadingDialog;
            if (progressDialog != null && progressDialog.isShowing()) {
				// The flag is set before dismiss(), so it already reads true by the time the
				// dismiss listener attached in handleIntent runs.
				this.loadingDismissed = true;
                this.loadingDialog.dismiss();
                this.loadingDialog = null;
            }
        } else if (2 == loadType) {
            String title = activity.getString(R.string.psdk_verification_phone_entrance_title);
            String msg = activity.getString(R.string.psdk_verify_phone_by_law);
            String ok = activity.getString(R.string.psdk_phone_my_account_cancel);
            String cancel = activity.getString(R.string.psdk_please_verify_phone);

            dialog = PassportHelper.createTipDialog(activity, title,
                    msg, ok, cancel,
                    new VerificationPhoneClickListener(this, activity), true);
        } else if (3 == loadType) {
            String title = activity.getString(R.string.psdk_frequent_operation_tip);
            String content = activity.getString(R.string.psdk_frequent_operation_try_later);
            String txtOk = activity.getString(R.string.psdk_btn_OK);
            String txtCancel = null;
            // Passes null cancel text and a null listener, and false where type 2 passes true.
            dialog = PassportHelper.createTipDialog(activity, title,
                    content, txtOk, txtCancel,
                    null, false);
        } else if (4 == loadType) {
            String m = message;
            // Only an absent extra falls back to the network-error string; an empty message is
            // shown as it is.
            if (null == m) {
                m = activity.getString(R.string.psdk_net_err);
            }
            ToastUtils.showToast(activity, m);
            finish();
        } else if (5 == loadType) {
            finish();
        } else if (6 == loadType) {
            LiteAccountActivity.start(this, 16);
            finish();
        }
    }
	
	public static boolean isLoadingDismissed(VerificationPhoneActivity activity) {
		return activity.loadingDismissed;
	}

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    public final void handleIntent(Intent intent) {
        // -1 is the default when "which" is absent, and such an Intent only finishes.
        int loadType = PassportUtils.getIntExtra(intent, "which", -1);
        this.message = PassportUtils.getStringExtra(intent, "msg");
        if (loadType == -1) {
            finish();
            return;
        }
        updateDialog(this, loadType);
        // Listeners are attached after updateDialog so they bind to the dialog it just made. After
        // type 1, loadingDialog is null and gets none.
        if (dialog != null) dialog.setOnDismissListener(new VerificationFinishListener(this));
        if (loadingDialog != null)
            loadingDialog.setOnDismissListener(new VerificationDismissListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Showing dialogs are dismissed before the window goes away so they do not leak it.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
        dialog = null;
        loadingDialog = null;
        message = null;
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }
}
