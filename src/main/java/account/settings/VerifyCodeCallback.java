/*
 * Handles the response to a submitted verification code. A JSON code of A00000 notifies the
 * dialog's listener, if any, and then dismisses. Any other code, or a network error, shows a
 * toast, clears the code input and marks it as in error.
 */
package account.settings;

import com.iqiyi.flag.R;
import org.json.JSONObject;

import app.http.request.HttpCallback;
import app.passport.helper.ToastUtils;
import passport.helper.LogUtil;

/**
 * Callback for submitting the input verify code.
 */

public class VerifyCodeCallback implements HttpCallback {
    public final VerifyCodeDialog dialog;

    public VerifyCodeCallback(VerifyCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onError(Object error) {
        // The dialog may have been closed before the response arrives; while it is detached,
        // nothing is touched.
        if (!dialog.isAdded()) {
            return;
        }

        ToastUtils.show(dialog.activity, dialog.getString(R.string.psdk_tips_network_fail_and_try));
        dialog.codeInput.setText(null);
        dialog.codeInput.showError();
    }

    @Override
    public void onSuccess(Object object) {
        JSONObject jo = (JSONObject) object;
        if (!dialog.isAdded()) {
            return;
        }

        String code = jo.optString("code");
        if ("A00000".equals(code)) {
            // The listener runs before dismiss, while the dialog is still added.
            if (dialog.listener != null) {
                dialog.listener.onSuccess();
            }
            dialog.dismiss();
        } else {
            LogUtil.log("VerifyCodeDialog", "code is " + code);
            String msg = jo.optString("msg");
            ToastUtils.show(dialog.activity, msg);
            dialog.codeInput.setText(null);
            dialog.codeInput.showError();
        }
    }
}
