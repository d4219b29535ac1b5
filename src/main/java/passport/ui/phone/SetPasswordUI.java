/*
 * Password screen shown after phone registration or verification; it either sets a password or
 * binds the phone with one. onViewCreated reads authCode, areaCode, phoneNumber, pageAction and
 * isBaseLine from the activity payload and wires up this package's listener classes, each of which
 * holds this fragment and uses its public fields. pageAction decides the path: 1 goes through
 * setPassword, other values through bindPhone. A successful set continues in submitPassword and a
 * successful bind in finishFlow. The shared flags isFinishing and isSubmitting steer back-press
 * handling.
 */
package passport.ui.phone;

import com.iqiyi.flag.R;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.account.callback.PassportManager;
import app.sync.PassportUiHandler;
import app.sync.ThemeConfig;
import app.device.util2.SessionHelper;
import app.passport.helper.PassportUtilsKt;
import app.passport.helper.ToastUtils;
import app.passport.test.listener.AccountPageId;
import passport.helper.PassportUtils;
import passport.login.core.LoginSession;
import passport.password.reset.BaseResetFragment;
import passport.pingback.PassportPingback;

public class SetPasswordUI extends BaseResetFragment {
    public ImageView deleteImage;
    public CheckBox showPasswordCheck;
    public EditText passwordEdit;
    public TextView submitText;
    public TextView skipText;
    public TextView setPwdTipText;

    public int pageAction;
    public String password;
    /**
     * Updated on every keystroke by PasswordTextWatcher and read by SetPasswordCallback for its
     * pingback.
     */
    public int pwdStrength = 0;
    /**
     * Read only in onKeyDown, where true suppresses the back pingback; SkipClickListener sets it.
     */
    public boolean isSubmitting = false;
    public String authCode;
    public String areaCode;
    public String phoneNumber;
    public boolean isBaseLine;
    /**
     * Set by BindPhoneCallback for code P00183 and cleared when a new request starts. When true,
     * back finishes the activity instead of retrying the bind.
     */
    public boolean isFinishing = false;

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        contentView = view;
        Object obj = activity.getPayload();
        // Without a Bundle payload all five values keep their defaults, so pageAction is 0 and the
        // bind path is taken.
        if (obj instanceof Bundle) {
            Bundle bundle = (Bundle) obj;
            authCode = bundle.getString("authCode");
            areaCode = bundle.getString("areaCode");
            phoneNumber = bundle.getString("phoneNumber");
            pageAction = bundle.getInt("page_action_vcode");
            isBaseLine = bundle.getBoolean("isBaseLine");
        }
        bindStrengthViews();

        setPwdTipText = contentView.findViewById(R.id.tv_setPwd_text);
        passwordEdit = contentView.findViewById(R.id.et_passwd);
        submitText = contentView.findViewById(R.id.tv_submit);
        skipText = contentView.findViewById(R.id.tv_skip);
        showPasswordCheck = contentView.findViewById(R.id.cb_show_passwd);
        deleteImage = contentView.findViewById(R.id.img_delete_b);
        //清除输入内容
        deleteImage.setOnClickListener(new ClearTextClickListener(this));

