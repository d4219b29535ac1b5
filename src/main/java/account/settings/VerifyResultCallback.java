/*
 * Handles the response to requesting a verification code, branching on the JSON code and on
 * isMdevice. On success it shows the dialog itself in mdevice mode and otherwise sends handler
 * message 1. Code P00223 with login auth info whose level is not 3 starts slide verification. Any
 * other code toasts the server message. Errors always send handler message 2, and so do other
 * codes outside mdevice mode.
 */
package account.settings;

import com.iqiyi.flag.R;
import android.support.v4.app.Fragment;

import org.json.JSONObject;

import account.ui.base.BaseAccountActivity;
import app.http.request.HttpCallback;
import app.passport.helper.PassportUtilsKt;
import app.passport.helper.ToastUtils;
import config.CheckEnvResult;
import passport.login.LoginSession;

/**
 * Callback for the verify code request.
 */

public class VerifyResultCallback implements HttpCallback {
    public final VerifyCodeDialog dialog;

    public final BaseAccountActivity presenter;

    public final boolean isMdevice;
    public final Fragment fragment;

    public VerifyResultCallback(VerifyCodeDialog dialog, BaseAccountActivity presenter, boolean isMdevice, Fragment fragment) {
        this.dialog = dialog;
        this.presenter = presenter;
        this.isMdevice = isMdevice;
        this.fragment = fragment;
    }

    @Override
    public void onError(Object error) {
        // A null or finishing activity drops the response entirely, loading state included.
        if (presenter == null || presenter.isFinishing()) {
            return;
        }

        presenter.hideLoading();
        dialog.handler.sendEmptyMessage(2);
        ToastUtils.show(presenter, R.string.psdk_tips_network_fail_and_try);
    }

    @Override
    public void onSuccess(Object object) {
        JSONObject jo = (JSONObject) object;
        if (presenter == null || presenter.isFinishing()) {
            return;
        }

        presenter.hideLoading();

        String code = jo.optString("code");

        // With this null or at level 3, P00223 falls to the toast branch. The slide request code
        // is 9494 in mdevice mode and 9595 otherwise, so for example isMdevice false gives 9595.
        final CheckEnvResult env = LoginSession.InstanceHolder.instance.authInfo;
        if ("A00000".equals(code)) {
            // Fetch mobile code success.
            if (isMdevice) {
                dialog.show(presenter.getSupportFragmentManager(), "VerifyCodeDialog");
            } else {
                dialog.handler.sendEmptyMessage(1);
            }
        } else if ("P00223".equals(code) && env != null && env.level != 3) {
            // Slide verify.
            PassportUtilsKt.startSlideVerify(presenter, fragment, isMdevice ? 9494 : 9595, env.token, dialog.type);
        } else {
            if (!isMdevice) {
                dialog.handler.sendEmptyMessage(2);
            }
            String msg = jo.optString("msg");
            ToastUtils.show(presenter, msg);
        }
    }
}
