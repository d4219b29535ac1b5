/*
 * Handles the server reply to a bind or unbind request on the account page. Both outcomes do
 * nothing when context is null, and otherwise first hide its loading view. A bindType of 18 or 19
 * selects bind wording in the messages, and any other value selects unbind wording. A true result
 * shows success, updates the toggle for accountType and refreshes the page's bindings; a false
 * result starts a captcha check instead.
 */
package account.profile.edit;

import com.iqiyi.flag.R;
import android.content.DialogInterface;

import account.settings.SafetyPage;
import account.ui.base.BaseAccountActivity;
import account.ui.base.FragmentStackActivity;
import app.account.callback.PassportManager;
import app.device.util2.SessionHelper;
import app.http.request.HttpCallback;
import config.ToggleItem;
import app.passport.helper.PassportHelper;
import app.passport.helper.ToastUtils;

public final class UnbindCallback implements HttpCallback {
    public final int accountType;
    public final FragmentStackActivity context;
    public final int source;
    /**
     * Account page that is refreshed after success; it may be null.
     */
    public final SafetyPage payload;
    public final int bindType;

    public UnbindCallback(FragmentStackActivity context, int bindType, int accountType, int source, SafetyPage payload) {
        this.context = context;
        this.bindType = bindType;
        this.accountType = accountType;
        this.source = source;
        this.payload = payload;
    }

    @Override
    public void onError(Object entity) {
        BaseAccountActivity activity = this.context;
        if (activity != null) {
            activity.hideLoading();
            int messageId;
            if (entity instanceof String) {
                String title;
                if (this.bindType != 18 && this.bindType != 19) {
                    title = this.context.getString(R.string.psdk_phone_my_account_unbind_fail);
                    PassportHelper.showSignInFailedDialogWithDismiss(this.context, title, (String)entity, (DialogInterface.OnDismissListener)null);
                } else {
                    title = this.context.getString(R.string.psdk_phone_my_account_bind_fail);
                    PassportHelper.showSignInFailedDialogWithDismiss(this.context, title, (String)entity, (DialogInterface.OnDismissListener)null);
                }
            } else {
                messageId = R.string.psdk_tips_network_fail_and_try;
                ToastUtils.showToast(this.context, messageId);
            }
        }

    }

    @Override
    public void onSuccess(Object entity) {
        // The reply must be a Boolean for the cast to succeed.
        Boolean success = (Boolean) entity;
        BaseAccountActivity activity = this.context;
        if (activity != null) {
            activity.hideLoading();
            int messageId;
            FragmentStackActivity toastContext;
            if (success) {
                if (this.bindType != 18 && this.bindType != 19) {
                    toastContext = this.context;
                    messageId = R.string.psdk_phone_my_account_unbind_success;
                } else {
                    toastContext = this.context;
                    messageId = R.string.psdk_phone_my_account_bind_success;
                }

                ToastUtils.showToast(toastContext, messageId);
                // The toggle for accountType is enabled only when source is 50, and disabled for
                // any other source.
                ToggleItem.setEnabledById(this.accountType, this.source == 50);
                // The page refreshes its third-party bindings only when payload is present and
                // payload.isAdded() returns true.
                if (this.payload != null && this.payload.isAdded()) {
                    this.payload.refreshThirdPartyBinds();
                }
            } else {
                // On false, a captcha check is sent through PassportManager with the source, the
                // session auth token and user secret. Its PhoneVerifyCallback also gets the
                // context, bindType and the tag setting_account.
                int verifySource = this.source;
                int verifyBindType = this.bindType;
                FragmentStackActivity stackActivity = this.context;
                String authToken = SessionHelper.getAuthToken();
                String userSecret = SessionHelper.getUserSecret();
                PassportManager manager = PassportManager.getInstance();
                PhoneVerifyCallback verifyCallback = new PhoneVerifyCallback(stackActivity, authToken, userSecret, verifySource, verifyBindType, "setting_account", null);
                manager.sendCaptchaCheck(verifySource, authToken, userSecret, verifyCallback);
            }
        }

    }
}
