/*
 * Handles the reply to a query made from the real-name page, hiding the loading indicator first in
 * every case. On success the process id and real name read from the JSON reply are handed to the
 * youth appeal page. Failure shows the server message in a dialog, and a network error shows a
 * toast.
 */
package youth.appeal;

import com.iqiyi.flag.R;
import android.app.Activity;
import android.content.DialogInterface;

import app.device.util2.SessionHelper;
import app.account.callback.TypedCallback;
import app.passport.helper.PassportUtilsKt;
import app.passport.helper.ToastUtils;

import org.json.JSONObject;

/**
 * Callback that passes the returned process id and real name on to the real name page.
 */
public class QueryResultCallback implements TypedCallback {

    public final RealNameFragment host;

    public QueryResultCallback(RealNameFragment host) {
        this.host = host;
    }

    @Override
    public void onSuccess(Object result) {
        // The success result must be a JSONObject or this cast throws.
        JSONObject json = (JSONObject) result;
        RealNameFragment.getYouthPresenter(host).hideLoading();
        String processId = PassportUtilsKt.optStringOrEmpty(json, "process_id");
        String realName = PassportUtilsKt.optStringOrEmpty(json, "real_name");
        RealNameFragment.launchYouthAppeal(host, processId, realName);
    }

    @Override
    public void onFailure(String code, String message) {
        host.activity.hideLoading();
        PassportUtilsKt.showSignInFailedDialogAndLog((Activity) host.activity, message, (DialogInterface.OnDismissListener) null);
    }

    @Override
    public void onError(Object error) {
        host.activity.hideLoading();
        ToastUtils.showToast(SessionHelper.getContext(), R.string.psdk_net_err);
    }
}
