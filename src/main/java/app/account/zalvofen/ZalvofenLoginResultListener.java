/*
 * Reports the final outcome of the zalvofen login, and every path hides the loading state. A
 * cancel shows a network-error toast, and a failure shows a login-failure toast that ignores code
 * and msg. A success sends an "sso_login_ok" pingback, shows a toast, finishes, broadcasts the
 * success locally and records the last login way.
 */
package app.account.zalvofen;

import com.iqiyi.flag.R;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import app.account.callback.ActionListener;
import app.passport.helper.PassportHelper;
import app.passport.helper.ToastUtils;
import passport.pingback.PassportPingback;
import org.velreren.android.video.ui.account.zalvofen.ZalvofenActivity;

public class ZalvofenLoginResultListener implements ActionListener {
    public final ZalvofenActivity activity;

    public ZalvofenLoginResultListener(ZalvofenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.hideLoading();
        ToastUtils.show(activity, R.string.psdk_net_err);
    }

    @Override
    public void onFailure(String code, String msg) {
        activity.hideLoading();
        ToastUtils.show(activity, R.string.psdk_login_failure);
    }

    @Override
    public void onSuccess() {
        PassportPingback.sendSimpleAltPingback("sso_login_ok");
        // hide loading
        activity.hideLoading();
        // show toast
        ToastUtils.show(activity, R.string.psdk_login_success);
        // finish activity
        activity.finish();
        // send local broadcast
        Intent intent = new Intent("BRORDCAST_ZALVOFEN_LOGIN_SUCCESS");
        // The broadcast and the last-login-way write still run after finish, because finish only
        // schedules the activity to close.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        // set last login way
        PassportHelper.setLastLoginWay("login_last_by_auth");
    }
}
