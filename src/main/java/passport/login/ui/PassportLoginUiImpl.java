/*
 * Serves as the lite-login UI service: it routes login-related screen actions to concrete login
 * pages, verification calls and third-party logins. Nearly every method reads or writes the shared
 * LoginSession singleton held in LoginSessionHolder, and several also consult the LoginUiProxy
 * delegate's isReady/destroyLiteView. The main entry is showView, which records the intent's
 * pingback fields and then dispatches on the action id. Its default path runs checkMobileAndLogin,
 * then onPostLogin, then loginByLastMethod, which picks a page from the stored last login way.
 * handleActivityResult continues the SMS and finger flows after a child activity returns a token.
 */
package passport.login.ui;

import com.iqiyi.flag.R;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.iqiyi.pui.lite.LiteOwvView;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.android.video.ui.account.login.finger.PassportFingerLoginActivity;

import passport.pingback.PassportPingback;
import passport.login.PassportLoginManager;
import passport.helper.LogUtil;
import passport.helper.PassportUtils;
import app.account.callback.ActionListener;
import app.account.callback.PassportManager;
import app.http.request.PassportSignHelper;
import app.device.model.UserInfo2;
import app.account.query.AccountInfo;
import app.account.query.LoginManager;
import app.account.query.AccountInfoListener;
import app.account.query.SessionHandler;
import passport.login.core.LoginSession;
import passport.thirdparty.webview.LoginEventListener;
import passport.thirdparty.webview.SafeCallbackMarker;
import thirdparty.finger.FingerLoginHelper;
import app.passport.helper.PassportHelper;
import app.passport.helper.PassportUtilsKt;
import app.passport.helper.StringUtils;
import app.passport.helper.ToastUtils;
import app.device.util2.SessionHelper;
import app.sync.PassportUiHandler;
import app.sync.ThirdPartyAuth;
import app.sync.PassportCoreImpl;
import passport.lite.facade.LiteAccountService;
import lite.sms.verify.CountdownHandler;
import lite.sms.verify.SmsLoginFragment;
import lite.sms.verify.SmsVerifyFragment;
import app.account.page.BaseAccountPage;
import app.account.page.PassportPage;
import passport.countdown.PhoneCountDownTimer;
import passport.multiaccount.SmsVerifyDialog;
import app.login.qr.LiteLoginCallback;
import app.login.qr.LitePhonePwdLoginPage;
import app.login.qr.MobileReloginPage;
import app.login.qr.SmsLoginUI;
import app.login.multiaccount.MultiAccountLoginPresenter;
import app.login.finger.PreloadRunnable;
import app.login.finger.SmsVerifyCallback;
import app.login.helper.RegisterLoginHelper;
import app.account.verify.VerifyCodePage;
import app.login.verify.VerifyHelper;

import account.ui.base.BaseAccountActivity;
import account.ui.base.FragmentStackActivity;
import app.account.login.callback.OneKeyLoginPresenter;

public class PassportLoginUiImpl implements LiteAccountService {

    @Override
    public boolean shouldShow(boolean isNewUser, LiteAccountActivity liteAccountActivity, SmsVerifyFragment smsVerifyFragment) {
        // The flag is stored before any branch, so later readers see it even on the early-return
        // path.
        PassportUtilsKt.setNewRegUser(isNewUser);
        if (isNewUser) {
            if (LoginSession.LoginSessionHolder.instance.successCallback == null && LoginUiProxy.DelegateHolder.instance.isReady()) {
                smsVerifyFragment.removeFragment();
                LoginUiProxy.DelegateHolder.instance.destroyLiteView(liteAccountActivity);
                return true;
            }
            ToastUtils.showToast(liteAccountActivity, liteAccountActivity.getString(R.string.psdk_phone_my_account_reg_success));
        }
        PassportHelper.guideFingerAfterLogin(liteAccountActivity, true);
        return true;
    }

    @Override
    public void clearCache() {
        LoginSession loginSession = LoginSession.LoginSessionHolder.instance;
        loginSession.agreementShown = true;
        loginSession.deviceToken = "";
    }

