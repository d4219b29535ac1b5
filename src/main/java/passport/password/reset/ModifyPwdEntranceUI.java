/*
 * Drives the entry page of the password-reset flow, which ends up showing one of three panels: a
 * one-tap mobile verification panel, a panel offering reset by SMS or by email, or a forbidden
 * panel inflated from a stub. onViewCreated binds the views and hides both the normal and mobile
 * layouts, so nothing shows until onResume (user-info value 5) or handleVerifyResult picks a
 * panel. handleVerifyResult reads a CheckEnvResult's level and authType to choose the panel.
 * onClick routes each button to another account page, to resendCode, or to an account query on the
 * VerifyHelper presenter. hiddenPhoneNum is shared between the one-tap panel and the bundle that
 * startModifyPwdApply sends to the apply page.
 */
package passport.password.reset;

import com.iqiyi.flag.R;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import app.account.callback.PassportManager;
import app.device.util2.SessionHelper;
import app.http.request.PassportSignHelper;
import app.login.verify.VerifyHelper;
import app.passport.helper.PassportHelper;
import app.passport.helper.PassportUtilsKt;
import app.passport.test.listener.AccountPageId;
import config.CheckEnvResult;
import passport.login.ui.LoginUiProxy;
import passport.helper.PassportUtils;
import passport.pingback.PassportPingback;
import passport.ui.phone.BasePhoneVerifyFragment;

public class ModifyPwdEntranceUI extends BasePhoneVerifyFragment implements View.OnClickListener {


    public TextView emailSubmitView;
    public TextView modifyPwdTextView;
    /**
     * Created in onViewCreated, so it is null before the view exists; onClick and verifyWithToken
     * depend on it.
     */
    public VerifyHelper presenter;
    public View normalVerifyLayout;
    public View mobileVerifyLayout;
    public TextView tipsView;
    public TextView securePhoneView;
    public TextView onKeyVerifyView;
    public TextView protocolView;
    public TextView changeAccountView;
    /**
     * Only read in this class: handleVerifyResult shows it as the secure number, and
     * startModifyPwdApply passes it on under psdk_hidden_phoneNum.
     */
    public String hiddenPhoneNum;
    /**
     * Inflated at most once by handleVerifyResult, because an inflated ViewStub no longer has a
     * parent.
     */
    public ViewStub forbiddenStub;

    @Override
    public int getLayoutId() {
        return R.layout.psdk_modifypwd_entrance;
    }

    @Override
    public String getPageTag() {
        return "ModifyPwdEntranceUI";
    }



    @Override
    public int getVerifyType() {
        // Verify type 8 is mapped by PassportHelper.toActionCode for the account query and is
        // stored under page_action_vcode in the bundles this page builds.
        return 8;
    }

