/*
 * Drives the change-phone screen on top of the shared phone-verify base fragment, switching among
 * a manual panel, a bind-reason panel with a one-key verify link, and a forbidden panel.
 * onViewCreated restores its flags and hides both layouts. It then shows manual entry, binds a
 * number it already has, or asks VerifyHelper for the carrier number. PresenterCallback,
 * VerifyCallback and BindPhoneCallback return the results and use the static helpers here to read
 * fields and switch panels. Only the flags go into the saved state.
 */
package app.account.phonechange;

import com.iqiyi.flag.R;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import passport.helper.PassportUtils;
import app.account.callback.PassportManager;
import app.passport.helper.PassportHelper;
import app.passport.helper.PassportUtilsKt;
import passport.ui.phone.BasePhoneVerifyFragment;
import app.login.verify.VerifyHelper;
import account.ui.base.AnimationAwareActivity;
import account.ui.base.FragmentStackActivity;

public class PhoneChangeFragment extends BasePhoneVerifyFragment implements View.OnClickListener {
    /**
     * Saved and restored with the other flags; nothing else in this class reads it.
     */
    public int pageActionVcode;

    /**
     * showForbidden inflates it at most once. After inflation the stub has no parent, and
     * showForbidden checks for that.
     */
    public ViewStub forbiddenStub;
    public View normalVerifyLayout;
    public View mobileVerifyLayout;
    /**
     * Number to bind. It comes from the payload or from the carrier lookup in PresenterCallback,
     * and VerifyCallback binds it again after one-key verification.
     */
    public String hiddenPhoneNum;
    /**
     * When true, the manual panel's submit button starts PassportHelper's verification flow
     * instead of resending a code, and it shows the inspect label.
     */
    public boolean inspectFlag2;
    public boolean changePhoneDevice;
    /**
     * When true, onViewCreated goes straight to manual verification and skips every lookup.
     */
    public boolean bindNumberEqualsMobile;

    public VerifyHelper presenter;
    public TextView changeAccountView;
    public TextView securePhoneView;
    public TextView onKeyVerifyView;
    public TextView protocolView;
    public TextView tipsView;

    @Override
    public int getLayoutId() {
        return R.layout.psdk_bind_phone_new;
    }

    @Override
    public String getPageName() {
        return "change_phone";
    }

    @Override
    public String getPageTag() {
        return "PhoneNumberChangeUI";
    }

    @Override
    public int getAreaType() {
        return 3;
    }

    @Override
    public boolean isMdeviceChangePhone() {
        return this.changePhoneDevice;
    }

    @Override
    public int getVerifyType() {
        return 7;
    }

