/*
 * Handles the answer to an SMS code request from SmsVerifyDialog.sendSmsRequest, doing nothing
 * once the activity is null or finishing. On code A00000 the first request shows the dialog and
 * later ones start the countdown; on P00223 with auth info whose level is not 3 it starts slide
 * verification; any other answer toasts the server message.
 */
package passport.multiaccount;

import com.iqiyi.flag.R;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import account.ui.base.BaseAccountActivity;
import config.CheckEnvResult;
import app.passport.helper.PassportUtilsKt;
import app.passport.helper.ToastUtils;
import app.http.request.HttpCallback;

import org.json.JSONObject;

public class VerifyRequestCallback implements HttpCallback<JSONObject> {
    /**
     * Receives the slide-verification result; null for the first request.
     */
    public final Fragment callback;
    public final BaseAccountActivity activity;
    /**
     * True for the first request, made before the dialog is shown.
     */
    public final boolean isSmsFlow;
    public final SmsVerifyDialog dialog;

    public VerifyRequestCallback(SmsVerifyDialog smsVerifyDialog, BaseAccountActivity baseAccountActivity, boolean z, Fragment fragment) {
        this.dialog = smsVerifyDialog;
        this.activity = baseAccountActivity;
        this.isSmsFlow = z;
        this.callback = fragment;
    }

    @Override // app.http.request.HttpCallback
    public void onSuccess(JSONObject jSONObject) {
        BaseAccountActivity baseAccountActivity = this.activity;
        if (baseAccountActivity != null && !baseAccountActivity.isFinishing()) {
            this.activity.hideLoading();
            String optString2 = jSONObject.optString("code");
            CheckEnvResult checkEnvResult = passport.login.LoginSession.InstanceHolder.instance.authInfo;
            if ("A00000".equals(optString2)) {
                if (this.isSmsFlow) {
                    SmsVerifyDialog smsVerifyDialog = this.dialog;
                    DialogFragment fragment = smsVerifyDialog;
                    // Showing the dialog runs its onCreateView, which with needsResend set starts
                    // the countdown.
                    FragmentManager manager = this.activity.getSupportFragmentManager();
                    fragment.show(manager, "MultiAccountSmsVerifyDialog-->");
                } else {
                    SmsVerifyDialog.getHandler(this.dialog).sendEmptyMessage(1);
                }
            } else if ("P00223".equals(optString2) && checkEnvResult != null && checkEnvResult.level != 3) {
                // Request code 30007 for the first request, 30008 otherwise. With level 3 or no
                // auth info, P00223 falls to the toast below.
                PassportUtilsKt.startSlideVerify(this.activity, this.callback, this.isSmsFlow ? 30007 : 30008, checkEnvResult.token, SmsVerifyDialog.getVerifyType(this.dialog));
            } else {
                // Message 2 goes to the countdown handler only once the dialog is showing; the
                // first request just toasts.
                if (!this.isSmsFlow) {
                    SmsVerifyDialog.getHandler(this.dialog).sendEmptyMessage(2);
                }
                String optString3 = jSONObject.optString("msg");
                ToastUtils.show(this.activity, optString3);
            }
        }
    }

    @Override // app.http.request.HttpCallback
    public void onError(Object obj) {
        BaseAccountActivity baseAccountActivity = this.activity;
        if (baseAccountActivity != null && !baseAccountActivity.isFinishing()) {
            this.activity.hideLoading();
            // Unlike the server-error path, this sends message 2 even for the first request.
            SmsVerifyDialog.getHandler(this.dialog).sendEmptyMessage(2);
            ToastUtils.show(this.activity, R.string.psdk_tips_network_fail_and_try);
        }
    }
}
