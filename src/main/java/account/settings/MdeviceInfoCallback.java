/*
 * Handles the mdevice-info lookup that ChangePhoneFragment starts for actions 4 and 5, with the
 * result parsed into an AuthState by AccountStateParser. A null state and an error both hide
 * loading, show a network toast and set action 0. A real state is cached in SecurityManager, then
 * either opens the change-phone page or sets action 2.
 */
package account.settings;

import com.iqiyi.flag.R;
import android.os.Bundle;

import app.account.security.SecurityManager;
import app.account.security.model.AuthState;
import app.http.request.HttpCallback;
import app.http.request.PassportSignHelper;
import app.passport.helper.ToastUtils;
import app.passport.test.listener.AccountPageId;
import app.util.StringUtils;

/**
 * Http callback for mdevice info.
 */

public class MdeviceInfoCallback implements HttpCallback {
    public final ChangePhoneFragment page;

    public MdeviceInfoCallback(ChangePhoneFragment page) {
        this.page = page;
    }

    @Override
    public void onSuccess(Object object) {
        final AuthState state = (AuthState) object;

        // Every UI step is skipped once the fragment is detached, because the response can arrive
        // after the page is gone.
        if (state == null) {
            if (page.isAdded()) {
                ChangePhoneFragment.getLoadingPresenter(page).hideLoading();
                ToastUtils.show(ChangePhoneFragment.getToastPresenter(page), R.string.psdk_tips_network_fail_and_try);
                ChangePhoneFragment.setPageAction(page, 0);
                ChangePhoneFragment.refreshButtons(page);
            }
        } else {
            // Cached before the isAdded check, so even a lookup finished after the page left lets
            // later visits with action 4 or 5 skip the request.
            SecurityManager.SecurityManagerHolder.instance.authState = state;
            if (page.isAdded()) {
                ChangePhoneFragment.getChangePresenter(page).hideLoading();
                // With zalvofen enabled the user goes straight to the change-phone page.
                // Otherwise pageAction 2 disables submit.
                if (PassportSignHelper.isZalvofenEnabled()) {
                    final Bundle bundle = StringUtils.createFlagBundle("isMdeviceChangePhone", true);
                    // Carries the same isMdeviceChangePhone flag bundle as
                    // ChangePhoneClickListener.
                    ChangePhoneFragment.getChangeNavigator(page).navigateToPage(AccountPageId.CHANGE_PHONE.ordinal(), true, bundle);
                } else {
                    ChangePhoneFragment.setPageAction(page, 2);
                    ChangePhoneFragment.refreshButtons(page);
                }
            }
        }
    }

    @Override
    public void onError(Object object) {
        if (!page.isAdded()) {
            return;
        }

        ChangePhoneFragment.getLoadingPresenter(page).hideLoading();
        ToastUtils.show(ChangePhoneFragment.getToastPresenter(page), R.string.psdk_tips_network_fail_and_try);
        ChangePhoneFragment.setPageAction(page, 0);
        ChangePhoneFragment.refreshButtons(page);
    }
}
