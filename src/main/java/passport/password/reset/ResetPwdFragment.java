/*
 * Collects a new password twice and submits the reset through PassportManager, with one shared
 * actionListener receiving the result of each request it starts. The reset context (phone number,
 * area code, e-mail, hidden phone number, action code, inspect flag) arrives in the activity
 * payload on first creation and is restored from saved state afterwards, under the same keys
 * onSaveInstanceState writes. Three static helpers start the request by hidden phone, by account
 * or by token, while a result for request code 2 submits the typed password with a returned token
 * instead. jumpToLoginPage and jumpToInspectSafePage pick the next page from login state and the
 * action code.
 */
package passport.password.reset;

import com.iqiyi.flag.R;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.account.callback.ExtendedActionListener;
import app.account.callback.PassportManager;
import app.device.util2.SessionHelper;
import app.passport.helper.PassportHelper;
import app.passport.helper.ToastUtils;
import app.passport.test.listener.AccountPageId;
import passport.helper.PassportUtils;
import passport.login.core.LoginSession;

public class ResetPwdFragment extends BaseResetFragment
{
    public String areaCode;
    public TextView pwdHintView;
    public View strengthLayout = null;
    public int pwdLevel = 0;
    public EditText etPassword;
    public EditText etPasswordConfirm;
    public ImageView clearTopButton;
    public TextView submitButton;
    public ImageView clearBottomButton;
    public boolean confirmValid;
    public boolean passwordValid;
    public TextView pwdLevelLowTip;
    public String phoneNumber;
    public boolean inspectFlag;
    public String email;
    /**
     * Created once per fragment with this page, so every request helper hands the same listener to
     * PassportManager.
     */
    public ExtendedActionListener actionListener = new ResetExtendedListener(this);
    /**
     * Only 11 and 8 add a UI_ACTION when jumping to the inspect-safe page; other values send none.
     */
    public int pageActionVcode;
    /**
     * Read under the key psdk_hidden_phoneNum and sent as the first argument of both findPassword
     * calls.
     */
    public String hiddenPhoneNumber;

    /**
     * Sends the hidden phone number and the env token PassportManager keeps as sessionId, with request
     * type 11. That is the same code jumpToInspectSafePage maps to UI action 200.
     */
    public static void requestByPhone(ResetPwdFragment page, String value) {
        page.activity.showLoading(page.activity.getString(R.string.psdk_loading_wait));
        PassportManager.getInstance().findPassword(page.hiddenPhoneNumber, "", PassportManager.getInstance().sessionId, value, PassportHelper.toActionCode(11), page.actionListener);
    }

    /**
     * Works like requestByPhone but uses request type 8 and fills in the account; the loading
     * indicator is shown before the request is sent.
     */
    public static void requestByAccount(ResetPwdFragment page, String value) {
        page.activity.showLoading(page.activity.getString(R.string.psdk_loading_wait));
        // accounts that logged in by mail are verified by e-mail, the others by phone number
        String account = PassportManager.getInstance().getUserInfo().value == 3 ? page.email : page.phoneNumber;
        PassportManager.getInstance().findPassword(page.hiddenPhoneNumber, account, PassportManager.getInstance().sessionId, value, PassportHelper.toActionCode(8), page.actionListener);
    }

    /**
     * Submits only the token; no typed password is passed to savePwd2 here.
     */
    public static void requestByToken(ResetPwdFragment page, String token) {
        page.activity.showLoading(page.activity.getString(R.string.psdk_loading_wait));
        PassportManager.getInstance().savePwd2(token, page.actionListener);
    }

    @Override
    public String getPageTag() {
        return "ResetPwdFragment";
    }

    @Override
    public String getPageName() {
        // The page name used for reporting depends on whether silentLogin is set on the login
        // session.
        return LoginSession.LoginSessionHolder.instance.silentLogin ? "al_findpwd_mstdev" : "al_findpwd_phoneok";
    }

