/*
 * Phone-verification page for password reset. It restores inspectFlag from the navigation payload
 * or from saved state before initViews runs. When the session holds both a phone and an area code,
 * the input row is replaced by a masked, read-only number and the submit button is enabled at
 * once. The submit click goes to SendSmsClickListener, which uses the static bridges here to open
 * the inspect-safe page or resend the code. getPhoneText and startInspectSafePage pick the number
 * by the same rule.
 */
package passport.password.reset;

import com.iqiyi.flag.R;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.device.util2.SessionHelper;
import app.passport.helper.PassportUtilsKt;
import app.passport.test.listener.AccountPageId;
import passport.helper.PassportUtils;
import passport.ui.phone.BasePhoneVerifyFragment;

public class ModifyPwdPhoneUI extends BasePhoneVerifyFragment {
    public TextView phoneTextView;
    @Override
    public int getLayoutId() {
        return R.layout.psdk_modify_pwd_verify_phone_layout;
    }

    @Override
    public int getAreaType() {
        // Area type 4 is handed to the base fragment, which uses it for its own region handling.
        return 4;
    }

    @Override
    public String getPageTag() {
        return "ModifyPwdPhoneUI";
    }
    @Override
    public String getPageName() {
        return "al_findpwd_phone";
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        contentView = rootView;
        // On first creation the flag comes from the payload, and only if that payload is a Bundle;
        // otherwise inspectFlag keeps its prior value. After recreation it comes from the saved
        // state.
        if (savedInstanceState == null) {
            Object payload = activity.getPayload();
            if (payload instanceof Bundle) {
                inspectFlag = ((Bundle) payload).getBoolean("KEY_INSPECT_FLAG");
            }
        } else {
            inspectFlag = savedInstanceState.getBoolean("KEY_INSPECT_FLAG");
        }
        //initialize views after the inspect flag is restored
        super.initViews();

        phoneTextView = contentView.findViewById(R.id.tv_modifypwd_phone);

        final String phoneNumber = SessionHelper.getAuthToken();
        final String areaCodeTemp = SessionHelper.getUserSecret();
        // Both values are required. With a session phone but an empty area code, the editable
        // input row stays visible.
        if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(areaCodeTemp)) {
            phoneTextView.setVisibility(View.VISIBLE);
            phoneEditText.setVisibility(View.GONE);
            regionText.setVisibility(View.GONE);
            clearButton.setVisibility(View.GONE);
            phoneEditText.setVisibility(View.GONE);
            contentView.findViewById(R.id.line_phone).setVisibility(View.GONE);
            String mPhoneNumber = PassportUtilsKt.maskPhone(areaCodeTemp,phoneNumber);
            String modifyPwdPhoneBind = String.format(getString(R.string.psdk_modify_pwd_phone_bind), mPhoneNumber);
            phoneTextView.setText(Html.fromHtml(modifyPwdPhoneBind));
            // The submit button is enabled here because the user has nothing to type.
            submitButton.setEnabled(true);
        }
        //init submitButton listener
        submitButton.setOnClickListener(new SendSmsClickListener(this));

        initRegion();
        //auto show keyboard
        PassportUtils.showKeyboard(phoneEditText, activity);
        hideKeyboardAndReport();
    }


    @Override
    public String getPhoneText() {
        // The session phone takes precedence over typed text when its area code also exists.
        // startInspectSafePage applies the same rule.
        String phoneNumber = SessionHelper.getAuthToken();
        if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(SessionHelper.getUserSecret())) {
            return phoneNumber;
        }
        return phoneEditText.getText().toString();
    }

    @Override
    public int getVerifyType() {
        return 8;
    }

    /**
     * Sends the chosen phone, the inherited areaCode and verify type 8 to the inspect-safe page,
     * replacing this page by switchPage.
     */
    public final void startInspectSafePage() {
        Bundle bundle = new Bundle();
        bundle.putString("phoneNumber", getPhoneText());
        bundle.putString("areaCode", areaCode);
        bundle.putInt("page_action_vcode", getVerifyType());
        activity.switchPage(AccountPageId.INSPECT_SAFE_PAGE.ordinal(),bundle);
    }

    /**
     * Static bridge that lets SendSmsClickListener start the inspect-safe page.
     */
    public static void openInspectSafePage(ModifyPwdPhoneUI ui) {
        ui.startInspectSafePage();
    }

    /**
     * Static bridge that lets SendSmsClickListener request the SMS code through the inherited
     * resendCode.
     */
    public static void requestSmsCode(ModifyPwdPhoneUI ui) {
        ui.resendCode();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The key matches the one read back in onViewCreated on recreation.
        super.onSaveInstanceState(outState);
        //save state
        outState.putBoolean("KEY_INSPECT_FLAG", inspectFlag);
    }
}
