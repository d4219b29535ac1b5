/*
 * Phone-number login page. It restores the last chosen region, watches the phone and password
 * inputs, and enables login only while phoneValid and checkPhoneFormat both hold. onActivityResult
 * handles three cases: request code 2 or 3 retries password login with a returned token, code 102
 * completes a successful login and picks the next page, and code 0 applies a picked region and
 * saves it. Static accessors let other classes in the package read and set its fields.
 */
package app.login.panel;

import com.iqiyi.flag.R;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.passport.helper.PassportHelper;
import app.passport.helper.PassportUtilsKt;
import app.passport.helper.StringUtils;
import app.sync.PassportUiHandler;
import app.sync.ThemeConfig;
import app.ui.dialog2.FadeInRunnable;
import app.passport.test.listener.AccountPageId;
import account.ui.base.FragmentStackActivity;
import config.AreaCode;
import passport.login.core.LoginPresenter;
import passport.login.core.LoginSession;
import passport.helper.PassportUtils;
import passport.pingback.PassportPingback;
import app.device.util2.SessionHelper;

public class PhoneLoginFragment extends AbstractPhoneLoginFragment {

    /**
     * Set in onViewCreated to the saved code, or to "86" when none is saved. A region pick
     * replaces it, and checkPhoneFormat's length rule depends on it.
     */
    public String regionCode; // 国家码，如86
    /**
     * Written only through setPhoneValid. It is combined with checkPhoneFormat whenever the login
     * button state is worked out again.
     */
    public boolean phoneValid;
    public TextView regionView; // 国家，如中国大陆
    public EditText phoneInput; // 手机号
    public ImageView clearButton; // 清除手机号/ 文本的按钮


    @Override
    public String getPageTag() {
        return "LoginByPhoneUI";
    }

    @Override
    public String getPageName() {
        return "account_login";
    }

    /**
     * 检查手机号格式
     */
    public final boolean checkPhoneFormat() {
        // An email address always passes (the page also serves mail login). Otherwise only the length
        // is checked: code "86" needs exactly 11 characters, "886" exactly 10, and any other code
        // only needs to be non-empty. For example, 10 digits fail under "86" but pass under "886".
        if (phoneInput.length() == 0 || !StringUtils.isEmail(phoneInput.getText().toString())) {
            // Empty input also reaches this switch, so every branch rejects length 0: lengths 11
            // and 10 cannot match 0, and the default tests for 0 directly.
            switch (regionCode) {
                case "86": // 中国大陆
                    if (phoneInput.length() != 11) {
                        return false;
                    }
                    break;
                case "886": // 中国台湾
                    if (phoneInput.length() != 10) {
                        return false;
                    }
                    break;
                default: // 其它地区
                    if (phoneInput.length() == 0) {
                        return false;
                    }
            }
        }
        return true;
    }

