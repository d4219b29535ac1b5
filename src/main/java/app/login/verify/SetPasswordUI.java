/*
 * Fragment page where the user enters and submits a new password. onViewCreated binds the field,
 * submit, skip, show-password and clear views and attaches this package's listeners, which read
 * and write the fragment's public fields. Typing flows through InputWatcher to the strength meter.
 * Submitting flows through SubmitPasswordListener to submitPassword and SetPasswordCallback. Both
 * a successful submit and the back key end in exitFlow.
 */
package app.login.verify;

import com.iqiyi.flag.R;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import account.ui.base.FragmentStackActivity;
import app.account.callback.PassportManager;
import app.passport.helper.PassportUtilsKt;
import app.passport.test.listener.AccountPageId;
import app.sync.PassportConfig;
import passport.helper.PassportUtils;
import passport.login.core.LoginSession;
import passport.password.reset.BaseResetFragment;
import passport.pingback.PassportPingback;
import app.device.util2.SessionHelper;

/**
 * 注册或设置密码页
 */
public class SetPasswordUI extends BaseResetFragment {
    /**
     * Holds the typed password, not a phone number: SubmitPasswordListener copies the field text
     * here before validating, and submitPassword sends it.
     */
    public String pendingPhone;
    public EditText passwordInput;
    public TextView submitButton;
    public TextView skipButton;
    public CheckBox showPasswordCheck;
    public View strengthLayout;
    public ImageView clearButton;
    /**
     * Last strength score from InputWatcher; it stays 0 until the first edit.
     */
    public int strength = 0;
    /**
     * Set by SkipClickListener so that onKeyDown does not send a back event after the skip event.
     */
    public boolean backTracked = false;

    @Override
    public String getPageTag() {
        return "VerificationSetPwdUI";
    }

    @Override
    public String getPageName() {
        // Logged in takes precedence over remembered, and the resulting name tags the page's
        // events.
        if (LoginSession.LoginSessionHolder.instance.getLoggedIn()) {
            return "ol_verification_setpwd";
        } else if (LoginSession.LoginSessionHolder.instance.getRemember()) {
            return "al_verification_setpwd";
        } else {
            return "verification_phone_setpwd";
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.psdk_verification_setpwd;
    }

    public final void exitFlow() {
        // A loginState of -2 opens the UNDERLOGIN page instead of closing the activity.
        if (LoginSession.LoginSessionHolder.instance.loginState == -2) {
            activity.navigateToPage(AccountPageId.UNDERLOGIN.ordinal(), true, null);
        } else {
            activity.finish();
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        contentView = view;

        Object rawData = activity.getPayload();
        if (rawData != null && (rawData instanceof Bundle)) {
            Bundle data = (Bundle) rawData;
            data.getString("authCode");
            data.getString("areaCode");
            data.getString("phoneNumber");
        }

        super.bindStrengthViews();
        TextView titleText = (TextView) contentView.findViewById(R.id.tv_setPwd_text);
        passwordInput = (EditText) contentView.findViewById(R.id.et_passwd);
        submitButton = (TextView) contentView.findViewById(R.id.tv_submit);
        skipButton = (TextView) contentView.findViewById(R.id.tv_skip);
        showPasswordCheck = (CheckBox) contentView.findViewById(R.id.cb_show_passwd);
        strengthLayout = contentView.findViewById(R.id.registerStrengthLayout);
        clearButton = (ImageView) contentView.findViewById(R.id.img_delete_b);


        ((PassportConfig) SessionHelper.getConfig()).isAllowed();
        passwordInput.addTextChangedListener(new InputWatcher(this));
        submitButton.setOnClickListener(new SubmitPasswordListener(this));

        skipButton.setOnClickListener(new SkipClickListener(this));
        showPasswordCheck.setOnCheckedChangeListener(new ShowPasswordListener(this));
        // The last choice saved by ShowPasswordListener decides whether the field starts visible
        // or masked, and the checkbox is set to match.
        boolean showSwitch = PassportUtilsKt.isWordInputShown();
        passwordInput.setInputType(showSwitch ? (InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT) : (InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT));
        // The listener is already attached, so if this changes the box state, ShowPasswordListener
        // runs and reapplies the input type.
        showPasswordCheck.setChecked(showSwitch);

        clearButton.setOnClickListener(new ClearClickListener(this));

        PassportUtils.showKeyboard(passwordInput, activity);
        hideKeyboardAndReport();

    }

    /**
     * 提交密码
     */
    void submitPassword() {
        // Every SetPasswordCallback handler hides this loading indicator, as long as the fragment
        // is still added.
        activity.showLoading(activity.getString(R.string.psdk_loading_wait));
        PassportManager.getInstance().setPassword2(pendingPhone, true, new SetPasswordCallback(this));
    }

    /**
     * 供同包监听器访问宿主页面
     */
    FragmentStackActivity getHostActivity() {
        return activity;
    }

    /**
     * 刷新密码强度显示
     */
    void forwardState(int level) {
        showStrength(level, true);
    }

    /**
     * 校验密码，不合规时返回提示文案
     */
    String formatPassword(String password) {
        // Returns null when the password passes; SubmitPasswordListener shows any non-null result
        // as the error message.
        return validatePassword(password);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent evnet) {
        // Back always ends the flow through exitFlow and consumes the key, but the back event is
        // skipped if the skip button already sent its own event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!backTracked) {
                PassportPingback.sendAltPingback("psprt_back", getPageName());
            }

            exitFlow();
            return true;
        }

        return false;
    }

}