    @Override
    public String getPhoneText() {
        // Returns the session phone, the same value that showEntranceOptions copies into
        // phoneNumber.
        return SessionHelper.getAuthToken();
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        contentView = rootView;
        presenter = new VerifyHelper();
        normalVerifyLayout = contentView.findViewById(R.id.psdk_normal_verify_layout);
        submitButton = contentView.findViewById(R.id.tv_submit);
        emailSubmitView = contentView.findViewById(R.id.tv_submit2);
        modifyPwdTextView = contentView.findViewById(R.id.tv_modifypwd_text);
        // The normal layout stays hidden until showEntranceOptions runs, so no choice appears
        // before the environment is known.
        normalVerifyLayout.setVisibility(View.GONE);

        mobileVerifyLayout = contentView.findViewById(R.id.psdk_mobile_verify_layout);
        tipsView = contentView.findViewById(R.id.psdk_tips);
        securePhoneView = contentView.findViewById(R.id.psdk_tv_secure_phonenum);
        onKeyVerifyView = contentView.findViewById(R.id.psdk_on_key_verify);
        protocolView = contentView.findViewById(R.id.psdk_tv_protocol);
        changeAccountView = contentView.findViewById(R.id.psdk_tv_change_accout);
        // The mobile layout is also hidden here; only handleVerifyResult with authType 10 makes it
        // visible.
        mobileVerifyLayout.setVisibility(View.GONE);
        forbiddenStub = contentView.findViewById(R.id.psdk_forbidden_layout);

        hideKeyboardAndReport();


        // On page 5, onResume shows the options instead. On other pages, loading is shown before
        // the asynchronous carrier check, whose result goes to HiddenPhoneCallback.
        if(PassportManager.getInstance().getUserInfo().value!=5){
            activity.showLoading(null);
            presenter.checkCarrierAndRun(activity, new HiddenPhoneCallback(this));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On page 5 the loading indicator is shown and then hidden at once in both branches; guest
        // mode also navigates to the apply page, and showEntranceOptions runs either way.
        if(PassportManager.getInstance().getUserInfo().value==5){
            activity.showLoading(getString(R.string.psdk_loading_wait));
            if(LoginUiProxy.DelegateHolder.instance.isGuestMode()){
                activity.hideLoading();
                activity.navigateToPage(AccountPageId.MODIFY_PWD_APPLY.ordinal(),true,null);
            }else {
                activity.hideLoading();
            }
            showEntranceOptions();
        }
    }
    @Override
    public String getPageName() {
        return "al_findpwd";
    }



    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_submit) {
            PassportPingback.sendAltPingback("psprt_go2sms", "al_findpwd");
            // The SMS button has three outcomes: a logged-in user with no session phone goes to
            // bind a phone, a session phone plus area code sends the code directly, and any other
            // case, such as a logged-out user, goes to the phone entry page.
            if (SessionHelper.isLoggedIn() && TextUtils.isEmpty(SessionHelper.getAuthToken())) {
                activity.selectPage(AccountPageId.BIND_PHONE_NUMBER.ordinal());
            }else if(!TextUtils.isEmpty(SessionHelper.getAuthToken())&&!TextUtils.isEmpty(SessionHelper.getUserSecret())){
                resendCode();
            }
            else {
                activity.selectPage(AccountPageId.MODIFY_PWD_PHONE.ordinal());
            }
        } else if(id == R.id.tv_submit2) {
            PassportPingback.sendAltPingback("psprt_go2mil", "al_findpwd");
            // a logged-in user without an activated email cannot reset by mail
            if (SessionHelper.isLoggedIn() && !PassportUtils.isEmailActivated()) {
                PassportHelper.showSignInFailedDialogAndLog(activity, getString(R.string.psdk_modify_pwd_entrance_noemail), null, "",null);
            } else {
                Bundle data = new Bundle();
                data.putBoolean("KEY_INSPECT_FLAG",true);
                data.putInt("page_action_vcode", getVerifyType());
                activity.selectPage(AccountPageId.MODIFY_PWD_EMAIL.ordinal());
            }
        }else if(id == R.id.psdk_tv_change_accout){
            showEntranceOptions();
        }else if(id == R.id.psdk_on_key_verify){
            activity.showLoading(null);
            // The verify type is mapped before the carrier check. ApplyVerifyCallback handles the
            // result.
            presenter.queryAccountInfo(activity, PassportHelper.toActionCode(getVerifyType()),new ApplyVerifyCallback(this));
        }
    }

    /**
     * Static entry point that sends a type 8 verification code for the given token and passes the
     * result to EmailCheckCallback.
     */
    public static void verifyWithToken(ModifyPwdEntranceUI ui, String token) {
        ui.presenter.sendVerifyCode(ui.activity, token, 8, new EmailCheckCallback(ui));
    }



    /**
     * Builds the apply page's arguments, marking the request as coming from mobile verification
     * and carrying the hidden phone and the verify type.
     */
    public final void startModifyPwdApply() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_INSPECT_FLAG", true);
        bundle.putBoolean("is_from_mobile_verify", true);
        bundle.putString("psdk_hidden_phoneNum",hiddenPhoneNum);
        bundle.putInt("page_action_vcode", getVerifyType());
        activity.navigateTo(AccountPageId.MODIFY_PWD_APPLY.ordinal(),bundle);
    }



    /**
     * Shows the SMS and email choices and wires both buttons to onClick, which also hides the
     * one-tap panel when the user chooses another way.
     */
    public final void showEntranceOptions() {
        mobileVerifyLayout.setVisibility(View.GONE);
        normalVerifyLayout.setVisibility(View.VISIBLE);
        modifyPwdTextView.setVisibility(View.VISIBLE);
        submitButton.setVisibility(View.VISIBLE);
        emailSubmitView.setVisibility(View.VISIBLE);
        submitButton.setOnClickListener(this);
        emailSubmitView.setOnClickListener(this);
        // Copies the session phone and area code into the inherited fields before the labels are
        // built.
        phoneNumber = SessionHelper.getAuthToken();
        areaCode = SessionHelper.getUserSecret();
        final String email = SessionHelper.getUserIcon();
        // Masked labels are set only in phone-login mode. The phone label needs both phone and
        // area code, and the email label needs a non-empty email; otherwise the layout's default
        // texts stay.
        if(LoginUiProxy.DelegateHolder.instance.isPhoneLogin()){
            if(!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(areaCode)){
                String mPhoneNumber = PassportUtilsKt.maskPhone(areaCode,phoneNumber);
                submitButton.setText(String.format(getString(R.string.psdk_modify_pwd_entrance_phone_full),mPhoneNumber));
            }
            if(!TextUtils.isEmpty(email)){
                String maskEmail = PassportSignHelper.maskEmail(email);
                emailSubmitView.setText(String.format(getString(R.string.psdk_modify_pwd_entrance_email_full),maskEmail));
            }
        }
    }

    public final void handleVerifyResult(CheckEnvResult result) {
        // Level 3 hides both layouts and shows the forbidden panel. On a second call the stub has
        // no parent, so forbiddenView stays null and no listener is added again. The early return
        // also skips storing the session id.
        if(result.level == 3) {
            normalVerifyLayout.setVisibility(View.GONE);
            mobileVerifyLayout.setVisibility(View.GONE);
            View forbiddenView = null;
            if (forbiddenStub.getParent() != null) {
                forbiddenView = forbiddenStub.inflate();
            }
            if (forbiddenView != null) {
                forbiddenView.findViewById(R.id.psdk_forbid_btn).setOnClickListener(new BackClickListener(this));
            }
            return;
        }
        // For any level other than 3, the result's token becomes the session id before a panel is
        // chosen.
        PassportManager.getInstance().setSessionId(result.token);
        // authType 10 selects one-tap verification of the hidden phone; any other value falls back
        // to the choice panel.
        if(result.authType == 10) {
            String phoneNum = hiddenPhoneNum;
            normalVerifyLayout.setVisibility(View.GONE);
            mobileVerifyLayout.setVisibility(View.VISIBLE);
            tipsView.setText(R.string.psdk_modify_pwd_entrance_text);
            securePhoneView.setText(phoneNum);
            onKeyVerifyView.setOnClickListener(this);
            changeAccountView.setOnClickListener(this);
            presenter.showProtocolText(activity, protocolView);
        } else {
            showEntranceOptions();
        }
    }

    public final void showVerifyError(String errorMsg) {
        // A null or empty message is replaced by the default failed-verification text, so the
        // dialog never opens blank.
        if(passport.helper.PassportUtils.isEmptyOrNull(errorMsg)) {
            errorMsg = activity.getString(R.string.psdk_mobile_verify_failed_and_change_way);
        }
        PassportUtilsKt.showSignInFailedDialogAndLog(activity, errorMsg, new DismissListener(this));
    }
}