    @Override
    public void initRegion() {
        // With an area code set, the stored region name is shown as it is; otherwise the base
        // class fills in the region.
        if (!TextUtils.isEmpty(this.areaCode)) {
            this.regionText.setText(this.regionName);
        } else {
            super.initRegion();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putBoolean("KEY_INSPECT_FLAG", this.inspectFlag2);
        bundle.putBoolean("isMdeviceChangePhone", this.changePhoneDevice);
        bundle.putInt("page_action_vcode", this.pageActionVcode);
        bundle.putBoolean("is_bind_phoneNum_equals_mobile_num", this.bindNumberEqualsMobile);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.contentView = view;
        // On a fresh start the inputs come from the activity payload. A payload that is missing or
        // not a Bundle leaves every flag false and the number null.
        if (bundle == null) {
            Object payload = this.activity.getPayload();
            if (payload instanceof Bundle) {
                Bundle bundle2 = (Bundle) payload;
                this.changePhoneDevice = bundle2.getBoolean("isMdeviceChangePhone");
                this.inspectFlag2 = bundle2.getBoolean("KEY_INSPECT_FLAG");
                this.pageActionVcode = bundle2.getInt("page_action_vcode");
                this.hiddenPhoneNum = bundle2.getString("psdk_hidden_phoneNum");
                this.bindNumberEqualsMobile = bundle2.getBoolean("is_bind_phoneNum_equals_mobile_num");
            }
        } else {
            // On recreation the payload is not read, so hiddenPhoneNum stays unset. Unless
            // bindNumberEqualsMobile is true, the carrier lookup then runs again.
            this.changePhoneDevice = bundle.getBoolean("isMdeviceChangePhone");
            this.inspectFlag2 = bundle.getBoolean("KEY_INSPECT_FLAG");
            this.pageActionVcode = bundle.getInt("page_action_vcode");
            this.bindNumberEqualsMobile = bundle.getBoolean("is_bind_phoneNum_equals_mobile_num");
        }
        // Created before the branch below, which may call it.
        this.presenter = new VerifyHelper();
        super.initViews();
        this.normalVerifyLayout = this.contentView.findViewById(R.id.psdk_normal_verify_layout);
        this.mobileVerifyLayout = this.contentView.findViewById(R.id.psdk_mobile_verify_layout);
        this.forbiddenStub = (ViewStub) this.contentView.findViewById(R.id.psdk_forbidden_layout);
        this.mobileVerifyLayout = this.contentView.findViewById(R.id.psdk_mobile_verify_layout);
        this.tipsView = (TextView) this.contentView.findViewById(R.id.psdk_tips);
        this.securePhoneView = (TextView) this.contentView.findViewById(R.id.psdk_tv_secure_phonenum);
        this.onKeyVerifyView = (TextView) this.contentView.findViewById(R.id.psdk_on_key_verify);
        this.protocolView = (TextView) this.contentView.findViewById(R.id.psdk_tv_protocol);
        this.changeAccountView = (TextView) this.contentView.findViewById(R.id.psdk_tv_change_accout);
        // 8 is View.GONE: both panels start hidden, so the branch below alone decides which one
        // appears.
        this.mobileVerifyLayout.setVisibility(8);
        this.normalVerifyLayout.setVisibility(8);
        hideKeyboardAndReport();
        // Precedence: matching numbers go to manual entry, a known number is bound at once, and
        // otherwise loading is shown while the carrier number is fetched. PresenterCallback then
        // binds that number or falls back to manual entry.
        if (this.bindNumberEqualsMobile) {
            showNormalVerify();
        } else if (!TextUtils.isEmpty(this.hiddenPhoneNum)) {
            bindPhone(this.activity, this.hiddenPhoneNum);
        } else {
            this.activity.showLoading(null);
            this.presenter.checkCarrierAndRun(this.activity, new PresenterCallback(this));
        }
    }

    @Override
    public void onClick(View view) {
        // Serves the two links of the bind-reason panel, which showBindReason points at this
        // fragment. One-key verify queries the account with type 4. VerifyCallback then binds
        // hiddenPhoneNum or shows the failure dialog.
        int id = view.getId();
        if (id == R.id.psdk_tv_change_accout) {
            showNormalVerify();
        } else if (id == R.id.psdk_on_key_verify) {
            this.activity.showLoading(null);
            this.presenter.queryAccountInfo(this.activity, 4, new VerifyCallback(this));
        }
    }

    /**
     * Shows a waiting message on the given activity and submits the number with the current
     * session id and user name under the action code for verify type 7. BindPhoneCallback hides
     * the loading on every outcome and decides the next panel.
     */
    public final void bindPhone(AnimationAwareActivity animationAwareActivity, String str) {
        animationAwareActivity.showLoading(animationAwareActivity.getString(R.string.psdk_loading_wait));
        String str2 = PassportManager.getInstance().userName;
        PassportManager instance = PassportManager.getInstance();
        String str3 = PassportManager.getInstance().sessionId;
        getVerifyType();
        instance.setPhoneNum(str3, str, "", "", str2, PassportHelper.toActionCode(7), new BindPhoneCallback(this, animationAwareActivity, str));
    }

    /**
     * These static helpers give the callback and listener classes in this package access to the
     * fragment's fields and methods.
     */
    public static String getHiddenPhoneNum(PhoneChangeFragment phoneChangeFragment) {
        return phoneChangeFragment.hiddenPhoneNum;
    }

    public static String setHiddenPhoneNum(PhoneChangeFragment phoneChangeFragment, String str) {
        phoneChangeFragment.hiddenPhoneNum = str;
        return str;
    }

    public static void callBindPhone(PhoneChangeFragment phoneChangeFragment, AnimationAwareActivity animationAwareActivity, String str) {
        phoneChangeFragment.bindPhone(animationAwareActivity, str);
    }

    /**
     * Every activityFor helper returns the same hosting activity; only the caller differs.
     */
    public static FragmentStackActivity activityForBind(PhoneChangeFragment phoneChangeFragment) {
        return phoneChangeFragment.activity;
    }

    public static String phoneTextOf(PhoneChangeFragment phoneChangeFragment) {
        return phoneChangeFragment.getPhoneText();
    }

    public static void callShowVerifyFailure(PhoneChangeFragment phoneChangeFragment, String str) {
        phoneChangeFragment.showVerifyFailure(str);
    }

    public static String areaCodeOf(PhoneChangeFragment phoneChangeFragment) {
        return phoneChangeFragment.areaCode;
    }

    public static void callResendCode(PhoneChangeFragment phoneChangeFragment) {
        phoneChangeFragment.resendCode();
    }

    public static FragmentStackActivity activityForForbid(PhoneChangeFragment phoneChangeFragment) {
        return phoneChangeFragment.activity;
    }

    public static FragmentStackActivity activityForVerify(PhoneChangeFragment phoneChangeFragment) {
        return phoneChangeFragment.activity;
    }

    public static FragmentStackActivity activityForVerifyFailure(PhoneChangeFragment phoneChangeFragment) {
        return phoneChangeFragment.activity;
    }

    public static FragmentStackActivity activityForPrefetchFailure(PhoneChangeFragment phoneChangeFragment) {
        return phoneChangeFragment.activity;
    }

    public static void callShowNormalVerify(PhoneChangeFragment phoneChangeFragment) {
        phoneChangeFragment.showNormalVerify();
    }

    public static boolean isInspectFlag(PhoneChangeFragment phoneChangeFragment) {
        return phoneChangeFragment.inspectFlag2;
    }

    public static FragmentStackActivity activityForChangePhone(PhoneChangeFragment phoneChangeFragment) {
        return phoneChangeFragment.activity;
    }

    /**
     * Shows the manual panel and hides the other two. Setting the stub to GONE never inflates it,
     * and a panel that is already inflated gets hidden.
     */
    public final void showNormalVerify() {
        this.normalVerifyLayout.setVisibility(0);
        this.mobileVerifyLayout.setVisibility(8);
        this.forbiddenStub.setVisibility(8);
        // setOnClickListener replaces the previous handler, so calling this again does not stack
        // listeners.
        this.submitButton.setOnClickListener(new ChangePhoneClickListener(this));
        if (!TextUtils.isEmpty(this.areaCode)) {
            this.regionText.setText(this.regionName);
        } else {
            super.initRegion();
        }
        PassportUtils.showKeyboard(this.phoneEditText, this.activity);
        // Without the flag the button keeps the text from the layout.
        if (this.inspectFlag2) {
            this.submitButton.setText(R.string.psdk_inspect_change_phone);
        }
    }

    /**
     * Hides both panels and inflates the forbidden layout. A second call finds a null parent,
     * inflates nothing and adds no new listener.
     */
    public static void showForbidden(PhoneChangeFragment phoneChangeFragment) {
        phoneChangeFragment.normalVerifyLayout.setVisibility(8);
        phoneChangeFragment.mobileVerifyLayout.setVisibility(8);
        View inflate = phoneChangeFragment.forbiddenStub.getParent() != null ? phoneChangeFragment.forbiddenStub.inflate() : null;
        if (inflate != null) {
            inflate.findViewById(R.id.psdk_forbid_btn).setOnClickListener(new ForbidClickListener(phoneChangeFragment));
        }
    }

    public final void showVerifyFailure(String str) {
        // A null or empty message is replaced by the default verify-failed text.
        if (PassportUtils.isEmptyOrNull(str)) {
            str = this.activity.getString(R.string.psdk_mobile_verify_failed_and_enter_change_phone);
        }
        PassportUtilsKt.showSignInFailedDialogAndLog(this.activity, str, new DialogDismissListener(this));
    }

    /**
     * Shows the given number in the bind-reason panel, routes both links to this fragment's
     * onClick and lets the presenter fill in the protocol text.
     */
    public static void showBindReason(PhoneChangeFragment phoneChangeFragment, String str) {
        phoneChangeFragment.normalVerifyLayout.setVisibility(8);
        phoneChangeFragment.mobileVerifyLayout.setVisibility(0);
        phoneChangeFragment.tipsView.setText(R.string.psdk_bind_phone_number_reason_bindphone);
        phoneChangeFragment.securePhoneView.setText(str);
        phoneChangeFragment.onKeyVerifyView.setOnClickListener(phoneChangeFragment);
        phoneChangeFragment.changeAccountView.setOnClickListener(phoneChangeFragment);
        phoneChangeFragment.presenter.showProtocolText(phoneChangeFragment.activity, phoneChangeFragment.protocolView);
    }
}
