/*
 * Phone-verification page for a new or primary device, built on BasePhoneVerifyFragment. It
 * restores the area code, phone number and primary-device flag from saved state or from the
 * activity's payload Bundle, falls back to the login session for empty values, and shows the
 * masked phone. Its two buttons either resend the SMS code or offer a way out when no SMS arrives.
 * onSaveInstanceState writes the same three keys that onViewCreated reads.
 */
package app.account.verify;

import com.iqiyi.flag.R;
import account.ui.base.FragmentStackActivity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import app.device.util2.SessionHelper;
import navigation.Navigator;
import app.zalvofen.ZalvofenSdkLauncher;
import app.login.prefetch.PassportHelper;
import app.passport.helper.PassportUtilsKt;
import app.passport.helper.ToastUtils;
import app.sync.PassportUiHandler;
import passport.helper.PassportUtils;
import passport.login.core.LoginSession;
import passport.pingback.PassportPingback;
import passport.ui.phone.BasePhoneVerifyFragment;

public class VerifyDeviceUI extends BasePhoneVerifyFragment implements View.OnClickListener {

    public boolean primaryDevice;
    public TextView newDeviceMsg;
    public TextView prompt2;
    public TextView prompt3;
    public TextView submitButton2;

    @Override
    public int getVerifyType() {
        // Depends on primaryDevice, which is only set in onViewCreated; until then it is false and
        // this returns 3.
        return primaryDevice ? 6 : 3;
    }

    @Override
    public int getAreaType() {
        return 4;
    }

    @Override
    public String getPhoneText() {
        return phoneNumber;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contentView = view;
        // Saved state wins over the payload, so a recreated page keeps the values it had rather
        // than the ones it was first opened with.
        if (savedInstanceState != null) {
            areaCode = savedInstanceState.getString("areaCode");
            phoneNumber = savedInstanceState.getString("phoneNumber");
            primaryDevice = savedInstanceState.getBoolean("isSetPrimaryDevice");
        } else {
            Object payload = activity.getPayload();
            // A missing or non-Bundle payload leaves all three fields unchanged; the session
            // fallbacks below can still fill the area code and phone number.
            if (payload != null && payload instanceof Bundle) {
                Bundle bundle3 = (Bundle) payload;
                areaCode = bundle3.getString("areaCode");
                phoneNumber = bundle3.getString("phoneNumber");
                primaryDevice = bundle3.getBoolean("isSetPrimaryDevice");
            }
        }
        submitButton = contentView.findViewById(R.id.tv_submit);
        submitButton2 = contentView.findViewById(R.id.tv_submit2);
        newDeviceMsg = contentView.findViewById(R.id.tv_newdevice_msg);
        prompt2 = contentView.findViewById(R.id.tv_prompt2);
        prompt3 = contentView.findViewById(R.id.tv_prompt3);
        submitButton.setOnClickListener(this);
        submitButton2.setOnClickListener(this);
        // Empty or null values from either source fall back to the phone and area code held by the
        // login session singleton.
        if (TextUtils.isEmpty(phoneNumber)) {
            phoneNumber = LoginSession.LoginSessionHolder.instance.phone;
        }
        if (TextUtils.isEmpty(areaCode)) {
            areaCode = LoginSession.LoginSessionHolder.instance.areaCode;
        }
        prompt2.setText(getString(R.string.psdk_account_verify_phone));
        prompt3.setText(PassportUtilsKt.maskPhone(areaCode, phoneNumber));
        if (primaryDevice) {
            newDeviceMsg.setText(R.string.psdk_phone_my_account_primarydevice_mustverify);
        }
        hideKeyboardAndReport();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_submit) {
            PassportPingback.sendAltPingback("xsb_yzsjh_yz", "xsb_yzsjh");
            // When agreementChecked is set on the session, the submit button only shows the
            // over-limit toast and does not resend.
            if (LoginSession.LoginSessionHolder.instance.agreementChecked) {
                PassportPingback.sendSimpleAltPingback("psprt_xsbgo2upsms");
                ToastUtils.show(activity, this.getString(R.string.psdk_sms_over_limit_tips));
            } else {
                resendCode();
            }
        } else if (id == R.id.tv_submit2) {
            PassportPingback.sendAltPingback("psprt_appeal", "xsb_yzsjh");
            // Outside zalvofen and TV packages this button only shows the no-SMS dialog.
            // Otherwise it opens appeal if that is enabled, and feedback if not.
            if (!ZalvofenSdkLauncher.isZalvofenPackage(activity) && !PassportUtils.isTvPackage(activity)) {
                PassportUtilsKt.showSignInFailedDialogAndLog(activity, this.getString(R.string.psdk_phone_my_account_no_sms_tip), new EmptyDismissListener(this));
            } else if (PassportHelper.isAppealEnabled()) {
                PassportHelper.sendTransitionAction();
            } else {
                PassportPingback.sendAltPingback("psprt_go2feedback", "xsb_yzsjh");
                // The data store is cast to PassportUiHandler; if it is another type, the cast
                // throws ClassCastException.
                Navigator dataStore = SessionHelper.getDataStore();
                FragmentStackActivity hostActivity = activity;
                ((PassportUiHandler) dataStore).openCustomerService(hostActivity);
            }

        }
    }

    @Override
    public String getPageTag() {
        return "PhoneVerifyDeviceUI";
    }

    @Override
    public int getLayoutId() {
        return R.layout.psdk_verify_device;
    }

    @Override
    public String getPageName() {
        return "xsb_yzsjh";
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in onViewCreated, or a restored page loses its phone
        // number and device flag.
        outState.putString("areaCode", areaCode);
        outState.putString("phoneNumber", phoneNumber);
        outState.putBoolean("isSetPrimaryDevice", primaryDevice);
    }
}
