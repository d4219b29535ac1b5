package app.account.action;

import com.iqiyi.flag.R;

import account.ui.base.AnimationAwareActivity;
import app.account.callback.ActionListener;
import app.passport.helper.PassportHelper;
import app.passport.helper.ToastUtils;
import passport.helper.PassportUtils;

/**
 * Result of the user-info refresh after a phone was bound or changed: success finishes the bind
 * page, failure hides the loading and shows the message.
 */
public final class BindPhoneRefreshCallback implements ActionListener {
    public final AnimationAwareActivity activity;
    public final boolean isBind;

    public BindPhoneRefreshCallback(AnimationAwareActivity activity, boolean isBind) {
        this.activity = activity;
        this.isBind = isBind;
    }

    @Override
    public void onSuccess() {
        PassportHelper.onBindPhoneSuccess(activity, isBind);
    }

    @Override
    public void onFailure(String code, String message) {
        activity.hideLoading();
        if (PassportUtils.isEmptyOrNull(message)) {
            ToastUtils.showToast(activity, R.string.psdk_tips_network_fail_and_try);
        } else {
            ToastUtils.showToast(activity, message);
        }
    }

    @Override
    public void onCancel() {
        activity.hideLoading();
        ToastUtils.showToast(activity, R.string.psdk_tips_network_fail_and_try);
    }
}
