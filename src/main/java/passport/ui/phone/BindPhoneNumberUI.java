/*
 * Phone-binding page built on BasePhoneVerifyFragment. It either offers one-tap verification of
 * the device's carrier number or lets the user type a number and request an SMS code. On creation
 * it hides both the carrier panel and the manual form and restores inspectFlag3 and pageAction
 * from the saved state or the activity payload. Unless the stored user info value is 5, it then
 * starts a carrier check whose result goes to PhoneInputCallback. showBindReason, resetVerifyView,
 * showForbiddenView and checkBindPhone switch the screen between the carrier panel, the manual
 * form, the forbidden notice and an error dialog.
 */
package passport.ui.phone;

import com.iqiyi.flag.R;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import account.ui.base.AnimationAwareActivity;
import app.account.callback.PassportManager;
import app.login.verify.VerifyHelper;
import app.passport.helper.PassportHelper;
import app.passport.helper.PassportUtilsKt;
import app.passport.test.listener.AccountPageId;
import app.zalrivik.verify.ActionCallback;
import passport.helper.PassportUtils;
import passport.login.core.LoginSession;
import passport.pingback.PassportPingback;

public class BindPhoneNumberUI extends BasePhoneVerifyFragment implements View.OnClickListener {

    /**
     * Chooses the submit path in onClick and the submit label in resetVerifyView; kept across
     * recreation under KEY_INSPECT_FLAG.
     */
    public boolean inspectFlag3;    // 是否属于验真场景
    /**
     * Read from page_action_vcode and written back in onSaveInstanceState; this class only stores
     * it.
     */
    public int pageAction;
    public View normalVerifyLayout;
    /**
     * Inflated on demand by showForbiddenView.
     */
    public ViewStub forbiddenLayout;


    public View mobileVerifyLayout;
    public TextView tipsText;
    public TextView secureNumberText;
    public TextView verifyButton;
    public TextView protocolText;
    public TextView changeAccountText;
    /**
     * Cleared by resetVerifyView; no other assignment appears in this class.
     */
    public String verifyCode;
    public VerifyHelper verifyPresenter;

    @Override
    public int getAreaType() {
        return 3;
    }

    @Override
    public String getPageTag() {
        return "PhoneBindPhoneNumberUI";
    }

    @Override
    public int getVerifyType() {
        return 2;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contentView = view;

        initViews();
        submitButton.setOnClickListener(this);
        normalVerifyLayout = contentView.findViewById(R.id.psdk_normal_verify_layout);
        forbiddenLayout = contentView.findViewById(R.id.psdk_forbidden_layout);
        mobileVerifyLayout = contentView.findViewById(R.id.psdk_mobile_verify_layout);
        tipsText = contentView.findViewById(R.id.psdk_tips);
        secureNumberText = contentView.findViewById(R.id.psdk_tv_secure_phonenum);
        verifyButton = contentView.findViewById(R.id.psdk_on_key_verify);
        protocolText = contentView.findViewById(R.id.psdk_tv_protocol);
        changeAccountText = contentView.findViewById(R.id.psdk_tv_change_accout);
        // Both layouts start hidden, so neither shows until showBindReason or resetVerifyView
        // picks one.
        mobileVerifyLayout.setVisibility(View.GONE);
        normalVerifyLayout.setVisibility(View.GONE);
        initRegion();
        // UI恢复
        if (savedInstanceState == null) {
            Object obj = activity.getPayload();
            if (obj instanceof Bundle) {
                Bundle bundle = (Bundle) obj;
                inspectFlag3 = bundle.getBoolean("KEY_INSPECT_FLAG");
                pageAction = bundle.getInt("page_action_vcode");
            }
        } else {
            inspectFlag3 = savedInstanceState.getBoolean("KEY_INSPECT_FLAG");
            pageAction = savedInstanceState.getInt("page_action_vcode");
        }

        hideKeyboardAndReport();

        verifyPresenter = new VerifyHelper();
        // When the stored user info value is 5, no carrier check runs and no loading is shown,
        // which leaves both layouts hidden at this point.
        if (PassportManager.getInstance().getUserInfo().value != 5) {
            activity.showLoading(null);
            verifyPresenter.checkCarrierAndRun(activity, new PhoneInputCallback(this));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.psdk_bind_phone_new;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            PassportPingback.sendAltPingback("psprt_back", "bind_number");
            // 已登出时回到未登录页
            if (LoginSession.LoginSessionHolder.instance.actionId == -2) {
                activity.navigateToPage(AccountPageId.UNDERLOGIN.ordinal(), true, null);
                return true;
            }
        }
        return false;
    }


