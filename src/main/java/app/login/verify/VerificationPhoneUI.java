/*
 * Entry page for phone verification that shows one of three layouts: normal phone input, one-tap
 * verification with a displayed number, or a forbidden notice. onViewCreated hides all three and
 * prefills the number from the payload. It then shows the normal view when the retry count is
 * nonzero; otherwise it shows loading and asks VerifyHelper to check the carrier.
 * handleVerifyState picks the next step from the session's CheckEnvResult level and authType.
 */
package app.login.verify;

import com.iqiyi.flag.R;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import app.account.callback.PassportManager;
import app.passport.helper.PassportUtilsKt;
import config.CheckEnvResult;
import passport.helper.PassportUtils;
import passport.helper.TraceBuffer;
import passport.login.core.LoginSession;
import passport.pingback.PassportPingback;
import passport.ui.phone.BasePhoneVerifyFragment;

/**
 * 手机号验证入口页
 */
public class VerificationPhoneUI extends BasePhoneVerifyFragment implements View.OnClickListener {
    public LinearLayout normalVerifyLayout;
    public RelativeLayout inspectVerifyLayout;
    public RelativeLayout forbidLayout;
    public TextView protocolText;
    public TextView secureNumberText;

    /**
     * Number shown in the one-tap view and sent by requestSmsCodeNow.
     */
    public String phoneNumber2;
    /**
     * Set from the page payload in onHiddenChanged; it keeps its previous value when the payload is
     * not a Bundle.
     */
    public boolean fromSecondInspect = false;

    public VerifyHelper controller;
    public VerifyFlow presenter;

    /**
     * 请求短信接口
     */
    public final void sendSmsCode() {
        // With a nonzero retryCount, a get_sms event is sent and the code is resent through the
        // base class. With zero, loading is shown and runWithPlatformTwo sends the area code and
        // typed number, reporting to ErrorCallback.
        boolean retryEnabled = PassportManager.getInstance().retryCount != 0;
        if (retryEnabled) {
            PassportPingback.sendAltPingback("get_sms", getPageName());
            resendCode();
        } else {
            activity.showLoading(null);
            controller.runWithPlatformTwo(areaCode, phoneEditText.getText().toString(), new ErrorCallback(this));
        }
    }

    public final void showNormalView() {
        initRegion();
        
        PassportUtils.showKeyboard(phoneEditText, activity);
        normalVerifyLayout.setVisibility(View.VISIBLE);
        inspectVerifyLayout.setVisibility(View.GONE);
        forbidLayout.setVisibility(View.GONE);
    }

    @Override
    public String getPageName() {
        if (LoginSession.LoginSessionHolder.instance.getLoggedIn()) {
            return "ol_verification_phone";
        } else if (LoginSession.LoginSessionHolder.instance.getRemember()) {
            return "al_verification_phone";
        } else {
            return "verification_phone";
        }
    }

    @Override
    public String getPageTag() {
        return "VerificationPhoneEntranceUI";
    }

    @Override
    public int getVerifyType() {
        return 2;
    }

    @Override
    public int getAreaType() {
        return 9;
    }

    @Override
    public int getLayoutId() {
        return R.layout.psdk_verification_phone_entrance;
    }

    /**
     * 根据env check结果处理view状态
     */
    public final void handleVerifyState(boolean fromSecondInspect) {
        // Level 1 sends an SMS, level 2 branches on authType and level 3 shows the forbidden view.
        // Any other level changes nothing, so loading stays shown if it was.
        CheckEnvResult result = LoginSession.LoginSessionHolder.instance.getAccountInfo();
        switch (result.level) {
            case 1://跳转正常流程
                // Coming from the second inspect, the SMS is requested at once for phoneNumber2;
                // otherwise sendSmsCode chooses between resending and a first send.
                if (fromSecondInspect) {
                    requestSmsCodeNow();
                } else {
                    sendSmsCode();
                }
                break;

            case 2://检测流程
                // authType 10 shows the one-tap layout with the number after "+86 " and the
                // protocol text, and 8 shows the forbidden view. Any other value starts VerifyFlow
                // with area type 9 and RetryCallback.
                if (result.authType == 10) {//一键验证
                    activity.hideLoading();
                    String displayNumber = phoneNumber2;
                    PassportUtils.hideKeyboard(activity);
                    normalVerifyLayout.setVisibility(View.GONE);
                    inspectVerifyLayout.setVisibility(View.VISIBLE);
                    forbidLayout.setVisibility(View.GONE);

                    secureNumberText.setText("+86 " + displayNumber);
                    controller.showProtocolText(activity, protocolText);

                } else if (result.authType == 8) {
                    activity.hideLoading();
                    showForbidView();
                } else {
                    presenter.startFlow(areaCode, phoneEditText.getText().toString(), "", 9, new RetryCallback(this));
                }
                break;

            case 3:
                activity.hideLoading();
                showForbidView();
                break;
        }
    }

    /**
     * Both request methods call runWithPlatform and differ only in the number and the callback:
     * phoneNumber2 with FallbackCallback, or the given phone with CodeVerifyCallback.
     */
    public final void requestSmsCodeNow() {
        controller.runWithPlatform(phoneNumber2, new FallbackCallback(this));
    }