    @Override
    public boolean isLoginRequired(LiteAccountActivity liteAccountActivity) {
        if (LoginUiProxy.DelegateHolder.instance.isReady()) {
            LoginUiProxy.DelegateHolder.instance.destroyLiteView(liteAccountActivity);
            return true;
        }
        return false;
    }

    public final void checkMobileAndLogin(LiteAccountActivity liteAccountActivity) {
        // A logged-in user never reaches the login pages; the activity just closes.
        if (SessionHelper.isLoggedIn()) {
            liteAccountActivity.finish();
            return;
        }
        boolean mobileLoginAvailable;
        if (app.login.prefetch.PassportHelper.checkMobileLoginAvailable(liteAccountActivity)) {
            // With a valid prefetch this continues at once with mobileLoginAvailable = true.
            // Otherwise it returns early, and the outcome is left to PrefetchPhoneCallback and
            // PrefetchTimerListener.
            if (!app.login.prefetch.PassportHelper.isPrefetchValid()) {
                // Prefetch the phone number while a timer bounds how long the loading view is shown.
                liteAccountActivity.showLoading();
                long currentTimeMillis = System.currentTimeMillis();
                // The timer is built with 3000 and 1000 and reports to PrefetchTimeoutCallback.
                // The prefetch callback is given the start time so it can relate its own arrival
                // to the timer.
                PhoneCountDownTimer phoneCountDownTimer = new PhoneCountDownTimer(3000L, 1000L);
                phoneCountDownTimer.setListener(new PrefetchTimeoutCallback(this, liteAccountActivity));
                phoneCountDownTimer.start();
                app.login.prefetch.PassportHelper.prefetchPhone(liteAccountActivity, new PhonePrefetchCallback(this, liteAccountActivity, currentTimeMillis));
                // Returning here leaves the loading view on screen; onPostLogin is what hides it
                // later.
                return;
            }
            mobileLoginAvailable = true;
        } else {
            mobileLoginAvailable = false;
        }
        // Reached only when no prefetch was needed, either because mobile login is unavailable or
        // because the prefetch is already valid.
        onPostLogin(mobileLoginAvailable, liteAccountActivity);
    }

    public final void onPostLogin(boolean mobileLoginAvailable, LiteAccountActivity liteAccountActivity) {
        // Called from both the direct path and the asynchronous prefetch path, so the loading view
        // is hidden here first in both cases.
        liteAccountActivity.hideLoadingView();
        if (mobileLoginAvailable) {
            UserInfo2 currentUserInfo = SessionHelper.getCurrentUserInfo();
            String email = currentUserInfo.email;
            // Relogin by mobile is chosen when the email is empty, when the masked phone built
            // from token and email matches the session ticket, or when the email contains "@".
            // Because of short-circuiting, an empty email is never masked or searched. Example: an
            // email "a@b" always reaches MobileReloginPage.
            if (app.util.StringUtils.isEmpty(email) || (PassportUtilsKt.maskPhone(currentUserInfo.token, email).equals(LoginSession.LoginSessionHolder.instance.ticket) || email.contains("@"))) {
                MobileReloginPage.launch(liteAccountActivity);
                return;
            }
            // Reached only when mobile login is available but none of the relogin conditions hold;
            // the status is reported under the session's request code before falling through to
            // the last-method choice.
            PassportSignHelper.reportStatus(String.valueOf(LoginSession.LoginSessionHolder.instance.requestCode), "A7");
        }
        loginByLastMethod(liteAccountActivity);
    }

