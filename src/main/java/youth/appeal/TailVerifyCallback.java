/*
 * Handles the reply to the tail identity number check, hiding the loading indicator first in every
 * case. On success the returned string becomes the token of a youth mode settings route with type
 * 4, and the host activity is then finished. Failure shows the server message in a dialog, and a
 * network error shows a toast.
 */
package youth.appeal;

import com.iqiyi.flag.R;
import android.app.Activity;
import android.content.DialogInterface;

import app.account.callback.TypedCallback;
import app.passport.helper.PassportUtilsKt;
import app.passport.helper.ToastUtils;

import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.router.ActivityRouter;

/**
 * Callback for tail identity number verification.
 */
public class TailVerifyCallback implements TypedCallback {

    public final YouthAppealFragment host;

    public TailVerifyCallback(YouthAppealFragment host) {
        this.host = host;
    }

    @Override
    public void onSuccess(Object result) {
        String token = (String) result;
        YouthAppealFragment.getHostForYouthSet(host).hideLoading();

        QYIntent intent = new QYIntent("iqiyi://router/youth_model_set");
        intent.withParams("type", 4);
        intent.withParams("token", token);
        ActivityRouter.getInstance().start(YouthAppealFragment.getRouterHost(host), intent);
        // Finishing comes after the route starts, so the launch uses a still-running activity and
        // the appeal page does not stay on the back stack.
        YouthAppealFragment.getFinishHostForE(host).finish();
    }

    @Override
    public void onFailure(String code, String message) {
        YouthAppealFragment.getDialogHostForFail(host).hideLoading();
        PassportUtilsKt.showSignInFailedDialogAndLog((Activity) YouthAppealFragment.getActivityForDialog(host), message, (DialogInterface.OnDismissListener) null);
    }

    @Override
    public void onError(Object error) {
        YouthAppealFragment.getNetErrorHost(host).hideLoading();
        ToastUtils.showToast(YouthAppealFragment.getContextHost(host).getApplicationContext(), R.string.psdk_net_err);
    }
}