    /**
     * 用指定手机号请求短信接口
     */
    public final void requestSmsCode(String phone) {
        controller.runWithPlatform(phone, new CodeVerifyCallback(this));
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        // Runs only when the page is shown again (hidden is false); first entry goes through
        // onViewCreated.
        if (!hidden) {
            // The flag is updated only from a Bundle payload. handleVerifyState then gets false,
            // so a level-1 result goes through sendSmsCode rather than requestSmsCodeNow.
            Object rawData = activity.getPayload();
            if (rawData instanceof Bundle) {
                Bundle bData = (Bundle) rawData;
                fromSecondInspect = bData.getBoolean("from_second_inspect");
            }
            if (fromSecondInspect) {
                handleVerifyState(false);
            }
        }
    }


    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.tv_submit) {
            PassportPingback.sendAltPingback("get_sms", getPageName());
            sendSmsCode();
        } else if (id == R.id.psdk_on_key_verify) {//一键验证
            // Shows loading and queries account info with type 26, reporting to ToastCallback.
            activity.showLoading(null);
            controller.queryAccountInfo(activity, 26, new ToastCallback(this));

        } else if (id == R.id.psdk_tv_change_accout) {//切换账号
            // This swaps only the inspect layout for the normal one, without calling
            // showNormalView, so the region and keyboard are left unchanged.
            inspectVerifyLayout.setVisibility(View.GONE);
            normalVerifyLayout.setVisibility(View.VISIBLE);
        } else if (id == R.id.psdk_forbid_btn) {
            // Records a trace entry and a login-failed event before finishing the activity.
            TraceBuffer.instance.addEntry("forbidden", "forbidden", "env_check.action");
            PassportPingback.sendLoginFailed(getPageName());
            activity.finish();
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        contentView = view;
        // The presenter is created and its session data cleared, and controller is created, before
        // any click or check can use them.
        presenter = new VerifyFlow(activity, this);
        presenter.clearSessionData();

        controller = new VerifyHelper();
        super.initViews();

        normalVerifyLayout = (LinearLayout) contentView.findViewById(R.id.psdk_normal_verify_layout);
        submitButton.setOnClickListener(this);

        inspectVerifyLayout = (RelativeLayout) contentView.findViewById(R.id.psdk_inspect_verify_layout);
        secureNumberText = (TextView) contentView.findViewById(R.id.psdk_tv_secure_phonenum);

        forbidLayout = (RelativeLayout) contentView.findViewById(R.id.psdk_rv_forbid);
        contentView.findViewById(R.id.psdk_forbid_btn).setOnClickListener(this);

        ((TextView) contentView.findViewById(R.id.psdk_on_key_verify)).setOnClickListener(this);
        ((TextView) contentView.findViewById(R.id.psdk_tv_change_accout)).setOnClickListener(this);
        protocolText = (TextView) contentView.findViewById(R.id.psdk_tv_protocol);

        // 默认不显示任何界面
        normalVerifyLayout.setVisibility(View.GONE);
        inspectVerifyLayout.setVisibility(View.GONE);
        forbidLayout.setVisibility(View.GONE);

        // 回显手机号
        Object rawData = activity.getPayload();
        if (rawData instanceof Bundle) {
            Bundle bData = (Bundle) rawData;
            // A missing or empty phoneNumber leaves the field as is; otherwise the cursor is
            // placed after the prefilled number.
            String number = bData.getString("phoneNumber", "");
            if (!TextUtils.isEmpty(number)) {
                phoneEditText.setText(number);
                phoneEditText.setSelection(number.length());
            }
        }

        hideKeyboardAndReport();
        // A retryCount of 0 runs the carrier check behind a loading indicator with
        // QuickLoginCallback; any other value goes straight to the normal input view.
        if (PassportManager.getInstance().retryCount == 0) {
            activity.showLoading(null);
            controller.checkCarrierAndRun(activity, new QuickLoginCallback(this));
        } else {
            showNormalView();
        }

    }


    /**
     * 禁止按钮拦截申诉
     */
    public final void showForbidView() {
        normalVerifyLayout.setVisibility(View.GONE);
        inspectVerifyLayout.setVisibility(View.GONE);
        forbidLayout.setVisibility(View.VISIBLE);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results reach VerifyFlow, with SkipCallback; other results get just the
        // base handling.
        if (resultCode == Activity.RESULT_OK) {
            presenter.onActivityResult(data, requestCode, new SkipCallback(this));
        }
    }

    /**
     * 验证失败提示
     */
    public final void showVerifyError(String message) {
        // A null or empty message falls back to the generic verify-failed text, and dismissing the
        // dialog runs DismissListener.
        if (PassportUtils.isEmptyOrNull(message)) {
            message = activity.getString(R.string.psdk_mobile_verify_failed_and_enter_change_phone);
        }

        PassportUtilsKt.showSignInFailedDialogAndLog(activity, message, new DismissListener(this));
    }
    
}