    /**
     * Picks the next page from the stored last login way. "login_last_by_finger" and
     * "LoginBySMSUI" both launch SmsLoginUI and return. Any other value ends with tryFingerLogin
     * plus SmsLoginFragment.launch.
     */
    public final void loginByLastMethod(LiteAccountActivity liteAccountActivity) {
        String lastLoginWay = PassportHelper.getLastLoginWay();
        String str = "LoginBySMSUI";
        if ("login_last_by_finger".equals(lastLoginWay)) {
            SmsLoginUI.launch(liteAccountActivity);
            return;
        }
        int i;
        if (str.equals(lastLoginWay)) {
            SmsLoginUI.launch(liteAccountActivity);
            return;
        }
        // The last login way is read a second time here rather than reusing lastLoginWay.
        String lastLoginWay2 = PassportHelper.getLastLoginWay();
        if (StringUtils.isNumeric(lastLoginWay2)) {
            // isNumeric can still pass a value that overflows int; parseInt then throws and the
            // catch gives the same ending as the non-numeric path.
            try {
                i = Integer.parseInt(lastLoginWay2);
            } catch (NumberFormatException unused) {
                FingerLoginHelper.tryFingerLogin();
                SmsLoginFragment.launch(liteAccountActivity);
                return;
            }
            ThirdPartyAuth serviceRouter = ((PassportUiHandler) SessionHelper.getDataStore()).serviceRouter;
            // Only 4 and 29 start a third-party flow. In both, and for any other number, control
            // continues past this block to the finger attempt and the SMS fragment.
            if (i == 4) {
                serviceRouter.startQuickLogin();
            } else if (i == 29) {
                serviceRouter.startWeixinLogin();
            }
        }
        FingerLoginHelper.tryFingerLogin();
        SmsLoginFragment.launch(liteAccountActivity);
    }

    @Override
    public void showLoginPage(LiteAccountActivity liteAccountActivity) {
        UserInfo2 currentUserInfo = SessionHelper.getCurrentUserInfo();
        String email = currentUserInfo.email;
        String lastLoginWay = PassportHelper.getLastLoginWay();
        // The expression gives true only when all hold: token non-empty, last way "LoginBySMSUI",
        // email non-empty and numeric, and the session not offline. Example: a numeric email with
        // last way "LoginBySMSUI" but offline set gives false and opens SmsLoginFragment.
        boolean useSmsLoginUi = (PassportUtils.isEmptyOrNull(currentUserInfo.token) || !"LoginBySMSUI".equals(lastLoginWay) || PassportUtils.isEmptyOrNull(email) || PassportUtils.isNotNumeric(email) || LoginSession.LoginSessionHolder.instance.offline) ? false : true;
        if (useSmsLoginUi) {
            SmsLoginUI.launch(liteAccountActivity);
        } else {
            SmsLoginFragment.launch(liteAccountActivity);
        }
    }

    @Override
    public void bindView(LiteAccountActivity liteAccountActivity, View view, SafeCallbackMarker request, SmsLoginFragment smsLoginFragment) {
        Intent intent = liteAccountActivity.getIntent();
        String stringExtra = PassportUtils.getStringExtra(intent, "key_from");
        // Loading is turned off only when the activity was opened with key_from "pay"; a missing
        // extra turns it on.
        LoginUiProxy.DelegateHolder.instance.toggleLoading(!"pay".equals(stringExtra));
        ((LiteOwvView) view.findViewById(R.id.other_lite_way_view)).setup(smsLoginFragment, request, smsLoginFragment.getPingbackName());
        TextView textView = (TextView) view.findViewById(R.id.psdk_change_left_tv);
        textView.setText(liteAccountActivity.getString(R.string.psdk_login_by_pwd));
        // The left link always switches to password login, whatever the mobile-login state.
        textView.setOnClickListener(new LoginButtonClick(this, smsLoginFragment, liteAccountActivity));
        // The middle link and its divider are shown only when mobile one-key login is available;
        // otherwise they keep the visibility set by the layout.
        if (app.login.prefetch.PassportHelper.checkMobileLoginAvailable(liteAccountActivity)) {
            TextView textView2 = (TextView) view.findViewById(R.id.psdk_change_middle_tv);
            view.findViewById(R.id.psdk_change_middle_line).setVisibility(0);
            textView2.setVisibility(0);
            textView2.setText(liteAccountActivity.getString(R.string.psdk_login_by_mobile));
            textView2.setOnClickListener(new OneKeyLoginClick(this, smsLoginFragment, liteAccountActivity));
        }
        // Runs after the links are wired, whether or not the middle link was added.
        FingerLoginHelper.tryFingerLogin();
    }