    @Override
    public int getLayoutId() {
        return R.layout.psdk_modifypwd_apply;
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        // Results for any other request code are ignored.
        if (reqCode == 2)
        {
            // -1 is Activity.RESULT_OK; any other code, cancel included, leads to the under-login
            // page and a failure toast.
            if (resultCode == -1)
            {
                String str = null;
                // Without a result Intent the token stays null and is still passed to
                // modifyPassword.
                if (data != null) {
                    str = data.getStringExtra("token");
                }
                activity.showLoading(activity.getString(R.string.psdk_loading_wait));
                // Only the first field is sent; the confirm field's text is not read here.
                String newPwd = etPassword.getText().toString();
                PassportManager.getInstance().modifyPassword(newPwd, str, new ResetActionListener(this));
            }
            else
            {
                activity.selectPage(AccountPageId.UNDERLOGIN.ordinal());
                ToastUtils.showToast(activity, R.string.psdk_modify_pwd_apply_fail);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        this.contentView = view;
        // A null saved state means first creation, so values come from the payload; a payload that
        // is not a Bundle leaves every field at its default (null, 0 or false).
        if (savedInstanceState == null)
        {
            Object payload = activity.getPayload();
            if ((payload instanceof Bundle))
            {
                Bundle args = (Bundle) payload;
                inspectFlag = args.getBoolean("KEY_INSPECT_FLAG");
                phoneNumber = args.getString("phoneNumber");
                areaCode = args.getString("areaCode");
                pageActionVcode = args.getInt("page_action_vcode");
                email = args.getString("email");
                hiddenPhoneNumber = args.getString("psdk_hidden_phoneNum");
                args.getBoolean("is_from_mobile_verify");
            }
        }
        else
        {
            // These keys must match the ones onSaveInstanceState writes, or a recreated page loses
            // its context.
            inspectFlag = savedInstanceState.getBoolean("KEY_INSPECT_FLAG");
            phoneNumber = savedInstanceState.getString("phoneNumber");
            areaCode = savedInstanceState.getString("areaCode");
            pageActionVcode = savedInstanceState.getInt("page_action_vcode");
            email = savedInstanceState.getString("email");
            hiddenPhoneNumber = savedInstanceState.getString("psdk_hidden_phoneNum");
            savedInstanceState.getBoolean("is_from_mobile_verify");
        }
        super.bindStrengthViews();
        strengthLayout = this.contentView.findViewById(R.id.registerStrengthLayout);
        etPassword = ((EditText)this.contentView.findViewById(R.id.et_passwd));
        etPasswordConfirm = ((EditText)this.contentView.findViewById(R.id.et_passwd2));
        submitButton = ((TextView)this.contentView.findViewById(R.id.tv_submit));
        pwdLevelLowTip = ((TextView)this.contentView.findViewById(R.id.tv_pwd_level_low_tip));
        pwdHintView = ((TextView)this.contentView.findViewById(R.id.tv_pwd_hint));
        clearTopButton = ((ImageView)this.contentView.findViewById(R.id.img_delete_t));
        clearBottomButton = ((ImageView)this.contentView.findViewById(R.id.img_delete_b));
        etPassword.addTextChangedListener(new ClearButtonWatcher(this));
        etPasswordConfirm.addTextChangedListener(new ButtonEnableWatcher(this));
        submitButton.setOnClickListener(new SubmitClickListener(this));
        clearTopButton.setOnClickListener(new ClearFirstFieldListener(this));
        clearBottomButton.setOnClickListener(new ClearSecondFieldListener(this));
        PassportUtils.showKeyboard(etPassword, activity);
        hideKeyboardAndReport();
    }

    /**
     * Login state is checked before the login type. When logged in, type 4 goes to UNDERLOGIN and
     * other types finish. When logged out, types 1, 2 and 3 open LOGIN_PHONE, LOGIN_REPWD and
     * LOGIN_MAIL, and any other type finishes. Example: logged out with type 2 opens LOGIN_REPWD.
     */
    public final void jumpToLoginPage()
    {
        int loginFrom = PassportManager.getInstance().getUserInfo().value;
        if (SessionHelper.isLoggedIn())
        {
            if (loginFrom != 4) {
                activity.finish();
            } else {
                activity.navigateToPage(AccountPageId.UNDERLOGIN.ordinal(), true, null);
            }
        }
        else if (loginFrom == 1)
        {
            activity.navigateToPage(AccountPageId.LOGIN_PHONE.ordinal(), true, null);
        }
        else if (loginFrom == 2)
        {
            activity.navigateToPage(AccountPageId.LOGIN_REPWD.ordinal(), true, null);
        }
        else if (loginFrom == 3)
        {
            activity.navigateToPage(AccountPageId.LOGIN_MAIL.ordinal(), true, null);
        }
        else
        {
            activity.finish();
        }
    }

    /**
     * Forwards the reset context to the inspect-safe page; hiddenPhoneNumber and inspectFlag are
     * not included.
     */
    public final void jumpToInspectSafePage()
    {
        Bundle bundle = new Bundle();
        bundle.putString("phoneNumber", phoneNumber);
        bundle.putString("areaCode", areaCode);
        bundle.putString("email", email);
        bundle.putInt("page_action_vcode", pageActionVcode);
        // Example: action code 11 gives UI_ACTION 200 and 8 gives 201, while any other value such
        // as 0 adds no UI_ACTION key.
        if (pageActionVcode == 11) {
            bundle.putInt("UI_ACTION", 200);
        } else if (pageActionVcode == 8) {
            bundle.putInt("UI_ACTION", 201);
        }
        activity.navigateToPage(AccountPageId.INSPECT_SAFE_PAGE.ordinal(), true, bundle);
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putBoolean("KEY_INSPECT_FLAG", inspectFlag);
        outState.putString("phoneNumber", phoneNumber);
        outState.putString("areaCode", areaCode);
        outState.putInt("page_action_vcode", pageActionVcode);
        outState.putString("email", email);
        outState.putString("psdk_hidden_phoneNum", hiddenPhoneNumber);
    }
}
