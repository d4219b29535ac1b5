/*
 * Page shown after a password-reset email has been sent. It formats the PassportManager token into
 * the notice text, wires up the resend and open-web actions, and starts a 60-second countdown that
 * keeps resend disabled. A Handler drives the countdown by re-posting MSG_TIME every second
 * through a WeakReference to the page. The static helpers give the callback classes access to the
 * page's state and host activity. The back key routes to a login or account page chosen from the
 * user info value and the login state.
 */
package passport.password.reset;

import com.iqiyi.flag.R;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import account.ui.base.FragmentStackActivity;
import app.account.callback.PassportManager;
import app.account.page.BaseAccountPage;
import app.device.util2.SessionHelper;
import app.passport.test.listener.AccountPageId;
import app.util.StringUtils;
import passport.pingback.PassportPingback;

import java.lang.ref.WeakReference;

public class ModifyPwdVerifyUI extends BaseAccountPage {

    private static final int MSG_TIME = 1;
    private static final String AL_FINDPWD_INPUT_VERIFICATION = "al_findpwd_input_verification";

    public TextView emailNameText;
    public TextView resendText;
    public TextView submitText;
    public CountdownHandler countdownHandler;

    @Override
    public int getLayoutId() {
        return R.layout.psdk_modifypwd_sent;
    }

    @Override
    public String getPageTag() {
        return "ModifyPwdVerifyUI";
    }

    @Override
    public String getPageName() {
        return AL_FINDPWD_INPUT_VERIFICATION;
    }

    /**
     * Consumes the back key. Logged in: value 4 goes to the account page and any other value
     * closes the activity. Logged out: values 1, 2 and 3 go to the phone, password and mail login
     * pages, and anything else closes the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            PassportPingback.sendAltPingback("psprt_back", AL_FINDPWD_INPUT_VERIFICATION);
            int pageType = PassportManager.getInstance().getUserInfo().value;
            if (SessionHelper.isLoggedIn()) {
                if (pageType == 4) {
                    activity.navigateToPage(AccountPageId.UNDERLOGIN.ordinal(), true, null);
                } else {
                    activity.finish();
                }
            } else {
                if (pageType == 1) {
                    activity.navigateToPage(AccountPageId.LOGIN_PHONE.ordinal(), true, null);
                } else if (pageType == 2) {
                    activity.navigateToPage(AccountPageId.LOGIN_REPWD.ordinal(), true, null);
                } else if (pageType == 3) {
                    activity.navigateToPage(AccountPageId.LOGIN_MAIL.ordinal(), true, null);
                } else {
                    activity.finish();
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contentView = view;
        emailNameText = (TextView) contentView.findViewById(R.id.tv_emailsent_name);
        resendText = (TextView) contentView.findViewById(R.id.tv_emailsent_resend);
        submitText = (TextView) contentView.findViewById(R.id.tv_submit);
        String email = String.format(getString(R.string.psdk_modify_pwd_emailsent_text2),
                PassportManager.getInstance().token);
        emailNameText.setText(Html.fromHtml(email));
        resendText.setOnClickListener(new ModifyPwdRetryClickListener(this));
        submitText.setOnClickListener(new OpenWebClickListener(this));
        startCountdown();
        hideKeyboardAndReport();
    }

    /**
     * Restarts the count from 60. Clearing any queued MSG_TIME first stops a second chain of ticks
     * from running alongside the new one. The first tick is sent immediately.
     */
    public final void startCountdown() {
        if (null == countdownHandler) {
            countdownHandler = new CountdownHandler(this);
        }
        CountdownHandler handler = countdownHandler;
        handler.removeMessages(MSG_TIME);
        handler.mRemainingTimes = 60;
        handler.sendEmptyMessage(MSG_TIME);
    }

    public final void resendEmail() {
        PassportPingback.sendAltPingback("iv_resent", AL_FINDPWD_INPUT_VERIFICATION);
        FragmentStackActivity fragmentStackActivity = activity;
        fragmentStackActivity.showLoading(fragmentStackActivity.getString(R.string.psdk_loading_wait));
        core.app.vision.ar.util.PassportUtils.sendVerifyEmail2(PassportManager.getInstance().token, new ResendEmailCallback(this));
    }

    public final String buildMailUrl(String email) {
        if (TextUtils.isEmpty(email)) {
            return "";
        }
        String[] parts = email.split("@");
        if (parts.length < 2) {
            return "";
        }
        String suffix = parts[1];
        if ("gmail.com".equals(suffix)) {
            suffix = "google.com";
        }
        return StringUtils.concat("http://mail.", suffix);
    }

    /**
     * Removing pending ticks ends the countdown chain, so no UI update runs after destruction.
     */
    @Override
    public void onDestroy() {
        countdownHandler.removeMessages(MSG_TIME);
        super.onDestroy();
    }

    /**
     * Holds the page only weakly, so pending ticks do not keep it alive. If the page has been
     * collected, no next tick is posted and the chain stops.
     */
    private static class CountdownHandler extends Handler {
        public int mRemainingTimes;
        public WeakReference<ModifyPwdVerifyUI> pageRef;

        public CountdownHandler(ModifyPwdVerifyUI page) {
            this.pageRef = new WeakReference<>(page);
        }

        @Override
        public void handleMessage(Message msg) {
            // Starting from 60, the first tick shows 59. Each later tick, one second apart, shows
            // one less, down to 0. The tick after that finds 0, resets the counter to 60 and
            // enables resend.
            if (MSG_TIME == msg.what) {
                if (mRemainingTimes > 0) {
                    mRemainingTimes--;
                    ModifyPwdVerifyUI page = pageRef.get();
                    if (page != null) {
                        showCountdown(page, mRemainingTimes);
                        sendEmptyMessageDelayed(MSG_TIME, 1000);
                    }
                } else {
                    mRemainingTimes = 60;
                    ModifyPwdVerifyUI page = pageRef.get();
                    if (page != null) {
                        showResendButton(page);
                    }
                }
            }
        }
    }

    public static void showCountdown(ModifyPwdVerifyUI page, int remaining) {
        page.resendText.setText(page.activity.getString(R.string.psdk_modify_pwd_emailsent_retip, remaining));
        page.resendText.setEnabled(false);
    }

    public static void showResendButton(ModifyPwdVerifyUI page) {
        page.resendText.setText(R.string.psdk_modify_pwd_emailsent_resend);
        page.resendText.setEnabled(true);
    }

    public static String mailUrlOf(ModifyPwdVerifyUI page, String email) {
        return page.buildMailUrl(email);
    }

    public static void triggerResend(ModifyPwdVerifyUI page) {
        page.resendEmail();
    }

    public static void restartCountdown(ModifyPwdVerifyUI page) {
        page.startCountdown();
    }

    /**
     * These four accessors each return the page's host activity. The callback classes use them to
     * hide loading and to show dialogs and toasts.
     */
    public static FragmentStackActivity hostOnSuccess(ModifyPwdVerifyUI page) {
        return page.activity;
    }

    public static FragmentStackActivity hostOnFailure(ModifyPwdVerifyUI page) {
        return page.activity;
    }

    public static FragmentStackActivity hostForNotify(ModifyPwdVerifyUI page) {
        return page.activity;
    }

    public static FragmentStackActivity hostForToast(ModifyPwdVerifyUI page) {
        return page.activity;
    }

}