    @Override
    public void showMessage(LiteAccountActivity liteAccountActivity, int i, String str, String str2) {
        // Only message type 9 is handled; it starts verification with both strings and shows the
        // outcome through AccountDialogCallback. Other types are ignored.
        if (i == 9) {
            VerifyHelper verifyHelper = new VerifyHelper();
            verifyHelper.runWithPlatformTwo(str, str2, new AccountDialogCallback(this, verifyHelper, liteAccountActivity, str, str2));
        }
    }

    @Override
    public void restoreState(LiteAccountActivity liteAccountActivity, Bundle bundle) {
        LoginSession loginSession = LoginSession.LoginSessionHolder.instance;
        loginSession.setRestored(true);
        loginSession.setRemember(false);
        liteAccountActivity.refreshPage();
        PassportUtilsKt.startPhoneAccount(liteAccountActivity, 16);
        liteAccountActivity.finish();
    }

    @Override
    public void showView(LiteAccountActivity liteAccountActivity, View view, int i) {
        boolean z;
        // Auto-showing the finger dialog is switched off before any dispatch, so no branch below
        // opens it automatically.
        FingerLoginHelper.setFingerAutoShowDialog(false);
        Intent intent = liteAccountActivity.getIntent();
        // Both extras default to true when absent, so loading is on and the finger preload runs
        // unless the caller opts out explicitly.
        if (PassportUtils.getBooleanExtra(intent, "key_improve_selfinfo", true)) {
            z = true;
        } else {
            z = false;
        }
        LoginUiProxy.DelegateHolder.instance.toggleLoading(z);
        if (PassportUtils.getBooleanExtra(intent, "key_check_finger", true)) {
            z = true;
        } else {
            z = false;
        }
        LogUtil.log("PassportLoginUIImpl", "user check Support finger result is : " + z);
        if (z) {
            // The preload is handed to the user store's background runner, so it does not block
            // showing the view.
            PreloadRunnable preloadRunnable = new PreloadRunnable();
            ((PassportCoreImpl) SessionHelper.getUserStore()).runInBackground(preloadRunnable);
        }
        // These pingback fields are overwritten on every call; a missing extra overwrites the
        // earlier value with whatever getStringExtra returns.
        LoginSession.LoginSessionHolder.instance.setRpage(PassportUtils.getStringExtra(intent, "rpage"));
        LoginSession.LoginSessionHolder.instance.setBlock(PassportUtils.getStringExtra(intent, "block"));
        LoginSession.LoginSessionHolder.instance.setRseat(PassportUtils.getStringExtra(intent, "rseat"));
        LoginSession.LoginSessionHolder.instance.setLoginFrom(PassportUtils.getStringExtra(intent, "plug"));
        // Action 34 keeps the pending auto-login flag and success callback, because initLiteView
        // below may still need them. Every other action clears both.
        if (i != 34) {
            LoginSession loginSession = LoginSession.LoginSessionHolder.instance;
            loginSession.autoLogin = false;
            loginSession.successCallback = null;
        }
        PassportPingback.sendEmbedSimpleAltPingback("pssdkhalf");
        // Two different LoginSession classes are written here: the fully qualified passport.login
        // one and the imported core one used elsewhere.
        passport.login.LoginSession.InstanceHolder.instance.faceVerified = true;
        // verified is reset for every action, and only cases 27, 28, 35 and 40 set it back to
        // true. Moving this line below the switch would erase those values.
        LoginSession.LoginSessionHolder.instance.verified = false;
        // The session keeps the raw action id.
        LoginSession.LoginSessionHolder.instance.actionId = i;
        switch (i) {
            case 10:
                liteAccountActivity.showLiteLogin();
                return;
            // Same continuation as restoreState: autoLogin is cleared on the other session class,
            // remember is turned off, then the phone account activity opens with 16.
            case 16:
                passport.login.LoginSession.InstanceHolder.instance.autoLogin = false;
                LoginSession.LoginSessionHolder.instance.setRemember(false);
                PassportUtilsKt.startPhoneAccount(liteAccountActivity, 16);
                liteAccountActivity.finish();
                return;
            case 24:
                LitePhonePwdLoginPage.startPhonePwdLogin(liteAccountActivity);
                return;
            case 27:
                // Cases 27, 28, 35 and 40 hide this view before handing off, because the flow
                // continues on another screen or dialog. Only 27 finishes the activity right away.
                view.setVisibility(View.INVISIBLE);
                LoginSession.LoginSessionHolder.instance.verified = true;
                app.login.prefetch.PassportHelper.startWeixinLogin(liteAccountActivity);
                liteAccountActivity.finish();
                return;
            case 28:
                view.setVisibility(View.INVISIBLE);
                LoginSession.LoginSessionHolder.instance.verified = true;
                new OneKeyLoginPresenter(liteAccountActivity.getLoginEventListener()).loginWithQq((Context) liteAccountActivity);
                return;
            case 32:
                LoginUiProxy.DelegateHolder.instance.destroyLiteView(liteAccountActivity);
                return;
            case 34:
                LoginUiProxy.DelegateHolder.instance.initLiteView(liteAccountActivity);
                return;
            case 35:
                view.setVisibility(View.INVISIBLE);
                LoginSession.LoginSessionHolder.instance.verified = true;
                // The return value of shouldShowFingerDialog is not used; 35 then follows the same
                // path as the default case.
                PassportHelper.shouldShowFingerDialog();
                checkMobileAndLogin(liteAccountActivity);
                return;
            case 40:
                view.setVisibility(View.INVISIBLE);
                LoginSession.LoginSessionHolder.instance.verified = true;
                new OneKeyLoginPresenter(liteAccountActivity.getLoginEventListener()).loginByLastAccount(liteAccountActivity);
                return;
            default:
                checkMobileAndLogin(liteAccountActivity);
                return;
        }
    }

