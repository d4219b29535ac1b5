/*
 * Reacts to the bind result that BindPhoneWebView reports. On success it either closes the
 * activity with result 1000 or, for action id -2, navigates to the UNDERLOGIN page. On failure it
 * only shows a toast and leaves the page open.
 */
package app.account.verify;

import com.iqiyi.flag.R;
import app.passport.helper.ToastUtils;
import app.passport.test.listener.AccountPageId;
import passport.thirdparty.webview.BindPhoneWebView;

public class BindPhoneResultListener implements BindPhoneWebView.BindResultListener {
    public final BindPhoneFragment host;

    public BindPhoneResultListener(BindPhoneFragment bindPhoneFragment) {
        this.host = bindPhoneFragment;
    }

    @Override
    public void onBindResult(boolean z) {
        if (z) {
            // A missing actionid extra defaults to 1, which takes the finish-with-result branch.
            // Only an explicit -2 navigates instead.
            if (host.activity.getIntent().getIntExtra("actionid", 1) != -2) {
                host.activity.setResult(1000);
                host.activity.finish();
                return;
            } else {
                host.activity.navigateToPage(AccountPageId.UNDERLOGIN.ordinal(), true, null);
                return;
            }
        }
        ToastUtils.showToast(host.activity,
            host.getString(R.string.psdk_phone_my_account_new_device_fail));
    }
}
