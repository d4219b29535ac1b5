/*
 * Base for pages where the user types a phone number and asks for an SMS code. The typed number is
 * checked against the chosen area code. sendVerifyCode sends the request through
 * PassportLoginManager, and SendVcodeCallback handles the result, which on success opens
 * SmsVerifyFragment or calls onInspectPassed. Region-picker and slide-verification results arrive
 * in onActivityResult, and a slide result triggers a second send that carries the returned token.
 */
package lite.sms.verify;

import passport.login.LoginSession;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import app.account.callback.FullActionListener;
import app.passport.helper.PassportHelper;
import app.passport.helper.PassportUtilsKt;
import config.AreaCode;
import passport.helper.PassportUtils;
import passport.login.PassportLoginManager;
import passport.pingback.PassportPingback;

public abstract class AbstractSmsLoginFragment extends BaseLiteFragment {
    public TextView areaCodeText;
    public String areaCode;
    public String phoneNumber;
    public TextView sendButton;
    public EditText phoneInput;
    /**
     * Token returned by slide verification (request 1501); it is sent only when sendVerifyCode
     * gets withVerifyToken true.
     */
    public String verifyToken;
    public View regionView;
    /**
     * Receives every result of sendVerifyCode; SendVcodeCallback reads phoneNumber and areaCode
     * back from this fragment.
     */
    public FullActionListener callback;

    public AbstractSmsLoginFragment() {
        new SendClickListener(this);
        callback = new SendVcodeCallback(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK and request 0 is the region picker. The enable states are
        // recomputed because isPhoneValid depends on areaCode: switching to "86" with 10 digits
        // typed disables sending.
        if (requestCode == 0 && resultCode == -1) {
            AreaCode region = data.getParcelableExtra("region");
            if (region != null) {
                areaCode = region.code;
                String regionName = region.name;
                areaCodeText.setText("+" + areaCode);
                sendButton.setEnabled(isPhoneValid());
                if (this.regionView != null) {
                    this.regionView.setEnabled(this.isPhoneValid());
                }
                PassportHelper.setLastRegionCode(areaCode);
                PassportHelper.setLastRegionName(region.name);
                PassportUtils.showKeyboard(phoneInput, activity);
            }
        } else if (requestCode == 1501
                && resultCode == Activity.RESULT_OK) {
            verifyToken = (data != null) ? data.getStringExtra("token") : null;

            // Resends with loading shown and with the token from the slide check; a missing intent
            // leaves verifyToken null, which is then sent.
            sendVerifyCode(true, true);
        } else if (data != null && resultCode == Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public abstract int getPageAction();

    public abstract String getPingbackName();

    public abstract void onSendClick();

    public abstract void onInspectPassed();

    /**
     * Only length is checked: "86" needs exactly 11 characters, "886" exactly 10, and any other
     * area code, null included, just a non-empty field. Example: areaCode "1" with "5" typed is
     * valid.
     */
    public boolean isPhoneValid() {
        if ("86".equals(areaCode)) {
            return phoneInput.length() == 11;
        } else if ("886".equals(areaCode)) {
            return phoneInput.length() == 10;
        } else {
            return phoneInput.length() != 0;
        }
    }

    /**
     * withLoading only decides whether loading is shown, and withVerifyToken decides whether
     * verifyToken is sent.
     */
    public void sendVerifyCode(boolean withLoading, boolean withVerifyToken) {
        if (withLoading) {
            this.showLoading();
        }

        String name;
        String block;
        // Only the block differs: "sl_relogin" when the last login was by SMS and this page's
        // pingback name is "sms_login_embed", otherwise "sl_login". LoginSmsCallback.onSuccess
        // records "LoginBySMSUI".
        if ("LoginBySMSUI".equals(PassportHelper.getLastLoginWay()) && getPingbackName().equals("sms_login_embed")) {
            name = getPingbackName();
            block = "sl_relogin";
        } else {
            name = getPingbackName();
            block = "sl_login";
        }

        PassportPingback.sendEmbedAltPingback(block, name);

        // Stored before the request because SendVcodeCallback.onSuccess reads owner.phoneNumber to
        // build the verify page's arguments.
        this.phoneNumber = getPhoneInputText();
        if (withVerifyToken) {
            PassportLoginManager.getInstance().sendSecureSmsCode(getPingbackCode(), this.phoneNumber, this.areaCode,
                    "", this.verifyToken, callback);
        } else {
            PassportLoginManager.getInstance().sendSecureSmsCode(getPingbackCode(), this.phoneNumber, this.areaCode,
                    "", null, callback);
        }
    }

    /**
     * Undoes the masking from BaseLiteFragment.fillPhoneNumber. If the field still holds exactly
     * the masked session number, the raw session number is returned; edited or unmasked text comes
     * back as typed.
     */
    public String getPhoneInputText() {
        String phoneNum = phoneInput.getText().toString();
        String number = LoginSession.InstanceHolder.instance.sessionKey;

        if (!PassportUtils.isEmptyOrNull(phoneNum) && phoneNum.contains("*") && PassportUtilsKt.maskPhone("", number).equals(phoneNum)) {
            return number;
        }

        return phoneNum;
    }

    public abstract void hideLoading();

    public abstract void showLoading();


    public abstract android.support.v4.app.Fragment getFragment();

    /**
     * Read by SendVcodeCallback.onSuccess: true runs onInspectPassed instead of opening
     * SmsVerifyFragment.
     */
    public abstract boolean isInspectFlag();

}