    @Override
    public void handleActivityResult(BaseAccountActivity baseAccountActivity, int requestCode, int resultCode, Intent intent) {
        // -1 is Activity.RESULT_OK. A non-OK result or a missing intent counts as cancellation:
        // the listener gets "cancel" for both arguments, and only the finger login activity is
        // closed.
        if (resultCode != -1 || intent == null) {
            LoginSession.LoginResultListener loginResultListener = LoginSession.LoginSessionHolder.instance.loginResultListener;
            if (loginResultListener != null) {
                String str = "cancel";
                loginResultListener.onLoginError(str, str);
            }
            if (baseAccountActivity instanceof PassportFingerLoginActivity) {
                baseAccountActivity.finish();
            }
        } else {
            String stringExtra = intent.getStringExtra("token");
            // The returned token is stored as the source tag before dispatch, so it is set even
            // when the delegate handles the result.
            PassportLoginManager.getInstance().setSourceTag(stringExtra);
            // The delegate sees each result first; when handleError returns true, none of the
            // request-code cases below run.
            if (!LoginUiProxy.DelegateHolder.instance.handleError(baseAccountActivity, requestCode, stringExtra)) {
                switch (requestCode) {
                    case 29999:
                        PassportHelper.sendSmsFingerWithTag(baseAccountActivity, SessionHelper.getAuthToken(), stringExtra, "rpage");
                        return;
                    case 30000:
                        if (LoginSession.LoginSessionHolder.instance.fingerprintLogin) {
                            PassportHelper.sendSmsFinger(baseAccountActivity, stringExtra);
                            return;
                        }
                        PassportHelper.sendRegisterRequest(baseAccountActivity, stringExtra);
                        return;
                    case 30001: {
                        String fingerPhoneNum = PassportUtilsKt.getFingerPhoneNum();
                        String userSecret = SessionHelper.getUserSecret();
                        PassportManager instance = PassportManager.getInstance();
                        // Finger-phone SMS: the number and secret are captured once and passed
                        // both to the send call and to the callback, so both use the same values.
                        SmsVerifyCallback smsVerifyCallback = new SmsVerifyCallback(baseAccountActivity, fingerPhoneNum, userSecret, 33, "rpage", null);
                        instance.sendWithSms(33, fingerPhoneNum, userSecret, stringExtra, smsVerifyCallback);
                        return;
                    }
                    case 30003:
                        RegisterLoginHelper.INSTANCE.confirmRegister(baseAccountActivity);
                        return;
                    case 30005:
                        PassportHelper.startFingerRegister(baseAccountActivity, stringExtra);
                        return;
                    case 30006: {
                        String authToken = SessionHelper.getAuthToken();
                        String userSecret2 = SessionHelper.getUserSecret();
                        PassportManager instance2 = PassportManager.getInstance();
                        // Same send-with-SMS pattern as 30001, but with type 32, the auth token in
                        // place of the finger phone, and the extra true flag on the callback.
                        instance2.sendWithSms(32, authToken, userSecret2, stringExtra, new SmsVerifyCallback(baseAccountActivity, authToken, userSecret2, 32, true, "rpage", null));
                        return;
                    }
                    case 30007: {
                        // The retry count is set before the dialog is built, so the SMS request
                        // sent below already sees it.
                        PassportManager.getInstance().retryCount = 4;
                        AccountInfo.AccountEntry accountEntry = LoginSession.LoginSessionHolder.instance.selectedAccount;
                        String str2 = "";
                        // With no selected account the dialog gets an empty phone string instead
                        // of null.
                        String maskPhone = accountEntry != null ? accountEntry.phone : str2;
                        SmsVerifyDialog newInstance = new SmsVerifyDialog();
                        newInstance.needsResend = true;
                        newInstance.verifyType = 30;
                        newInstance.phone = maskPhone;
                        newInstance.ticket = "86";
                        newInstance.sendSmsRequest(baseAccountActivity, null, stringExtra, true);
                        return;
                    }
                    default:
                        return;
                }
            }
        }
    }

