package lite.sms.verify;

import app.account.callback.ActionListener;
import app.passport.helper.ToastUtils;
import passport.helper.PassportUtils;
import passport.lite.facade.LiteAccountService;
import passport.lite.facade.LiteAccountServiceImpl;
import passport.pingback.PassportPingback;
import psdk.res.PassportStrings;

/**
 * Result of a verification code request from SmsVerifyFragment. UI work is skipped once the
 * fragment is no longer alive.
 */
public class VcodeCallback implements ActionListener {

    public final SmsVerifyFragment fragment;

    public VcodeCallback(SmsVerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
        if (!fragment.isAlive()) {
            return;
        }
        // Every outcome that gets past the isAlive check sends message 2 to fragment.callback.
        fragment.callback.sendEmptyMessage(2);
        ToastUtils.show(fragment.activity, PassportStrings.psdk_phone_my_account_vcode_success);
        PassportUtils.hideKeyboard(SmsVerifyFragment.getRootView(fragment));
        LiteAccountService lite = LiteAccountServiceImpl.Holder.instance;
        // Hands the page action, area code and phone number on to the lite service for verifySms.
        lite.verifySms(fragment.activity, SmsVerifyFragment.getPageActionOf(fragment), SmsVerifyFragment.getAreaCodeOf(fragment), SmsVerifyFragment.getPhoneNumberOf(fragment));
    }

    @Override
    public void onCancel() {
        if (!fragment.isAlive()) {
            return;
        }
        PassportPingback.sendEmbedAltPingback("psprt_timeout", SmsVerifyFragment.getPingbackName(fragment));
        fragment.hideLoading();
        fragment.callback.sendEmptyMessage(2);
        fragment.showError(fragment.getStringById(PassportStrings.psdk_net_err), null);
    }

    @Override
    public void onFailure(String code, String error) {
        // The failure pingback with its code is sent even if the fragment is already gone; the
        // steps after the check are not.
        PassportPingback.sendPsprtPingback(SmsVerifyFragment.getPingbackName(fragment), code);
        if (!fragment.isAlive()) {
            return;
        }
        fragment.hideLoading();
        fragment.callback.sendEmptyMessage(2);
        fragment.showError(error, code);
    }
}
