/*
 * Shows a device-verification screen for a stored phone number, built on the shared phone-verify
 * base fragment. The area code and number come from the saved state on recreation or from the
 * activity payload on a first start, and onSaveInstanceState saves them again. The first submit
 * button resends a code. The second opens an appeal dialog whose choices go to
 * FeedbackClickListener, ConfirmClickListener or a plain dismiss.
 */
package app.account.phoneverify;

import com.iqiyi.flag.R;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import passport.helper.PassportUtils;
import passport.pingback.PassportPingback;
import app.passport.helper.PassportUtilsKt;
import app.account.dialog.DismissAndForwardListener;
import app.account.dialog.DismissOnClickListener;
import app.account.dialog.DismissProxyClickListener;
import passport.ui.phone.BasePhoneVerifyFragment;
import account.ui.base.FragmentStackActivity;

public class VerifyPhoneFragment extends BasePhoneVerifyFragment implements View.OnClickListener {
    public TextView secondSubmitView;
    public TextView newDeviceMsgView;
    public TextView promptTwoView;
    public TextView promptThreeView;

    @Override
    public int getAreaType() {
        return 4;
    }

    @Override
    public int getLayoutId() {
        return R.layout.psdk_verify_device;
    }

    @Override
    public int getVerifyType() {
        return 12;
    }

    @Override
    public String getPageName() {
        return "";
    }

    @Override
    public String getPageTag() {
        return "PhoneVerifyPhoneNum";
    }

    @Override
    public String getPhoneText() {
        // Overridden so that every caller, the base class included, gets the stored number and not
        // typed input.
        return this.phoneNumber;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putString("areaCode", this.areaCode);
        bundle.putString("phoneNumber", this.phoneNumber);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.contentView = view;
        // Saved state takes priority over the payload. With neither one, areaCode and phoneNumber
        // stay unchanged.
        if (bundle != null) {
            this.areaCode = bundle.getString("areaCode");
            this.phoneNumber = bundle.getString("phoneNumber");
        } else {
            Object payload = this.activity.getPayload();
            if (payload != null && payload instanceof Bundle) {
                Bundle bundle2 = (Bundle) payload;
                this.areaCode = bundle2.getString("areaCode");
                this.phoneNumber = bundle2.getString("phoneNumber");
            }
        }
        // submitButton is assigned here directly, because this class never calls the base
        // initViews.
        this.submitButton = (TextView) this.contentView.findViewById(R.id.tv_submit);
        this.secondSubmitView = (TextView) this.contentView.findViewById(R.id.tv_submit2);
        this.newDeviceMsgView = (TextView) this.contentView.findViewById(R.id.tv_newdevice_msg);
        this.promptTwoView = (TextView) this.contentView.findViewById(R.id.tv_prompt2);
        this.promptThreeView = (TextView) this.contentView.findViewById(R.id.tv_prompt3);
        this.submitButton.setOnClickListener(this);
        this.secondSubmitView.setOnClickListener(this);
        this.promptTwoView.setText(getString(R.string.psdk_account_verify_phone));
        // The prompt shows the number as maskPhone formats it from the area code and the number.
        this.promptThreeView.setText(PassportUtilsKt.maskPhone(this.areaCode, this.phoneNumber));
        this.newDeviceMsgView.setText(R.string.psdk_phone_my_account_primarydevice_mustverify);
        hideKeyboardAndReport();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_submit) {
            resendCode();
        } else if (id == R.id.tv_submit2) {
            PassportPingback.sendAltPingback("psprt_appeal", getPageName());
            Activity activity = this.activity;
            String string = activity.getString(R.string.psdk_phone_my_account_verify_device_dialog_title);
            String string2 = this.activity.getString(R.string.psdk_phone_my_account_verify_device_dialog_choice1);
            FeedbackClickListener feedbackClickListener = new FeedbackClickListener(this);
            String string3 = this.activity.getString(R.string.psdk_phone_my_account_verify_device_dialog_choice2);
            ConfirmClickListener confirmClickListener = new ConfirmClickListener(this);
            Dialog dialog = new Dialog(activity, R.style.psdk_Theme_dialog);
            View inflate = LayoutInflater.from(activity).inflate(R.layout.psdk_confirm_dialog_choice, null);
            TextView textView = (TextView) inflate.findViewById(R.id.tv_text);
            TextView textView2 = (TextView) inflate.findViewById(R.id.tv_btn1);
            TextView textView3 = (TextView) inflate.findViewById(R.id.tv_btn2);
            TextView textView4 = (TextView) inflate.findViewById(R.id.tv_btn3);
            TextView textView5 = (TextView) inflate.findViewById(R.id.tv_btn4);
            View findViewById = inflate.findViewById(R.id.v_divider3);
            textView4.setVisibility(8);
            findViewById.setVisibility(8);
            // The title comes from a resource, so this fallback to the sign-in-failed text only
            // covers an empty resource string.
            if (PassportUtils.isEmptyOrNull(string)) {
                string = activity.getString(R.string.psdk_member_sign_in_failed);
            }
            textView.setText(string);
            textView2.setText(string2);
            textView3.setText(string3);
            textView5.setText(activity.getString(R.string.psdk_btn_cancel));
            // Both choices are wrapped in listeners that receive the dialog, and cancel uses
            // DismissOnClickListener with nothing to forward.
            textView2.setOnClickListener(new DismissProxyClickListener(dialog, feedbackClickListener));
            textView3.setOnClickListener(new DismissAndForwardListener(dialog, confirmClickListener));
            textView5.setOnClickListener(new DismissOnClickListener(dialog));
            dialog.setTitle(null);
            // Touching outside does not close the dialog; the back key can still cancel it, since
            // the dialog stays cancelable.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(inflate);
            dialog.show();
            // Logged once the dialog is showing.
            PassportPingback.sendSimpleAltPingback("psprt_pop");
        }
    }

    /**
     * All three accessors return the same hosting activity, for the two dialog-choice listeners.
     */
    public static FragmentStackActivity activityForFeedback(VerifyPhoneFragment verifyPhoneFragment) {
        return verifyPhoneFragment.activity;
    }

    public static FragmentStackActivity activityForConfirm(VerifyPhoneFragment verifyPhoneFragment) {
        return verifyPhoneFragment.activity;
    }

    public static FragmentStackActivity activityForConfirmText(VerifyPhoneFragment verifyPhoneFragment) {
        return verifyPhoneFragment.activity;
    }
}