    @Override
    public int getLayoutId() {
        // Besides returning the layout, this records this page's tag as the session id in the
        // shared LoginSession.
        LoginSession.LoginSessionHolder.instance.setSessionId("LoginByPhoneUI");
        return R.layout.psdk_login_phone;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Runs only when the page is shown again (hidden is false). It refreshes the register link and works out again
        // whether the login button is enabled.
        if (!hidden) {
            setupRegisterLink();
            setLoginEnabled(phoneValid && checkPhoneFormat());
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        regionView = (TextView) contentView.findViewById(R.id.phone_my_account_region_choice);
        regionView.setOnClickListener(new AreaCodeClickListener(this));

        clearButton = (ImageView) contentView.findViewById(R.id.img_delete_t);
        clearButton.setOnClickListener(new ClearTextClickListener(this));

        TextView tvProtocol = (TextView) contentView.findViewById(R.id.psdk_tv_protocol);
        PassportUtilsKt.setProtocolText(activity, tvProtocol);

        phoneInput = (EditText) contentView.findViewById(R.id.et_phone);
        phoneInput.addTextChangedListener(new AccountTextWatcher(this));

        // passwordInput comes from the superclass. It gets its own watcher so that password
        // changes can also affect the form state.
        passwordInput.addTextChangedListener(new PasswordTextWatcher(this));

        setupRegisterLink();

        // The saved region is used only when both its code and its name are non-empty. Otherwise
        // the page falls back to mainland with code "86", so regionCode is never left unset here.
        String lastRegionCode = PassportHelper.getLastRegionCode();
        String lastRegionName = PassportHelper.getLastRegionName();
        if (!TextUtils.isEmpty(lastRegionCode) && !TextUtils.isEmpty(lastRegionName)) {
            regionCode = lastRegionCode;
            regionView.setText(lastRegionName);
        } else {
            ((PassportUiHandler) SessionHelper.getDataStore()).isSwitchEnabled();
            regionView.setText(R.string.psdk_phone_my_setting_region_mainland);

            regionCode = "86";
        }

        ImageView icon = (ImageView) contentView.findViewById(R.id.iv_icon_logo);
        // The logo comes from the ThemeConfig that the account cache returns.
        icon.setImageDrawable(((ThemeConfig) SessionHelper.getAccountCache()).getLauncherIcon());

        // Only when retryCount is exactly 1 does the logo start fully transparent, with a
        // FadeInRunnable posted on it 333 ms later.
        if (PassportHelper.retryCount == 1) {
            icon.setAlpha(0.0f);
            icon.postDelayed(new FadeInRunnable(icon), 333L);
        }

        hideKeyboardAndReport();
    }

    public static FragmentStackActivity activityOf(PhoneLoginFragment fragment) {
        return fragment.activity;
    }

    /**
     * Returns the value it stored, so the caller can assign and test it in one expression.
     */
    public static boolean setPhoneValid(PhoneLoginFragment fragment, boolean phoneValid) {
        fragment.phoneValid = phoneValid;
        return phoneValid;
    }

    public static FragmentStackActivity ownerActivityOf(PhoneLoginFragment fragment) {
        return fragment.activity;
    }

    public static EditText getPhoneInput(PhoneLoginFragment fragment) {
        return fragment.phoneInput;
    }

    public static ImageView getClearButton(PhoneLoginFragment fragment) {
        return fragment.clearButton;
    }

    public static boolean isPhoneValid(PhoneLoginFragment fragment) {
        return fragment.phoneValid;
    }

    /**
     * Runs the full length/email check against the current regionCode.
     */
    public static boolean isPhoneFormatValid(PhoneLoginFragment fragment) {
        return fragment.checkPhoneFormat();
    }

    @Override
    public String getAreaName() {
        return regionView.getText().toString();
    }

    @Override
    public String getPhoneNumber() {
        return phoneInput.getText().toString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        /*
         * 返回 token 后, 重新进行密码登录
         */
        if ((requestCode == 2 || requestCode == 3) && resultCode == Activity.RESULT_OK) {

            // A null Intent leaves the token null, and the password login is still retried without
            // a token.
            String token = null;
            if (data != null) {
                token = data.getStringExtra("token");
            }
            ((LoginPresenter) loginPresenter).loginWithPassword(regionCode, getPhoneNumber(), passwordInput.getText().toString(), token);

        } else if (resultCode == Activity.RESULT_OK && requestCode == 102) {

            // The login way and SNS type 0 are recorded before the isAdded check, so they are
            // saved even if the page has gone.
            PassportHelper.setLastLoginWay("LoginByPhoneUI");
            SessionHelper.setSnsLoginType(0);

            // 登录成功pingback
            PassportPingback.sendSimpleAltPingback("mbapwdlgnok");

            PassportUiHandler handler = (PassportUiHandler) SessionHelper.getDataStore();
            // Resets the action router of the shared PassportUiHandler once the login succeeds.
            handler.actionRouter.onReset();

            // The UI follow-up runs only while the fragment is attached: the keyboard is hidden,
            // then the next step is chosen from session state.
            if (isAdded()) {
                passport.helper.PassportUtils.hideKeyboard(activity);
                LoginSession session = LoginSession.LoginSessionHolder.instance;
                // For multi-account sessions, an actionId of 7, 17 or 30 just closes the
                // activity. Any other value shows the must-change-password dialog.
                if (session.multiAccount) {
                    int actionId = session.actionId;
                    if (actionId != 7 && actionId != 17 && actionId != 30) {

                        // Asks the user to change the password. One button is wired to
                        // ChangePasswordClickListener and the other to
                        // CoAttackCancelClickListener.
                        PassportHelper.createConfirmDialog(activity,
                                getString(R.string.psdk_phone_my_account_mustchangepsw0),
                                getString(R.string.psdk_phone_my_account_mustchangepsw),
                                getString(R.string.psdk_phone_my_account_mustchangepsw1),
                                new ChangePasswordClickListener(this),
                                getString(R.string.psdk_phone_my_account_mustchangepsw3),
                                new CoAttackCancelClickListener(this));

                        // Sent only when the dialog is shown, not when the activity is simply
                        // finished.
                        PassportPingback.sendSimpleAltPingback("CoAttack_tip");
                    } else {
                        activity.finish();
                    }
                } else if (app.login.prefetch.PassportHelper.isLoginTypeAllowed()) {
                    // An activated email leads to BIND_PHONE_H5; otherwise the flow goes to
                    // BIND_PHONE_NUMBER.
                    if (PassportUtils.isEmailActivated()) {
                        activity.navigateToPage(AccountPageId.BIND_PHONE_H5.ordinal(), true, null);
                    } else {
                        activity.navigateToPage(AccountPageId.BIND_PHONE_NUMBER.ordinal(), true, null);
                    }
                } else {
                    // 进行登录操作
                    beginLoginRequest();
                }
            }

        }

        // Every result is passed on to otherWayView, whatever the request code and after the
        // handling above. The field may be null.
        if (otherWayView != null) {
            otherWayView.onActivityResult(requestCode, resultCode, data);
        }

        /*
         * 选择区号返回
         */
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            // The picked AreaCode arrives under the extra "region". If it is missing, the region,
            // button state and saved values stay as they were.
            AreaCode location = data.getParcelableExtra("region");
            if (location != null) {
                regionCode = location.code;
                // The login button state is worked out again because the length rule depends on
                // the code. For example, 10 digits entered under "86" fail, but pass once "886" is
                // picked.
                setLoginEnabled(phoneValid && checkPhoneFormat());
                regionView.setText(location.name);

                // Saved so that the next onViewCreated restores this region.
                PassportHelper.setLastRegionCode(regionCode);
                PassportHelper.setLastRegionName(location.name);
            }
        }
    }

}
