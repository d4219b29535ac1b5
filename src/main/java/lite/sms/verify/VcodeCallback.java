/*
 * Handles the code request from the SMS verify screen. Success shows a toast, hides the keyboard
 * and moves on through the lite service. Cancel and failure hide loading and show an error through
 * the fragment, and cancel also sends a timeout pingback.
 */
package lite.sms.verify;

import com.iqiyi.flag.R;
import app.account.callback.ActionListener;
import app.passport.helper.ToastUtils;
import passport.helper.PassportUtils;
import passport.lite.facade.LiteAccountService;
import passport.lite.facade.LiteAccountServiceImpl;
import passport.pingback.PassportPingback;

public class VcodeCallback implements ActionListener {

    public final SmsVerifyFragment fragment;

    public VcodeCallback(SmsVerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
        if (!fragment.isAdded()) {
            return;
        }
        // Every outcome that gets past the isAlive check sends message 2 to fragment.countdownHandler.
        fragment.countdownHandler.sendEmptyMessage(2);
        ToastUtils.show(fragment.activity, R.string.psdk_phone_my_account_vcode_success);
        PassportUtils.hideKeyboard(fragment.rootView);
        LiteAccountService lite = LiteAccountServiceImpl.Holder.instance;
        // Hands the page action, area code and phone number on to the lite service, which opens
        // its SMS verification page (showMessage).
        lite.showMessage(fragment.activity, fragment.pageAction, fragment.areaCode, fragment.phoneNumber);
    }

    @Override
    public void onCancel() {
        if (!fragment.isAdded()) {
            return;
        }
        // A cancel is reported as a timeout and shown as a network error with no error code.
        PassportPingback.sendEmbedAltPingback("psprt_timeout", fragment.getPingbackBlock());
        fragment.hideLoading();
        fragment.countdownHandler.sendEmptyMessage(2);
        fragment.showError(fragment.getString(R.string.psdk_net_err), null);
    }

    @Override
    public void onFailure(String code, String error) {
        // The failure pingback with the server code is sent before the isAdded check, so it is
        // recorded even when the page is gone.
        PassportPingback.sendPsprtPingback(fragment.getPingbackBlock(), code);
        if (!fragment.isAdded()) {
            return;
        }
        fragment.hideLoading();
        fragment.countdownHandler.sendEmptyMessage(2);
        fragment.showError(error, code);
    }
}
