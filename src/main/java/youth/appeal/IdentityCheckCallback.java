/*
 * Handles the reply to the real-name check sent from the appeal page, hiding the activity's
 * loading indicator first in every case. Success shows the returned message in a dialog whose
 * dismissal leaves the page through DismissCallback. Failure shows the message in the same kind of
 * dialog with no dismiss action, and a network error shows a toast.
 */
package youth.appeal;

import com.iqiyi.flag.R;
import android.app.Activity;
import android.content.DialogInterface;

import app.account.callback.TypedCallback;
import app.passport.helper.PassportUtilsKt;
import app.passport.helper.ToastUtils;

/**
 * Callback for real name verification after picture upload.
 */
public class IdentityCheckCallback implements TypedCallback {

    public final YouthAppealFragment host;

    public IdentityCheckCallback(YouthAppealFragment host) {
        this.host = host;
    }

    @Override
    public void onSuccess(Object result) {
        String message = (String) result;
        YouthAppealFragment.getDialogHostForCheck(host).hideLoading();
        PassportUtilsKt.showSignInFailedDialogAndLog(
                YouthAppealFragment.getActivityForSuccess(host),
                message,
                new DismissCallback(this));
    }

    @Override
    public void onFailure(String code, String message) {
        YouthAppealFragment.getFailDialogHost(host).hideLoading();
        PassportUtilsKt.showSignInFailedDialogAndLog((Activity) YouthAppealFragment.getActivityForFail(host), message, (DialogInterface.OnDismissListener) null);
    }

    @Override
    public void onError(Object error) {
        // The fragment also calls this with null when no auth cookie exists, so the argument is
        // never read.
        YouthAppealFragment.getNetErrorHost2(host).hideLoading();
        ToastUtils.showToast(YouthAppealFragment.getContextHost2(host).getApplicationContext(), R.string.psdk_net_err);
    }
}
