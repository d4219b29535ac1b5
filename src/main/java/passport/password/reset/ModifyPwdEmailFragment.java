/*
 * Lets the user ask for a password-reset e-mail. It shows either a masked form of the session's
 * bound address or an input field, and validates typed input through PasswordWatcher. On a send
 * click, SendCodeClickListener either sends the verification mail, whose outcome SendCodeCallback
 * handles, or, when inspectFlag is set, moves to the inspect-safe page. The address used in each
 * of these steps comes from getInputEmail, so a typed address wins over the bound one. inspectFlag
 * is read from the activity payload on first creation and carried across recreation by
 * onSaveInstanceState.
 */
package passport.password.reset;

import com.iqiyi.flag.R;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.account.page.BaseAccountPage;
import app.device.util2.SessionHelper;
import app.passport.test.listener.AccountPageId;
import app.util.StringUtils;
import passport.helper.PassportUtils;
import passport.pingback.PassportPingback;
import psdk.widget.EAC;

public class ModifyPwdEmailFragment extends BaseAccountPage {

    public EAC etEmail;
    public ImageView clearButton;
    public String boundEmail;
    public TextView tvBindEmail;
    public View emailLayout;
    public TextView tvSendEmail;
    /**
     * Chooses the send action: true goes to the inspect-safe page, false sends the e-mail
     * directly.
     */
    public boolean inspectFlag;

    @Override
    public int getLayoutId() {
        return R.layout.psdk_modifypwd_email;
    }

    @Override
    public String getPageTag() {
        return "ModifyPwdEmailFragment";
    }

    @Override
    public String getPageName() {
        return "al_findpwd_mil";
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.contentView = view;
        // boundEmail stays null when logged out, which keeps the input layout visible below.
        if (SessionHelper.isLoggedIn()) {
            this.boundEmail = SessionHelper.getUserIcon();
        }
        this.emailLayout = this.contentView.findViewById(R.id.rl_modifypwd_emailaddress);
        this.tvBindEmail = this.contentView.findViewById(R.id.tv_modifypwd_bindemail);
        this.etEmail = this.contentView.findViewById(R.id.phoneMyAccountEmail);
        this.tvSendEmail = this.contentView.findViewById(R.id.tv_sendemail);
        // The watcher touches tvSendEmail and clearButton, so no text may be set on etEmail before
        // clearButton is assigned below.
        this.etEmail.addTextChangedListener(new PasswordWatcher(this));
        this.tvSendEmail.setOnClickListener(new SendCodeClickListener(this));
        if (!TextUtils.isEmpty(this.boundEmail)) {
            this.emailLayout.setVisibility(View.GONE);
            this.tvBindEmail.setVisibility(View.VISIBLE);
            // mask the local part of the bound address, keeping its first and last character
            String subEmail = this.boundEmail.split("@")[0];
            int len = subEmail.length();
            char firstChar = subEmail.charAt(0);
            char lastChar = subEmail.charAt(len - 1);
            StringBuilder builder = StringUtils.toBuilder(firstChar);
            for (int i = 0; i < len - 2; i++) {
                builder.append("*");
            }
            String maskedEmail = builder.append(lastChar).append(this.boundEmail.substring(len)).toString();
            String emailBindHint = String.format(getString(R.string.psdk_modify_pwd_email_bind), maskedEmail);
            this.tvBindEmail.setText(Html.fromHtml(emailBindHint));
            // Sending is enabled with an empty field because getInputEmail falls back to
            // boundEmail; the first text change hands this state over to PasswordWatcher.
            this.tvSendEmail.setEnabled(true);
            this.contentView.findViewById(R.id.phoneMyAccountDividerImage).setVisibility(View.GONE);
        }
        this.clearButton = this.contentView.findViewById(R.id.img_delete_t);
        this.clearButton.setOnClickListener(new ClearInputClickListener(this));
        // A null bundle means first creation, so the flag comes from the payload; a payload that
        // is not a Bundle leaves it false.
        if (bundle == null) {
            Object payload = this.activity.getPayload();
            if (payload instanceof Bundle) {
                Bundle arg = (Bundle) payload;
                this.inspectFlag = arg.getBoolean("KEY_INSPECT_FLAG");
            }
        } else {
            this.inspectFlag = bundle.getBoolean("KEY_INSPECT_FLAG");
        }
        PassportUtils.showKeyboard(this.etEmail, this.activity);
        hideKeyboardAndReport();
    }

    // falls back to the bound address when nothing was typed
    public final String getInputEmail() {
        String inputEmail = this.etEmail.getText().toString();
        return TextUtils.isEmpty(inputEmail) ? this.boundEmail : inputEmail;
    }

    public static void sendEmailCode(ModifyPwdEmailFragment page) {
        PassportPingback.sendAltPingback("get_mil", page.getPageName());
        PassportUtils.hideKeyboard(page.activity);
        page.activity.showLoading(page.activity.getString(R.string.psdk_loading_wait));
        // SendCodeCallback hides this loading indicator when the result arrives while the page is
        // still added.
        core.app.vision.ar.util.PassportUtils.sendVerifyEmail2(page.getInputEmail(), new SendCodeCallback(page));
    }

    public static void onSendClick(ModifyPwdEmailFragment page) {
        page.jumpToInspectSafePage();
    }

    public final void jumpToInspectSafePage() {
        Bundle bundle = new Bundle();
        bundle.putString("email", getInputEmail());
        // Action code 8 is the same value ResetPwdFragment maps to UI_ACTION 201.
        bundle.putInt("page_action_vcode", 8);
        activity.switchPage(AccountPageId.INSPECT_SAFE_PAGE.ordinal(), bundle);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("KEY_INSPECT_FLAG", this.inspectFlag);
    }
}