    @Override
    public boolean hasPermission(int i, Context context) {
        if (i != android.R.id.paste) {
            return false;
        }
        SmsVerifyFragment smsVerifyFragment;
        VerifyCodePage verifyCodePage = null;
        if (context instanceof FragmentStackActivity) {
            FragmentStackActivity fragmentStackActivity = (FragmentStackActivity) context;
            // In a fragment-stack activity the target is the current page, and only if it is a
            // VerifyCodePage.
            PassportPage page = fragmentStackActivity.getCurrentFragment();
            if (page instanceof VerifyCodePage) {
                verifyCodePage = (VerifyCodePage) page;
            }
            smsVerifyFragment = null;
        } else if (context instanceof LiteAccountActivity) {
            LiteAccountActivity liteAccountActivity = (LiteAccountActivity) context;
            // In the lite activity the target is the fragment tagged "LiteSmsVerifyUI", and only
            // if it is an SmsVerifyFragment.
            android.support.v4.app.Fragment fragment = liteAccountActivity.getSupportFragmentManager().findFragmentByTag("LiteSmsVerifyUI");
            if (fragment instanceof SmsVerifyFragment) {
                smsVerifyFragment = (SmsVerifyFragment) fragment;
            } else {
                smsVerifyFragment = null;
            }
        } else {
            smsVerifyFragment = null;
        }
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        String str = "SMSEditText";
        if (clipboardManager != null && clipboardManager.hasPrimaryClip()) {
            try {
                ClipData primaryClip = clipboardManager.getPrimaryClip();
                if (primaryClip != null && primaryClip.getItemCount() > 0) {
                    String trim = primaryClip.getItemAt(0).coerceToText(context).toString().trim();
                    // Only the length is logged, not the pasted text.
                    LogUtil.log(str, "pasted text length: " + trim.length());
                    // Only a purely numeric clip is taken as a verification code.
                    if (trim.matches("[0-9]*") && trim.length() > 0) {
                        // At most one target is non-null, since the two are found in exclusive
                        // branches. A numeric clip still returns true when neither exists, so the
                        // paste is consumed without filling anything. Example: " 123456 " trims to
                        // "123456" and is filled; "12a4" returns false.
                        if (verifyCodePage != null) {
                            verifyCodePage.viewHolder.fillCode(trim);
                        }
                        if (smsVerifyFragment != null) {
                            smsVerifyFragment.viewHolder.fillCode(trim);
                        }
                        return true;
                    }
                }
            } catch (Exception e) {
                // Clipboard access may fail; the paste is then not handled here.
            }
        }
        return false;
    }

