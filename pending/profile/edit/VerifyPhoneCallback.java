package profile.edit;

import app.passport.core.AccountStatus;
import app.account.callback.ActionListener;
import app.passport.helper.PassportHelper;
import app.passport.helper.ToastUtils;
import app.http.request.PassportSignHelper;
import passport.pingback.PassportPingback;
import app.passport.sdk.res.ResString;

public class VerifyPhoneCallback implements ActionListener {
    public final EditPersonalInfoFragment page;

    public VerifyPhoneCallback(EditPersonalInfoFragment page) {
        this.page = page;
    }

    @Override
    public void onCancel() {
        // Returns early unless page.X() holds; the onFailure and onSuccess methods below use the
        // same guard.
        if (!page.X()) {
            return;
        }
        EditPersonalInfoFragment.getActivityForCancel(page).dismissLoading();
        // A cancel is reported as a timeout pingback, then a network-error toast is shown.
        PassportPingback.sendAltPingback("psprt_timeout", EditPersonalInfoFragment.getPingbackPageOf(page));
        ToastUtils.showToast(EditPersonalInfoFragment.getActivityForCancelToast(page), page.c(ResString.psdk_net_err));
    }

    @Override
    public void onFailure(String code, String msg) {
        if (!page.X()) {
            return;
        }
        EditPersonalInfoFragment.getActivityForFailure(page).dismissLoading();
        String[] pbArgs = {code};
        PassportSignHelper.reportPsprtEvent(EditPersonalInfoFragment.getPingbackPageOf(page), pbArgs);

        // "A00101" shows a try-later dialog that cannot be cancelled. Any other code shows msg as
        // a toast.
        if ("A00101".equals(code)) {
            PassportHelper.showAlertDialog(EditPersonalInfoFragment.getActivityForLimitDialog(page), page.c(ResString.psdk_frequent_operation_tip),
                page.c(ResString.psdk_frequent_operation_try_later), page.c(ResString.psdk_btn_OK), null, null, false);
        } else {
            ToastUtils.showToast(EditPersonalInfoFragment.getActivityForFailureToast(page), msg);
        }
    }

    @Override
    public void onSuccess() {
        if (!page.X()) {
            return;
        }
        EditPersonalInfoFragment.getActivityForSuccess(page).dismissLoading();
        // Status 1 goes on to the avatar menu, and 0 asks for phone verification. Any other status
        // only dismisses the loading.
        final int sts = AccountStatus.getLoginStatus();
        if (sts == 1) {
            EditPersonalInfoFragment.forwardShowAvatarMenu(page);
        } else if (sts == 0) {
            PassportHelper.showAlertDialog(EditPersonalInfoFragment.getActivityForVerifyDialog(page),
                page.c(ResString.psdk_verification_phone_entrance_title), page.c(ResString.psdk_verify_phone_by_law),
                page.c(ResString.psdk_phone_my_account_cancel), page.c(ResString.psdk_please_verify_phone),
                new VerifyPhoneClickListener(this), true);
        }
    }
}