    @Override
    public String getPageName() {
        return "bind_number";
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("KEY_INSPECT_FLAG", inspectFlag3);
        outState.putInt("page_action_vcode", pageAction);
    }

    /**
     * An empty or null message is replaced by the default carrier-verify-failed text. Dismissal of
     * the dialog goes to a DismissCallback holding this fragment.
     */
    public final void checkBindPhone(String errorMessage) {
        if (PassportUtils.isEmptyOrNull(errorMessage)) {
            errorMessage = activity.getString(R.string.psdk_mobile_verify_failed_and_enter_bind_phone);
        }

        PassportUtilsKt.showSignInFailedDialogAndLog(activity, errorMessage,
                new DismissCallback(this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_submit) {
            PassportPingback.sendAltPingback("ar_register", "bind_number");
            // In inspect mode a code is requested with an empty token, verify type 2 and no
            // listener. Otherwise the base class's resendCode runs.
            if (inspectFlag3) {
                requestVerifyCode("", 2, null);
            } else {
                resendCode();
            }
        } else if (id == R.id.psdk_tv_change_accout) {
            resetVerifyView();
        } else if (id == R.id.psdk_on_key_verify) {
            activity.showLoading(null);
            // One-tap verify shows loading and queries account info with type 4; the result goes
            // to PhoneSwitchCallback.
            verifyPresenter.queryAccountInfo(activity, 4, new PhoneSwitchCallback(this));
        }
    }

    public final void requestVerifyCode(String token, int phoneVerifyType, ActionCallback listener) {
        // The number comes from the typed text, areaCode comes from the base class, and
        // bind_number is passed as the page name.
        PassportHelper.showVerifyCodeFlow(activity, token, phoneEditText.getText().toString(), areaCode,
                phoneVerifyType, true, "bind_number", listener);
    }


    /**
     * Uses the activity passed in for loading and strings. It sends phoneNumber through
     * setPhoneNum with the current sessionId and userName, empty strings for the two middle
     * arguments and action code 2, and reports to SmsVerifyCallback.
     */
    public final void sendSmsCode(AnimationAwareActivity a, String phoneNumber) {
        a.showLoading(a.getString(R.string.psdk_loading_wait));
        String userName = PassportManager.getInstance().userName;
        PassportManager.getInstance().setPhoneNum(PassportManager.getInstance().sessionId, phoneNumber,
                "", "", userName,
                PassportHelper.toActionCode(2), new SmsVerifyCallback(this, a, phoneNumber));
    }


    /**
     * Switches from the carrier panel back to manual entry. It clears verifyCode, shows the form
     * and focuses the phone field with the keyboard; in inspect mode it also relabels the submit
     * button.
     */
    public final void resetVerifyView() {
        verifyCode = "";
        normalVerifyLayout.setVisibility(View.VISIBLE);
        mobileVerifyLayout.setVisibility(View.GONE);
        PassportUtils.showKeyboard(phoneEditText, activity);
        if (inspectFlag3) {
            submitButton.setText(R.string.psdk_inspect_bind_phone);
        }
    }

    /**
     * Shows the carrier panel with the masked number. The verify button and the change-account
     * text get their click listeners only here, so they react only after this call.
     */
    public void showBindReason(String maskPhoneNumber) {
        normalVerifyLayout.setVisibility(View.GONE);
        mobileVerifyLayout.setVisibility(View.VISIBLE);
        tipsText.setText(R.string.psdk_bind_phone_number_reason_bindphone);
        secureNumberText.setText(maskPhoneNumber);
        verifyButton.setOnClickListener(this);
        changeAccountText.setOnClickListener(this);
        verifyPresenter.showProtocolText(activity, protocolText);
    }

    /**
     * 显示禁用提示视图。
     */
    public void showForbiddenView() {
        normalVerifyLayout.setVisibility(View.GONE);
        mobileVerifyLayout.setVisibility(View.GONE);

        // A ViewStub has no parent once it is inflated. This check lets a second call skip
        // inflate, which would throw, and leaves stubView null.
        final View stubView = forbiddenLayout.getParent() != null ? forbiddenLayout.inflate() : null;
        if (stubView != null) {
            stubView.findViewById(R.id.psdk_forbid_btn).setOnClickListener(
                    new FinishClickListener(this));
        }
    }
}