    @Override
    public void switchPage(LiteAccountActivity liteAccountActivity, int i, SmsVerifyFragment smsVerifyFragment) {
        // 1 submits the entered code. 13 verifies by finger or SMS depending on the session flag.
        // 14 sends with the device id. 141 verifies directly. Anything else checks the entered code.
        if (i != 1) {
            switch (i) {
                case 13:
                    if (LoginSession.LoginSessionHolder.instance.fingerprintLogin) {
                        PassportHelper.verifyCodeByFinger(liteAccountActivity, smsVerifyFragment.smsCode, null, smsVerifyFragment.countdownHandler);
                        return;
                    }
                    PassportHelper.verifyCodeBySms(liteAccountActivity, smsVerifyFragment.smsCode, null, smsVerifyFragment.countdownHandler);
                    return;
                case 14:
                    // Unlike 13 and 141, this path passes no page and no countdown handler, and
                    // keys the request on the manager's device id.
                    PassportHelper.submitVerifyCodeForUser((BaseAccountActivity) liteAccountActivity, PassportManager.getInstance().deviceId, smsVerifyFragment.smsCode, (BaseAccountPage) null, (CountdownHandler) null);
                    return;
                case 141:
                    PassportHelper.verifyCode(liteAccountActivity, smsVerifyFragment.smsCode, null, smsVerifyFragment.countdownHandler);
                    return;
                default:
                    smsVerifyFragment.verifySmsCode();
                    return;
            }
        } else {
            // Action 1 bypasses the switch entirely and submits whatever code the fragment holds.
            smsVerifyFragment.submitSmsCode();
        }
    }

    @Override
    public void reportError(String str, ActionListener actionListener) {
        // Forwards unchanged; the listener receives whatever outcome verifyCenterVerify2 reports.
        core.app.vision.ar.util.PassportUtils.verifyCenterVerify2(str, actionListener);
    }

    @Override
    public boolean isEnabled() {
        // Asks only whether the profile guide follows a sign-up (isReady's gate); isLoginRequired then opens it once.
        return PassportUtilsKt.isGuideEditUserInfoAfterRegister() && profile.edit.EditInfoUtils.isNotBlockedModel();
    }

    @Override
    public SessionHandler createRequestTask(AccountInfoListener listener) {
        return new LoginManager(listener);
    }

    @Override
    public AccountInfoListener createResultListener(BaseAccountActivity baseAccountActivity) {
        return new MultiAccountLoginPresenter(baseAccountActivity);
    }

    @Override
    public void openUrl(LiteAccountActivity liteAccountActivity, String str, String str2) {
        app.login.prefetch.PassportHelper.startQrVerify(liteAccountActivity, str);
    }

    @Override
    public int getThemeResId() {
        return R.layout.psdk_lite_login_sms;
    }

    @Override
    public void releaseActivity(Activity activity) {
        Intent intent = new Intent(activity, LiteAccountActivity.class);
        intent.putExtra("actionid", 1);
        intent.putExtra("skipZalvofen", true);
        activity.startActivity(intent);
    }

    @Override
    public void initActivity(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, PhoneAccountActivity.class);
        intent.putExtra("actionid", 1);
        intent.putExtra("skipZalvofen", true);
        activity.startActivity(intent);
    }

    @Override
    public void finishPage(LiteAccountActivity liteAccountActivity) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSetPrimaryDevice", false);
        PassportUtilsKt.startPhoneAccount(liteAccountActivity, 9);
        liteAccountActivity.finish();
    }

    @Override
    public LoginEventListener createParams(LiteAccountActivity liteAccountActivity) {
        return new LiteLoginCallback(liteAccountActivity);
    }

    @Override
    public SafeCallbackMarker buildLoginView(LoginEventListener loginEventListener) {
        return new OneKeyLoginPresenter(loginEventListener);
    }
}
