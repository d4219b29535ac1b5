/*
 * Carries the prefetch result back to the lite login screen. Both outcomes end in
 * PassportHelper.onPrefetchResult, and a failure first logs and shows a failure toast.
 */
package app.login.prefetch;

import com.iqiyi.flag.R;
import passport.helper.LogUtil;
import app.passport.helper.ToastUtils;
import lite.sms.verify.BaseLiteFragment;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.video.module.icommunication.Callback;

public final class PrefetchCallback extends Callback<Object> {
    public final LiteAccountActivity activity;
    public final BaseLiteFragment loginView;

    public PrefetchCallback(LiteAccountActivity activity, BaseLiteFragment loginView) {
        this.activity = activity;
        this.loginView = loginView;
    }

    @Override
    public void onFail(Object data) {
        LogUtil.log(PassportHelper.TAG, "lite prefetch phone fail");
        ToastUtils.showToast(activity, R.string.psdk_mobile_login_failed);
        // Passing false moves to the SMS login page unless loginView already is one.
        PassportHelper.onPrefetchResult(false, activity, loginView);
    }

    @Override
    public void onSuccess(Object data) {
        PassportHelper.onPrefetchResult(true, activity, loginView);
    }
}
