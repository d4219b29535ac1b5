package app.account.verify;

import app.passport.helper.ToastUtils;
import app.passport.test.listener.AccountPageId;
import app.passport.test.listener.PassportStrings;
import passport.thirdparty.webview.BindPhoneWebView;

public class BindPhoneResultListener implements BindPhoneWebView.BindResultListener {
    public final BindPhoneFragment host;

    public BindPhoneResultListener(BindPhoneFragment bindPhoneFragment) {
        this.host = bindPhoneFragment;
    }

    @Override
    public void onBindResult(boolean z) {
        if (z) {
            // A missing actionid defaults to 1. Every value except -2 sets result 1000 and
            // finishes; -2 navigates to the UNDERLOGIN page instead.
            if (BindPhoneFragment.getContextForBind(host).getIntent().getIntExtra("actionid", 1) != -2) {
                BindPhoneFragment.getContextForResult(host).setResult(1000);
                BindPhoneFragment.getContextForFinish(host).finish();
                return;
            } else {
                BindPhoneFragment.getContextForPresenter(host).navigateToPage(AccountPageId.UNDERLOGIN.ordinal(), true, null);
                return;
            }
        }
        // A failed bind leaves the page open and only shows a toast.
        ToastUtils.showToast(BindPhoneFragment.getContextForError(host),
            host.getString(PassportStrings.psdk_phone_my_account_new_device_fail));
    }
}