        // The registration variant also notifies the account cache's ThemeConfig. Other variants
        // hide the skip button, so only pageAction 1 can skip.
        if (pageAction == 1) {
            setPwdTipText.setText(R.string.psdk_phone_my_account_reg_success);
            ((ThemeConfig) SessionHelper.getAccountCache()).onRegisterSuccess();
        } else {
            setPwdTipText.setText(R.string.psdk_phone_my_account_bind_success);
            skipText.setVisibility(View.GONE);
        }
        //EditText change listener
        passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));
        //submit click listener
        submitText.setOnClickListener(new PasswordSubmitListener(this));
        //skip set password click listener
        skipText.setOnClickListener(new SkipClickListener(this));
        //CheckBox click listener
        showPasswordCheck.setOnCheckedChangeListener(new ShowPasswordCheckListener(this));
        // Restores the show-password choice saved by ShowPasswordCheckListener. The listener is
        // attached first, so setChecked triggers it whenever the checkbox state changes.
        boolean wordInputShown = PassportUtilsKt.isWordInputShown();
        if (wordInputShown) {
            passwordEdit.setInputType(0x91);
        } else {
            passwordEdit.setInputType(0x81);
        }
        showPasswordCheck.setChecked(wordInputShown);

        PassportUtils.showKeyboard(passwordEdit, activity);

        hideKeyboardAndReport();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //退出密码设置界面
            if (!isSubmitting) {
                PassportPingback.sendAltPingback("psprt_back", getPageName());
            }
            //注册或验证流程直接完成，否则以空密码绑定手机
            if (pageAction == 1 || pageAction == 9) {
                submitPassword();
            } else {
                if (isFinishing) {
                    activity.finish();
                } else {
                    password = "";
                    bindPhone();
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.psdk_set_passwd;
    }

    public void setViewsVisible(boolean isShow) {
        // INVISIBLE rather than GONE keeps the strength row's space, so the layout does not shift
        // when typing starts.
        strengthBarOne.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        strengthBarTwo.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        strengthBarThree.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        strengthTipView.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    public void setPassword() {
        activity.showLoading(activity.getString(R.string.psdk_loading_wait));
        // Cleared before the request, so only a failure from this attempt can set it again.
        isFinishing = false;
        //设置密码
        PassportManager.getInstance().setPassword2(password, false, new SetPasswordCallback(this));
    }

    @Override
    public String getPageTag() {
        return "SetPasswordUI";
    }

    @Override
    public String getPageName() {
        // Example: pageAction 9 while neither logged in nor remembered gives verification_setpwd;
        // any value other than 1 and 9 gives bn_set_pwd.
        String pageName = "bn_set_pwd";
        if (pageAction == 1) {
            pageName = "set_pwd";
        } else if (pageAction == 9) {
            if (LoginSession.LoginSessionHolder.instance.getLoggedIn()) {
                pageName = "ol_verification_setpwd";
            } else if (LoginSession.LoginSessionHolder.instance.getRemember()) {
                pageName = "al_verification_setpwd";
            } else {
                pageName = "verification_setpwd";
            }
        }
        return pageName;
    }

    /**
     * 密码提交完成
     */
    public final void submitPassword() {
        SessionHelper.setSnsLoginType(0);
        // A registerid extra of 1 attaches the data store's PassportUiHandler and shows an extra
        // toast; the default 0 skips both.
        int registerId = PassportUtils.getIntExtra(activity.getIntent(),
                "registerid", 0);
        if (registerId == 1) {
            ((PassportUiHandler) SessionHelper.getDataStore()).attach(activity);
            ToastUtils.showToast(activity, R.string.psdk_phone_my_account_vip_festival);
        }

        PassportUtils.hideKeyboard(activity);

        // Only the baseline flow with the guide switch on goes to the edit-info page, and
        // isBaseLine is passed along. Everything else ends through finishFlow.
        if (isBaseLine && PassportUtilsKt.isGuideEditUserInfoAfterRegister()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isBaseLine", isBaseLine);
            activity.navigateToPage(AccountPageId.EDIT_PERSONAL_INFO.ordinal(), true, bundle);

        } else {
            finishFlow();
        }
    }

    public final void finishFlow() {
        // The same -2 actionId check as in BindPhoneNumberUI.onKeyDown: the under-login page
        // replaces this one instead of closing the activity.
        if (LoginSession.LoginSessionHolder.instance.actionId == -2) {
            //已登出时跳转到未登录页
            activity.navigateToPage(AccountPageId.UNDERLOGIN.ordinal(), true, null);
        } else {
            activity.finish();
        }
    }

    public final void bindPhone() {
        activity.showLoading(activity.getString(R.string.psdk_tips_binding));
        isFinishing = false;
        // Passes pageAction 9 as the first boolean argument; password is empty when this is
        // reached from a back press.
        PassportManager.getInstance().bindPhone(pageAction == 9, areaCode, phoneNumber, authCode, password, new BindPhoneCallback(this));
    }
}
