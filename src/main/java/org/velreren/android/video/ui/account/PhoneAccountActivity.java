/*
 * Hosts the phone login and account pages as fragments in one activity, and routes each incoming
 * intent to the page or action it asks for. onCreate either restores the saved page id and runs
 * initActivity, or hands off to handleZalvofen. initActivity feeds the launch intent through
 * onNewIntent. That method builds the layout once, copies extras into the fields and the shared
 * LoginSession singleton, may remap actionId from a reg_key JSON payload, and then picks a page in
 * one switch for logged-in users and another for logged-out ones. A lazily created presenter
 * resolves codes, receives results and is reset on finish; the override methods turn its callbacks
 * into page changes, and onPageChanged keeps the title bar in step. onDestroy clears the session
 * state that onNewIntent set.
 */
package org.velreren.android.video.ui.account;

import com.iqiyi.flag.R;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.passport.test.listener.AccountPageId;
import app.passport.test.listener.ZalvofenCallback;
import app.passport.test.listener.PhoneLoginClickListener;
import app.passport.test.listener.PrefetchPhoneCallback;
import app.passport.test.listener.PrefetchTimeoutListener;
import account.ui.base.FragmentStackActivity;
import app.core.dispatch.EventDispatcher;
import app.menu.view.TitleBarView;
import passport.module.PhoneAccountPresenterFactory;
import app.http.request.PassportSignHelper;
import passport.login.core.LoginSession;
import passport.login.core.LoginTask;
import passport.login.core.TimedTask;
import app.account.callback.PassportManager;
import app.device.model.UserInfo2;
import app.account.security.Flag;
import settings.ThemeHolder;
import thirdparty.finger.FingerLoginHelper;
import app.passport.helper.PassportHelper;
import app.passport.helper.PassportUtilsKt;
import app.util.StringUtils;
import app.passport.helper.ToastUtils;
import app.device.util2.SessionHelper;
import app.sync.PassportConfig;
import app.sync.PassportCoreImpl;
import app.sync.PassportUiHandler;
import passport.pingback.PassportPingback;
import passport.helper.LogUtil;
import passport.helper.PassportUtils;
import passport.login.ui.DefaultPhoneAccountPresenter;
import passport.login.ui.LoginUiProxy;
import passport.login.ui.PhoneAccountBase;
import app.zalrivik.verify.PhoneSafetyInspectionFragment;
import app.login.panel.LoginByResmsFragment;
import app.login.panel.PhoneLoginFragment;
import app.login.panel.QrLoginFragment;
import app.login.panel.QuickLoginFragment;
import app.login.panel.ResnsLoginFragment;
import app.login.panel.SmsLoginFragment;
import app.login.finger.PreloadRunnable;
import passport.password.reset.ModifyPwdEmailFragment;
import passport.password.reset.ModifyPwdEntranceUI;
import passport.password.reset.ModifyPwdPhoneUI;
import passport.password.reset.ModifyPwdVerifyUI;
import passport.password.reset.ResetPwdFragment;
import passport.ui.phone.BindPhoneFragment;
import passport.ui.phone.BindPhoneNumberUI;
import passport.ui.phone.SetPasswordUI;
import passport.thirdparty.login.ThirdpartyLoginFragment;
import passport.countdown.PhoneCountDownTimer;
import app.login.verify.VerificationPhoneUI;
import app.account.verify.PhoneVerifyQRCodeFragment;
import app.account.verify.VerifyCodePage;
import app.account.verify.VerifyDeviceUI;
import app.account.verify.VerifyEmailCodeUI;

import com.gyf.immersionbar.ImmersionBar;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.basecore.widget.CircleLoadingView;
import org.velreren.video.qyskin.view.SkinStatusBar;
import org.velreren.video.router.annotation.RouterMap;

import psdk.v.OWV;
import psdk.widget.PRL;
import psdk.widget.PSTB;

/**
 * Registered in the router under these keys and the passport URI. The part after the underscore in
 * each key is a biz_sub_id value read in onNewIntent; every one except 119 has its own case there.
 */
@RouterMap(registry = {"103_101", "103_115", "103_121", "103_126", "103_125", "103_129", "100_408", "100_409", "103_132", "103_133", "103_119", "103_145", "103_134", "103_158", "103_159"}, value = {"iqiyi://router/passport"})
public class PhoneAccountActivity extends FragmentStackActivity {
    // Created on first use by getController, which every use in this class goes through so the
    // hook check runs.
    public PhoneAccountBase presenter;
    // Selects the routing branch in onNewIntent. It is 1 when the intent has no "actionid" extra,
    // may be replaced by the reg_key mapping, and is copied into the session.
    public int actionId = 1;
    // Read from the "loginType" extra. Only the logged-out default branch uses it, to name the
    // login in the failure toast.
    public int loginType = -1;
    // Bundle from the "key_bundle" extra. It is handed unchanged to the pages opened for actions
    // 36, 44, 45, 50 and 51, and to LOGIN_RESMS in goToLoginPage.
    public Bundle extraBundle;
    // When true, the logged-out default branch shows a failure toast and opens goToLoginPage
    // instead of choosing a page by the last login way.
    public boolean toastLoginFailed = false;
    // Null until the first onNewIntent inflates the layout; that null check is what keeps later
    // intents from inflating it again.
    public ViewGroup mainContainer;
    public PSTB titleBar;
    // Right-hand text of the title bar, captured once when the layout is built. onPageChanged
    // hides it and makes it unclickable on every page change.
    public TextView rightTextView;
    // Replaced by a new instance on each routed intent in onNewIntent, and released in onDestroy.
    public OWV loginHelper;
    // Loading overlay shown while the phone number is prefetched in onThirdPartyLogin;
    // getPageLoading exposes it to other classes.
    public PRL pageLoading;
    // Page ordinal restored from saved state, or -1 on a fresh start, where -1 means there is no
    // page to restore.
    public int currentPageId = -1;
    // Set and read only through the static setFingerChecked and isFingerChecked helpers at the end
    // of this class.
    public boolean fingerChecked = false;
    // Set and read only through the static setFlagged and isFlagged helpers.
    public boolean flagged = false;

    // Maps each page id, given as its enum ordinal, to the fragment class the stack builds for it.
    // Several ids share one class: LOGIN_PHONE, LOGIN_MAIL and LOGIN_REPWD all use
    // PhoneLoginFragment, and LOGIN_SMS and REGISTER use SmsLoginFragment. The same ordinals are
    // what onSaveInstanceState stores. The presenter's onResume runs only after every page is
    // registered.
    @Override
    public void initPages() {
        registerFragment(AccountPageId.LOGIN_PHONE.ordinal(), PhoneLoginFragment.class);
        registerFragment(AccountPageId.LOGIN_MAIL.ordinal(), PhoneLoginFragment.class);
        registerFragment(AccountPageId.LOGIN_SMS.ordinal(), SmsLoginFragment.class);
        registerFragment(AccountPageId.LOGIN_REPWD.ordinal(), PhoneLoginFragment.class);
        registerFragment(AccountPageId.LOGIN_RESMS.ordinal(), LoginByResmsFragment.class);
        registerFragment(AccountPageId.LOGIN_RESNS.ordinal(), ResnsLoginFragment.class);
        registerFragment(AccountPageId.LOGIN_QR_CODE.ordinal(), QrLoginFragment.class);
        registerFragment(AccountPageId.LOGIN_MOBILE.ordinal(), QuickLoginFragment.class);
        registerFragment(AccountPageId.VERIFY_QR_CODE.ordinal(), PhoneVerifyQRCodeFragment.class);
        registerFragment(AccountPageId.SNSLOGIN.ordinal(), ThirdpartyLoginFragment.class);
        registerFragment(AccountPageId.REGISTER.ordinal(), SmsLoginFragment.class);
        registerFragment(AccountPageId.BIND_PHONE_NUMBER.ordinal(), BindPhoneNumberUI.class);
        registerFragment(AccountPageId.VERIFY_DEVICE.ordinal(), VerifyDeviceUI.class);
        registerFragment(AccountPageId.VERIFY_SMS_CODE.ordinal(), VerifyCodePage.class);
        registerFragment(AccountPageId.VERIFY_SMS_CODE2.ordinal(), VerifyCodePage.class);
        // Two different BindPhoneFragment classes are registered: this one from the verify package
        // for VERIFY_DEVICE_H5, and the imported one for BIND_PHONE_H5.
        registerFragment(AccountPageId.VERIFY_DEVICE_H5.ordinal(), app.account.verify.BindPhoneFragment.class);
        registerFragment(AccountPageId.BIND_PHONE_H5.ordinal(), BindPhoneFragment.class);
        registerFragment(AccountPageId.VERIFICATION_PHONE_ENTRANCE.ordinal(), VerificationPhoneUI.class);
        registerFragment(AccountPageId.INSPECT_SAFE_PAGE.ordinal(), PhoneSafetyInspectionFragment.class);
        registerFragment(AccountPageId.VERIFY_EMAIL_CODE.ordinal(), VerifyEmailCodeUI.class);
        registerFragment(AccountPageId.SETTING_PWD.ordinal(), SetPasswordUI.class);
        registerFragment(AccountPageId.MODIFY_PWD_ENTRANCE.ordinal(), ModifyPwdEntranceUI.class);
        registerFragment(AccountPageId.MODIFY_PWD_APPLY.ordinal(), ResetPwdFragment.class);
        registerFragment(AccountPageId.MODIFY_PWD_EMAIL.ordinal(), ModifyPwdEmailFragment.class);
        registerFragment(AccountPageId.MODIFY_PWD_PHONE.ordinal(), ModifyPwdPhoneUI.class);
        registerFragment(AccountPageId.MODIFY_PWD_SENT.ordinal(), ModifyPwdVerifyUI.class);
        registerFragment(AccountPageId.VERIFICATION_PHONE_SETPWD.ordinal(), app.login.verify.SetPasswordUI.class);
        getController().onResume();
    }

    // Picks the tw or cn language parameter by comparing the configured language with "zh_TW"
    // exactly, so any other value, null included, gets the cn address. It opens the page through
    // openWebPage and then finishes this activity.
    public final void openCancelAccount() {
        openWebPage("zh_TW".equals(((PassportConfig) SessionHelper.getConfig()).getLanguage())
                ? "https://m.portal.example/m/security/queryAndCancel?lang=tw&fc=baselineandroid&isHideNav=1"
                : "https://m.portal.example/m/security/queryAndCancel?lang=cn&fc=baselineandroid&isHideNav=1");
        finish();
    }

    // Chooses which login page to show. If the stored email and token are both non-empty, a last
    // login way of SMS or fingerprint switches to LOGIN_RESMS with extraBundle, and any other way
    // selects LOGIN_SMS. Otherwise the default-login switch picks LOGIN_SMS or LOGIN_PHONE. For
    // example, an email with an empty token skips the last-way check entirely.
    public final void goToLoginPage() {
        UserInfo2 currentUserInfo = SessionHelper.getCurrentUserInfo();
        if (!PassportUtils.isEmptyOrNull(currentUserInfo.email) && !PassportUtils.isEmptyOrNull(currentUserInfo.token)) {
            String lastLoginWay = PassportHelper.getLastLoginWay();
            if ("LoginBySMSUI".equals(lastLoginWay) || "login_last_by_finger".equals(lastLoginWay)) {
                switchPage(AccountPageId.LOGIN_RESMS.ordinal(), this.extraBundle);
            } else {
                selectPage(AccountPageId.LOGIN_SMS.ordinal());
            }
        } else {
            selectPage(app.login.prefetch.PassportHelper.isDefaultLoginEnabled() ? AccountPageId.LOGIN_SMS.ordinal() : AccountPageId.LOGIN_PHONE.ordinal());
        }
    }

    // Runs once per activity instance, after the restored-state path in onCreate or through
    // initFrom. Passing the launch intent to onNewIntent gives the first intent and later ones the
    // same path, including the one-time layout build. The action router hears of the activity only
    // after that routing has run.
    public final void initActivity() {
        FingerLoginHelper.setFingerAutoShowDialog(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(-1));
        // The extra window flag is added only on API 24 and later.
        if (Build.VERSION.SDK_INT >= 24) {
            getWindow().addFlags(Integer.MIN_VALUE);
        }
        PassportPingback.requestFingerprint();
        onNewIntent(getIntent());
        ((PassportUiHandler) SessionHelper.getDataStore()).actionRouter.onActivityCreated(this);
    }

    // Only result code 6001 is handled here: it replaces the current page with VERIFY_DEVICE and
    // passes isSetPrimaryDevice as false. Every other code goes to the base class with its flags
    // and bundle unchanged.
    @Override
    public void dispatchResultCode(int i, boolean isActionResult, boolean addHistory, Bundle page) {
        if (i != 6001) {
            super.dispatchResultCode(i, isActionResult, addHistory, page);
            return;
        }
        switchPage(AccountPageId.VERIFY_DEVICE.ordinal(), StringUtils.createFlagBundle("isSetPrimaryDevice", false));
    }

    // Chooses between the one-tap mobile page and the ordinary login page once a prefetch result
    // is available. Registration always goes to LOGIN_MOBILE.
    public final void handleMobileLogin(boolean isRegister) {
        if (isRegister) {
            switchPage(AccountPageId.LOGIN_MOBILE.ordinal(), (Object) null);
            return;
        }
        // When no value is stored, nothing can conflict with the prefetched number, so the method
        // falls through to LOGIN_MOBILE.
        UserInfo2 userInfo2 = SessionHelper.getCurrentUserInfo();
        String str = userInfo2.email;
        if (!StringUtils.isEmpty(str)) {
            // The stored value is masked with the token and compared with the session ticket. A
            // mismatch on a value without '@' reports status A7 with the session request code and
            // falls back to goToLoginPage. A match, or a value containing '@', opens LOGIN_MOBILE;
            // for example, a stored "a@b" reaches LOGIN_MOBILE whatever the ticket is.
            String maskPhone = PassportUtilsKt.maskPhone(userInfo2.token, str);
            String ticket = LoginSession.LoginSessionHolder.instance.ticket;
            if (!maskPhone.equals(ticket) && (TextUtils.isEmpty(str) || !str.contains("@"))) {
                if (!maskPhone.equals(ticket)) {
                    PassportSignHelper.reportStatus(String.valueOf(LoginSession.LoginSessionHolder.instance.requestCode), "A7");
                }
                goToLoginPage();
                return;
            }
        }
        switchPage(AccountPageId.LOGIN_MOBILE.ordinal(), (Object) null);
    }

    // Starts a login path based on whether one-tap mobile login can be offered. Without it,
    // registration selects REGISTER and login uses goToLoginPage. With a prefetch that is still
    // valid, it goes straight to handleMobileLogin.
    public void onThirdPartyLogin(final boolean isRegister) {
        PassportPingback.sendSimpleAltPingback("psprt_thirdbtn");
        if (!app.login.prefetch.PassportHelper.checkMobileLoginAvailable(this)) {
            if (isRegister) {
                selectPage(AccountPageId.REGISTER.ordinal());
            } else {
                goToLoginPage();
            }
        } else if (app.login.prefetch.PassportHelper.isPrefetchValid()) {
            handleMobileLogin(isRegister);
        } else {
            // Otherwise the prefetch runs with the loading overlay visible (0 is View.VISIBLE). A
            // 3000 ms countdown ticking every 1000 ms is started first with
            // PrefetchTimeoutListener, and then the prefetch is requested. Both get this activity
            // and isRegister, and the prefetch callback also gets the start time in milliseconds.
            this.pageLoading.setVisibility(0);
            long currentTimeMillis = System.currentTimeMillis();
            PhoneCountDownTimer phoneCountDownTimer = new PhoneCountDownTimer(3000L, 1000L);
            phoneCountDownTimer.setListener(new PrefetchTimeoutListener(this, isRegister));
            phoneCountDownTimer.start();
            app.login.prefetch.PassportHelper.prefetchPhone(this, new PrefetchPhoneCallback(this, currentTimeMillis, isRegister));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PassportUtils.fixTranslucentOrientation(this);
        // Clears the new-user flag on the second LoginSession singleton each time the activity is
        // created.
        passport.login.LoginSession.InstanceHolder.instance.setNewUser(false);
        // A restored activity reads back the page id saved by onSaveInstanceState (-1 if absent)
        // before initActivity runs, so the default routing branch can reselect that page.
        if (savedInstanceState != null) {
            this.currentPageId = savedInstanceState.getInt("current_page_id", -1);
            initActivity();
            return;
        }
        // A fresh start does not call initActivity here. The layout build and routing wait until
        // initActivity runs, which the static initFrom makes reachable from other classes.
        PassportUtilsKt.handleZalvofen(this, new ZalvofenCallback(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the same tag under which setupStatusBar registered the status bar and the title
        // bar.
        releaseStatusBar("AccountBaseActivity");
        // The session's actionId holds the last actionId, set in onNewIntent, and is reset here.
        LoginSession.LoginSessionHolder.instance.actionId = -1;
        // The retry counter is shared static state, so it is reset when each activity instance
        // ends.
        PassportHelper.retryCount = 0;
        // This check runs first: if the user is logged in, a pending LoginTask is dropped and the
        // result is set to -1 (Activity.RESULT_OK).
        if ((LoginSession.LoginSessionHolder.instance.getPendingTask() instanceof LoginTask) && SessionHelper.isLoggedIn()) {
            LoginSession.LoginSessionHolder.instance.setPendingTask((TimedTask) null);
            setResult(-1);
        }
        // A task still pending while logged out is told it timed out and then cleared. A task that
        // is not a LoginTask and remains while logged in is left in the session.
        TimedTask pendingTask = LoginSession.LoginSessionHolder.instance.getPendingTask();
        if (pendingTask != null && !SessionHelper.isLoggedIn()) {
            pendingTask.onTimeout();
            LoginSession.LoginSessionHolder.instance.setPendingTask((TimedTask) null);
        }
        OWV otherWayView = this.loginHelper;
        if (otherWayView != null) {
            otherWayView.release();
        }
        // Resets the shared login state to the state for code 0.
        PassportManager.getInstance().loginState = passport.state.LoginState.fromCode(0);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Views are built only on the first intent; later intents reuse them. setupStatusBar must
        // come after the titleBar lookup because it uses titleBar.
        if (this.mainContainer == null) {
            setContentView(R.layout.psdk_main_phone_user_root);
            this.titleBar = (PSTB) findViewById(R.id.skin_title_bar);
            this.rightTextView = this.titleBar.getRightTv();
            this.titleBar.setOnLogoClickListener(new PhoneLoginClickListener(this));
            this.pageLoading = (PRL) findViewById(R.id.pr_on_loading);
            ((CircleLoadingView) findViewById(R.id.loading_view)).setLoadingColor(PassportUtils.parseColorOrZero(ThemeHolder.instance.colors.colorBadge));
            this.mainContainer = (ViewGroup) findViewById(R.id.mainContainer);
            setContainer(this.mainContainer);
            setupStatusBar("AccountBaseActivity");
        }
        // Each intent starts with the session's verified flag cleared.
        LoginSession.LoginSessionHolder.instance.verified = false;
        // With no extras the defaults are actionid 1, loginType -1 and toastLoginFailed false,
        // which leads to the plain login entry.
        this.actionId = PassportUtils.getIntExtra(intent, "actionid", 1);
        this.loginType = PassportUtils.getIntExtra(intent, "loginType", -1);
        this.toastLoginFailed = PassportUtils.getBooleanExtra(intent, "toastLoginFailed", false);
        // Finger support is assumed unless the caller passes key_check_finger as false. While it
        // is true, a PreloadRunnable is handed to the user store's runInBackground.
        boolean booleanExtra = PassportUtils.getBooleanExtra(intent, "key_check_finger", true);
        LogUtil.log("AccountBaseActivity", "user check Support finger result is : ".concat(String.valueOf(booleanExtra)));
        if (booleanExtra) {
            ((PassportCoreImpl) SessionHelper.getUserStore()).runInBackground(new PreloadRunnable());
        }
        this.extraBundle = PassportUtils.getBundleExtra(intent, "key_bundle");
        // Actions 17 and 30 keep any pending task the caller set; every other action drops it
        // before routing.
        if (!(this.actionId == 17 || this.actionId == 30)) {
            LoginSession.LoginSessionHolder.instance.setPendingTask((TimedTask) null);
        }
        int code = getController().resolveCode(intent);
        // CODE_FIRST from either resolver ends routing with no page selected. CODE_SECOND forces
        // actionId 7, which neither switch handles, so it lands in the default branch.
        if (code == PhoneAccountBase.CODE_FIRST) {
            return;
        }
        if (code == PhoneAccountBase.CODE_SECOND) {
            this.actionId = 7;
        }
        int requestCode = getController().resolveRequestCode(intent);
        if (requestCode == PhoneAccountBase.CODE_FIRST) {
            return;
        }
        if (requestCode == PhoneAccountBase.CODE_SECOND) {
            this.actionId = 7;
        }
        LoginSession.LoginSessionHolder.instance.setRpage(PassportUtils.getStringExtra(intent, "rpage"));
        LoginSession.LoginSessionHolder.instance.setBlock(PassportUtils.getStringExtra(intent, "block"));
        LoginSession.LoginSessionHolder.instance.setRseat(PassportUtils.getStringExtra(intent, "rseat"));
        LoginSession.LoginSessionHolder.instance.setLoginFrom(PassportUtils.getStringExtra(intent, "plug"));
        // The "requestCode" extra becomes the session's loginMode, defaulting to 0.
        LoginSession.LoginSessionHolder.instance.loginMode = PassportUtils.getIntExtra(intent, "requestCode", 0);
        // reg_key, when present, is JSON text whose biz_params.biz_sub_id can replace actionId.
        // Malformed JSON is logged and ignored, and a missing biz_params or an empty biz_sub_id
        // also leaves actionId as read from the extras.
        String stringExtra = PassportUtils.getStringExtra(intent, "reg_key");
        if (!TextUtils.isEmpty(stringExtra)) {
            JSONObject jSONObject2 = null;
            try {
                jSONObject2 = new JSONObject(stringExtra);
            } catch (JSONException e) {
                LogUtil.logFormat("AccountBaseActivity", "new JSONObject(reg_key):%s", e.getMessage());
            }
            if (jSONObject2 != null) {
                JSONObject optJSONObject = jSONObject2.optJSONObject("biz_params");
                if (optJSONObject != null) {
                    String optString = optJSONObject.optString("biz_sub_id");
                    if (!TextUtils.isEmpty(optString)) {
                        // map the business sub id to the action id to run
                        int i = this.actionId;
                        // An unknown sub id, such as 119, hits the default case and keeps the
                        // current actionId. "121" picks 19 or 20 depending on whether the user
                        // logged in by phone, and "126" picks 22 or 15 depending on guest mode.
                        switch (optString) {
                            case "101":
                                i = 24;
                                break;
                            case "115":
                                i = 3;
                                break;
                            case "121":
                                i = LoginUiProxy.DelegateHolder.instance.isPhoneLogin() ? 19 : 20;
                                break;
                            case "126":
                                i = LoginUiProxy.DelegateHolder.instance.isGuestMode() ? 22 : 15;
                                break;
                            case "125":
                                i = 16;
                                break;
                            case "408":
                                i = -2;
                                break;
                            case "409":
                            case "129": {
                                String optStringOrEmpty = PassportUtilsKt.optStringOrEmpty(optJSONObject, "biz_extend_params");
                                if (!PassportUtils.isEmptyOrNull(optStringOrEmpty)) {
                                    // The rseat value is everything after the first '='. For
                                    // "from_where=abc", indexOf returns 10 and the substring is
                                    // "abc". With no '=', indexOf returns -1, the start index
                                    // becomes 0 and the whole string is kept.
                                    String substring = optStringOrEmpty.substring(optStringOrEmpty.indexOf("=") + 1);
                                    if (!PassportUtils.isEmptyOrNull(substring)) {
                                        // This overrides the rseat already set from the
                                        // "rseat" extra.
                                        LoginSession.LoginSessionHolder.instance.setRseat(substring);
                                        LogUtil.log("BizSubIdHandler---->", "from_where value is : ".concat(String.valueOf(substring)));
                                    }
                                }
                                // Both sub ids route to action 2 even when no rseat value was
                                // found.
                                i = 2;
                                break;
                            }
                            case "132":
                                i = 43;
                                break;
                            case "133":
                            case "145":
                                i = 14;
                                break;
                            case "134":
                                i = 31;
                                break;
                            case "158":
                                i = 37;
                                break;
                            case "159":
                                i = 38;
                                break;
                            default:
                                break;
                        }
                        this.actionId = i;
                    }
                }
            }
        }
        // The final actionId, after any remapping, is published to the session before routing.
        LoginSession.LoginSessionHolder.instance.actionId = this.actionId;
        this.loginHelper = new OWV(this);
        // Logged-in users are routed by this switch, and every case returns, so the logged-out
        // switch below runs only when not logged in. The same actionId can mean different things
        // in the two: 3 opens safety inspection here but bind-phone below.
        if (SessionHelper.isLoggedIn()) {
            switch (this.actionId) {
                case -2:
                    selectPage(AccountPageId.UNDERLOGIN.ordinal());
                    return;
                case 1:
                    ToastUtils.showToast(this, getString(R.string.psdk_phone_my_account_has_login));
                    finish();
                    return;
                case 2:
                    // The title bar is hidden here only when a saved page id exists.
                    if (this.currentPageId != -1) {
                        this.titleBar.setVisibility(8);
                    }
                    switchPage(AccountPageId.EDIT_PERSONAL_INFO.ordinal(), this.actionId);
                    return;
                case 3:
                    // The inspection page gets page_action_vcode 2 here, 11 for actions 15 and 22,
                    // and 12 for action 18. Its email always comes from getUserIcon.
                    Bundle bundle = new Bundle();
                    bundle.putString("email", SessionHelper.getUserIcon());
                    bundle.putInt("page_action_vcode", 2);
                    switchPage(AccountPageId.INSPECT_SAFE_PAGE.ordinal(), bundle);
                    return;
                case 6:
                    Intent intent2 = new Intent();
                    // Starts another activity of this package by class name and then closes this
                    // one.
                    intent2.setClassName(getPackageName(), "org.velreren.android.video.ui.account.sns.BaiduLoginActivity");
                    startActivity(intent2);
                    finish();
                    return;
                case 8:
                    selectPage(AccountPageId.BIND_PHONE_H5.ordinal());
                    return;
                case 14:
                    Bundle bundle2 = new Bundle();
                    bundle2.putBoolean("isNeedRefreshData", true);
                    switchPage(AccountPageId.PRIMARYDEVICE.ordinal(), bundle2);
                    return;
                case 15:
                case 22:
                    // Actions 15 and 22 both reset PassportManager's userInfo to flag 0 before
                    // opening the inspection page.
                    PassportManager.getInstance().userInfo = Flag.withValue(0);
                    Bundle bundle6 = new Bundle();
                    bundle6.putString("phoneNumber", SessionHelper.getAuthToken());
                    bundle6.putString("email", SessionHelper.getUserIcon());
                    bundle6.putString("areaCode", SessionHelper.getUserSecret());
                    bundle6.putInt("page_action_vcode", 11);
                    switchPage(AccountPageId.INSPECT_SAFE_PAGE.ordinal(), bundle6);
                    return;
                case 16:
                    // For a logged-in user, action 16 clears the session's logged-in and remember
                    // flags before the phone verification entrance opens.
                    LoginSession.LoginSessionHolder.instance.setLoggedIn(false);
                    LoginSession.LoginSessionHolder.instance.setRemember(false);
                    selectPage(AccountPageId.VERIFICATION_PHONE_ENTRANCE.ordinal());
                    return;
                case 18:
                    Bundle bundle3 = new Bundle();
                    bundle3.putString("phoneNumber", SessionHelper.getAuthToken());
                    bundle3.putString("areaCode", SessionHelper.getUserSecret());
                    bundle3.putString("email", SessionHelper.getUserIcon());
                    bundle3.putInt("page_action_vcode", 12);
                    switchPage(AccountPageId.INSPECT_SAFE_PAGE.ordinal(), bundle3);
                    return;
                case 19:
                    Bundle a2 = StringUtils.createFlagBundle("isMdeviceChangePhone", true);
                    switchPage(AccountPageId.CHANGE_PHONE.ordinal(), a2);
                    return;
                case 20:
                    // Actions 20 and 43 hand over to the presenter instead of choosing a page
                    // here.
                    getController().handleChangePhone();
                    return;
                case 31:
                    Bundle bundle4 = new Bundle();
                    bundle4.putBoolean("isNeedRefreshData", true);
                    switchPage(AccountPageId.PRIMARYDEVICE.ordinal(), bundle4);
                    return;
                case 36:
                    switchPage(AccountPageId.VERIFY_SMS_CODE.ordinal(), this.extraBundle);
                    return;
                case 37:
                    // As in openCancelAccount, the language picks the tw or cn address, and the
                    // activity finishes after opening the page.
                    openWebPage("zh_TW".equals(((PassportConfig) SessionHelper.getConfig()).getLanguage())
                            ? "https://m.portal.example/m/security/deleteAccount?redirect=&lang=tw&fc=baselineandroid&isHideNav=1"
                            : "https://m.portal.example/m/security/deleteAccount?redirect=&lang=cn&fc=baselineandroid&isHideNav=1");
                    finish();
                    return;
                case 38:
                    openCancelAccount();
                    return;
                case 41:
                    navigateTo(AccountPageId.LOGIN_PHONE.ordinal(), null);
                    return;
                case 43:
                    getController().handleProtectAction();
                    return;
                case 45:
                    switchPage(AccountPageId.PENDANT_UI_PAGE.ordinal(), this.extraBundle);
                    return;
                case 50:
                    switchPage(AccountPageId.YOUTH_APPEAL_PAGE.ordinal(), this.extraBundle);
                    return;
                case 51:
                    switchPage(AccountPageId.YOUTH_VERIFY_PAGE.ordinal(), this.extraBundle);
                    return;
                default:
                    // restore the page saved before the activity was recreated
                    if (this.currentPageId != -1) {
                        selectPage(this.currentPageId);
                        if (this.currentPageId == AccountPageId.EDIT_PERSONAL_INFO.ordinal()) {
                            this.titleBar.setVisibility(8);
                        }
                        return;
                    }
                    // With nothing to restore, account management (UNDERLOGIN) is shown.
                    selectPage(AccountPageId.UNDERLOGIN.ordinal());
                    return;
            }
        }
        // Logged-out routing. Actions that only the logged-in switch handles, such as 2, 14 and
        // 43, and the forced 7, fall to the default case here.
        switch (this.actionId) {
            case -2:
                // Action -2, mapped from biz_sub_id 408, opens the lite account screen with
                // argument 1 and closes this one.
                LiteAccountActivity.start(this, 1);
                finish();
                return;
            case 3:
                navigateToPage(AccountPageId.BIND_PHONE_NUMBER.ordinal(), true, null);
                return;
            case 4:
                // Action 4 sets the session's loginAttempts to 3 and starts the registration
                // variant of onThirdPartyLogin.
                LoginSession.LoginSessionHolder.instance.loginAttempts = 3;
                onThirdPartyLogin(true);
                return;
            case 6:
                selectPage(AccountPageId.BAIDU_LOGIN.ordinal());
                return;
            case 9:
                selectPage(AccountPageId.VERIFY_DEVICE.ordinal());
                return;
            case 10:
                LogUtil.log("AccountBaseActivity", "SMS_LOGIN");
                selectPage(AccountPageId.LOGIN_SMS.ordinal());
                return;
            case 11:
                // Actions 11, 12 and 13 open the same QR page and differ only in the loginSource
                // tag stored in the session.
                LoginSession.LoginSessionHolder.instance.loginSource = "qr_login";
                selectPage(AccountPageId.LOGIN_QR_CODE.ordinal());
                return;
            case 12:
                LoginSession.LoginSessionHolder.instance.loginSource = "accguard_unprodevlogin_QR";
                selectPage(AccountPageId.LOGIN_QR_CODE.ordinal());
                return;
            case 13:
                LoginSession.LoginSessionHolder.instance.loginSource = "accguard_loggedout_QR";
                selectPage(AccountPageId.LOGIN_QR_CODE.ordinal());
                return;
            case 15:
                PassportManager.getInstance().userInfo = Flag.withValue(0);
                selectPage(AccountPageId.MODIFY_PWD_ENTRANCE.ordinal());
                return;
            case 16:
                LoginSession.LoginSessionHolder.instance.setLoggedIn(false);
                LoginSession.LoginSessionHolder.instance.setRemember(false);
                // The logged-in flag is set again only when the intent carries a true
                // "AccountBaseActivity" boolean extra.
                if (intent.getBooleanExtra("AccountBaseActivity", false)) {
                    LoginSession.LoginSessionHolder.instance.setLoggedIn(true);
                }
                selectPage(AccountPageId.VERIFICATION_PHONE_ENTRANCE.ordinal());
                return;
            case 23:
            case 24:
                navigateTo(AccountPageId.LOGIN_PHONE.ordinal(), null);
                return;
            case 27:
                // Action 27 closes this activity right after starting that login; action 28 keeps
                // it open.
                this.loginHelper.loginByWechat(this, false);
                finish();
                return;
            case 28:
                this.loginHelper.loginByQQ(this);
                return;
            case 29:
                selectPage(AccountPageId.VERIFY_DEVICE_H5.ordinal());
                return;
            case 30:
                navigateTo(AccountPageId.LOGIN_PHONE.ordinal(), null);
                return;
            case 33:
                LogUtil.log("AccountBaseActivity", "LOGIN_MOBILE");
                selectPage(AccountPageId.LOGIN_MOBILE.ordinal());
                return;
            case 36:
                switchPage(AccountPageId.VERIFY_SMS_CODE.ordinal(), this.extraBundle);
                return;
            case 38:
                openCancelAccount();
                return;
            case 41:
                navigateTo(AccountPageId.LOGIN_PHONE.ordinal(), null);
                return;
            case 44:
                launchSecurityPage(false, false, this.extraBundle);
                return;
            case 48:
                // Action 48 opens the same password entrance as 15, but with userInfo flag 6
                // instead of 0.
                PassportManager.getInstance().userInfo = Flag.withValue(6);
                selectPage(AccountPageId.MODIFY_PWD_ENTRANCE.ordinal());
                return;
            case 49:
                Bundle bundle = new Bundle();
                // The verify-QR page gets its phone fields from sessionKey and smsVerified on the
                // second LoginSession singleton.
                bundle.putString("phoneNumber", passport.login.LoginSession.InstanceHolder.instance.sessionKey);
                bundle.putBoolean("phoneEncrypt", passport.login.LoginSession.InstanceHolder.instance.smsVerified);
                switchPage(AccountPageId.VERIFY_QR_CODE.ordinal(), bundle);
                return;
            default:
                // A requested failure toast names the login from loginType and then calls
                // goToLoginPage; the second check stops the automatic choice below from also
                // running. Otherwise a last QR login wins, then a supported carrier selects
                // LOGIN_RESNS, and anything else goes through onThirdPartyLogin(false). A plain
                // launch with no extras while logged out lands here with actionId 1.
                if (this.toastLoginFailed) {
                    ToastUtils.showToast(this, getString(R.string.psdk_sns_login_fail, getString(app.login.prefetch.PassportHelper.getSnsTitleResId(this.loginType))));
                    goToLoginPage();
                }
                if (!this.toastLoginFailed) {
                    if ("LoginByQRCodeUI".equals(PassportHelper.getLastLoginWay())) {
                        selectPage(AccountPageId.LOGIN_QR_CODE.ordinal());
                    } else if (PassportUtilsKt.isSupportedCarrier()) {
                        selectPage(AccountPageId.LOGIN_RESNS.ordinal());
                    } else {
                        onThirdPartyLogin(false);
                    }
                }
                return;
        }
    }

    // Must run after setContentView and after titleBar is assigned. The layout must contain
    // status_bar_mask, because the second lookup casts that view and uses it directly. The mask is
    // attached to the immersion bar only if found, and init then applies it. Both views are
    // registered with EventDispatcher under tag, which releaseStatusBar unregisters.
    public void setupStatusBar(String tag) {
        // attach the status bar mask view to the immersive status bar before applying it
        ImmersionBar statusBarHelper = ImmersionBar.with(this);
        int statusBarMask = R.id.status_bar_mask;
        View view = findViewById(statusBarMask);
        if (view != null) {
            statusBarHelper.statusBarView(view);
        }
        statusBarHelper.init();
        SkinStatusBar bar = (SkinStatusBar) findViewById(R.id.status_bar_mask);
        bar.setNeedNewUI(true);
        this.titleBar.setNeedNewUI(true);
        EventDispatcher.getInstance().register(tag, bar);
        EventDispatcher.getInstance().register(tag, this.titleBar);
    }

    @Override
    public int getStateMode() {
        return 2;
    }

    // initPages, onNewIntent, finish and onActivityResult all reach the presenter through this
    // method.
    public final PhoneAccountBase getController() {
        // The presenter is created once per activity. If PhoneAccountBase.hook is set, its factory builds it;
        // otherwise the default presenter is used. A hook set later is not picked up.
        if (this.presenter == null) {
            PhoneAccountBase.Hook hook = PhoneAccountBase.hook;
            this.presenter = hook == null ? new DefaultPhoneAccountPresenter(this) : ((PhoneAccountPresenterFactory) hook).createPresenter(this);
        }
        return this.presenter;
    }

    public ImageView getLogoView() {
        return this.titleBar.getLogoView();
    }

    public TextView getRightText() {
        return this.rightTextView;
    }

    // The presenter callbacks below share one shape. With addHistory they push the target page
    // through navigateToPage and pass showLoading on. Without it they replace the current page
    // through switchPage, and showLoading is not used. This one targets VERIFY_DEVICE.
    @Override
    public void finishWithPrimaryDeviceResult(int fromPage, boolean addHistory, boolean showLoading, Bundle pageData) {
        if (addHistory) {
            navigateToPage(AccountPageId.VERIFY_DEVICE.ordinal(), showLoading, pageData);
        } else {
            switchPage(AccountPageId.VERIFY_DEVICE.ordinal(), pageData);
        }
    }

    // Always pushes VERIFY_SMS_CODE with history, whatever context and fromPage are.
    @Override
    public void launchPage(Context context, int fromPage, boolean showLoading, Bundle pageData) {
        navigateToPage(AccountPageId.VERIFY_SMS_CODE.ordinal(), showLoading, pageData);
    }

    // Targets EDIT_PERSONAL_INFO.
    @Override
    public void launchPageCode2(boolean addHistory, boolean showLoading, Bundle pageData) {
        if (addHistory) {
            navigateToPage(AccountPageId.EDIT_PERSONAL_INFO.ordinal(), showLoading, pageData);
        } else {
            switchPage(AccountPageId.EDIT_PERSONAL_INFO.ordinal(), pageData);
        }
    }

    // Builds an action bundle with action "webview", a null title and the given url, and hands it
    // to the data store's handleAction.
    public final void openWebPage(String str) {
        Bundle bundle = StringUtils.bundleOf("action", "webview", "title", null);
        bundle.putString("url", str);
        ((PassportUiHandler) SessionHelper.getDataStore()).handleAction(bundle);
    }

    // Result code 6005 leads to PRIMARYDEVICE.
    @Override
    public void onCode6005(boolean addHistory, boolean showLoading, Bundle pageData) {
        if (addHistory) {
            navigateToPage(AccountPageId.PRIMARYDEVICE.ordinal(), showLoading, pageData);
        } else {
            switchPage(AccountPageId.PRIMARYDEVICE.ordinal(), pageData);
        }
    }

    // Targets VERIFICATION_PHONE_ENTRANCE.
    @Override
    public void finishAfterRedirect(int fromPage, boolean addHistory, boolean showLoading, Bundle pageData) {
        if (addHistory) {
            navigateToPage(AccountPageId.VERIFICATION_PHONE_ENTRANCE.ordinal(), showLoading, pageData);
        } else {
            switchPage(AccountPageId.VERIFICATION_PHONE_ENTRANCE.ordinal(), pageData);
        }
    }

    // Logged-out action 44 calls this with addHistory false, so it replaces the current page with
    // VERIFY_QR_CODE.
    @Override
    public void launchSecurityPage(boolean addHistory, boolean showLoading, Bundle pageData) {
        if (addHistory) {
            navigateToPage(AccountPageId.VERIFY_QR_CODE.ordinal(), showLoading, pageData);
        } else {
            switchPage(AccountPageId.VERIFY_QR_CODE.ordinal(), pageData);
        }
    }

    // Resets the title bar for each newly shown page. The right-hand text is hidden and made
    // unclickable first, so a page that needs it must turn it back on after this runs. Each known
    // page id maps to a title string, and third-party, H5 and pendant pages pass 0 to hide the
    // bar. An id not listed returns early and leaves the previous title and visibility as they
    // were. For example, LOGIN_MAIL shows the same title as LOGIN_PHONE.
    @Override
    public void onPageChanged(int pageId) {
        int titleRes;
        if (this.rightTextView != null) {
            this.rightTextView.setVisibility(8);
            this.rightTextView.setClickable(false);
        }
        if (pageId == AccountPageId.LOGIN_PHONE.ordinal() || pageId == AccountPageId.LOGIN_MAIL.ordinal()) {
            titleRes = R.string.psdk_phonelogintitle;
        } else if (pageId == AccountPageId.LOGIN_SMS.ordinal() || pageId == AccountPageId.REGISTER.ordinal()) {
            titleRes = R.string.psdk_login_or_register;
        } else if (pageId == AccountPageId.LOGIN_RESMS.ordinal()) {
            titleRes = R.string.psdk_phone_my_account_login_sms;
        } else if (pageId == AccountPageId.LOGIN_RESNS.ordinal()) {
            titleRes = R.string.psdk_title_my_account_relogin;
        } else if (pageId == AccountPageId.LOGIN_QR_CODE.ordinal()) {
            titleRes = R.string.psdk_title_my_account_scan_login;
        } else if (pageId == AccountPageId.LOGIN_MOBILE.ordinal() || pageId == AccountPageId.LOGIN_REPWD.ordinal()) {
            titleRes = R.string.psdk_title_my_account_mobile_login;
        } else if (pageId == AccountPageId.VERIFY_QR_CODE.ordinal()) {
            titleRes = R.string.psdk_title_my_account_authorization;
        } else if (pageId == AccountPageId.UNDERLOGIN.ordinal()) {
            titleRes = R.string.psdk_phone_my_setting_account_management;
        } else if (pageId == AccountPageId.SNSLOGIN.ordinal() || pageId == AccountPageId.BAIDU_LOGIN.ordinal() || pageId == AccountPageId.VERIFY_DEVICE_H5.ordinal() || pageId == AccountPageId.BIND_PHONE_H5.ordinal()) {
            updateTitleBar(0);
            return;
        } else if (pageId == AccountPageId.BIND_PHONE_NUMBER.ordinal()) {
            titleRes = R.string.psdk_title_bind_phone_number;
        } else if (pageId == AccountPageId.VERIFY_DEVICE.ordinal()) {
            titleRes = R.string.psdk_title_my_account_device_grant;
        } else if (pageId == AccountPageId.PRIMARYDEVICE.ordinal()) {
            titleRes = R.string.psdk_phone_my_account_user_device;
        } else if (pageId == AccountPageId.ONLINE_DEVICE.ordinal()) {
            titleRes = R.string.psdk_onlie_device;
        } else if (pageId == AccountPageId.PHONENUMBER.ordinal()) {
            titleRes = R.string.psdk_phone_my_account_primarydevice_phone;
        } else if (pageId == AccountPageId.EDIT_PERSONAL_INFO.ordinal()) {
            titleRes = R.string.psdk_personal_edit_info;
        } else if (pageId == AccountPageId.EDIT_NICKNAME_INFO_PAGE.ordinal()) {
            titleRes = R.string.psdk_editinfo_set_nickname;
        } else if (pageId == AccountPageId.EDIT_SELFINTRO_PAGE.ordinal()) {
            titleRes = R.string.psdk_editinfo_set_intro;
        } else if (pageId == AccountPageId.VERIFY_SMS_CODE.ordinal() || pageId == AccountPageId.VERIFY_SMS_CODE2.ordinal()) {
            titleRes = R.string.psdk_title_verify_phone;
        } else if (pageId == AccountPageId.SETTING_PWD.ordinal()) {
            titleRes = R.string.psdk_title_setting_pwd;
        } else if (pageId == AccountPageId.CHANGE_PHONE.ordinal()) {
            titleRes = R.string.psdk_title_change_phone;
        } else if (pageId == AccountPageId.MODIFY_PWD_ENTRANCE.ordinal() || pageId == AccountPageId.MODIFY_PWD_APPLY.ordinal() || pageId == AccountPageId.MODIFY_PWD_EMAIL.ordinal() || pageId == AccountPageId.MODIFY_PWD_PHONE.ordinal() || pageId == AccountPageId.MODIFY_PWD_SENT.ordinal()) {
            titleRes = R.string.psdk_modify_pwd_title;
        } else if (pageId == AccountPageId.VERIFICATION_PHONE_ENTRANCE.ordinal()) {
            titleRes = R.string.psdk_verification_phone_entrance_title;
        } else if (pageId == AccountPageId.VERIFICATION_PHONE_SETPWD.ordinal()) {
            titleRes = R.string.psdk_login_success;
        } else if (pageId == AccountPageId.VERIFY_PHONE_NUM.ordinal()) {
            titleRes = R.string.psdk_modify_phone_num_title;
        } else if (pageId == AccountPageId.INSPECT_SAFE_PAGE.ordinal()) {
            titleRes = R.string.psdk_title_my_account_safety_inspection;
        } else if (pageId == AccountPageId.VERIFY_EMAIL_CODE.ordinal()) {
            titleRes = R.string.psdk_inspect_enter_email_code;
        } else if (pageId == AccountPageId.PENDANT_UI_PAGE.ordinal()) {
            updateTitleBar(0);
            return;
        } else if (pageId == AccountPageId.YOUTH_APPEAL_PAGE.ordinal()) {
            titleRes = R.string.psdk_youth_appeal_title;
        } else if (pageId != AccountPageId.YOUTH_VERIFY_PAGE.ordinal()) {
            return;
        } else {
            titleRes = R.string.psdk_youth_identity_verify_title;
        }
        updateTitleBar(titleRes);
    }

    // Sets a free-text title and always makes the bar visible, unlike updateTitleBar(0), which
    // hides it.
    public void setTitleText(String str) {
        this.titleBar.setTitle(str);
        this.titleBar.setVisibility(0);
    }

    // Result code 6008 leads to INSPECT_SAFE_PAGE.
    @Override
    public void onCode6008(boolean addHistory, boolean showLoading, Bundle pageData) {
        if (addHistory) {
            navigateToPage(AccountPageId.INSPECT_SAFE_PAGE.ordinal(), showLoading, pageData);
        } else {
            switchPage(AccountPageId.INSPECT_SAFE_PAGE.ordinal(), pageData);
        }
    }

    // Undoes setupStatusBar: it destroys the immersion bar for this activity and unregisters
    // everything registered under tag.
    public void releaseStatusBar(String tag) {
        ImmersionBar.with(this).destroy();
        EventDispatcher.getInstance().unregister(tag);
    }

    // Result code 6009 leads to SETTING_PWD.
    @Override
    public void onCode6009(boolean addHistory, boolean showLoading, Bundle pageData) {
        if (addHistory) {
            navigateToPage(AccountPageId.SETTING_PWD.ordinal(), showLoading, pageData);
        } else {
            switchPage(AccountPageId.SETTING_PWD.ordinal(), pageData);
        }
    }

    // Result code 6003 leads to VERIFY_SMS_CODE.
    @Override
    public void onCode6003(boolean addHistory, boolean showLoading, Bundle pageData) {
        if (addHistory) {
            navigateToPage(AccountPageId.VERIFY_SMS_CODE.ordinal(), showLoading, pageData);
        } else {
            switchPage(AccountPageId.VERIFY_SMS_CODE.ordinal(), pageData);
        }
    }

    // Every finish in this class, including those in openCancelAccount and the routing switches,
    // passes through here, so the presenter's init runs before the activity closes. getController
    // creates the presenter if none exists yet.
    @Override
    public void finish() {
        getController().init();
        super.finish();
    }

    // A value of 0 means no title: the text is cleared and the bar hidden (8 is View.GONE). Any
    // other value is used as a string resource and shown with the bar visible. Nothing happens
    // while titleBar is still null, before the first layout build.
    public void updateTitleBar(int title) {
        TitleBarView titleBarView = this.titleBar;
        if (titleBarView != null) {
            if (title == 0) {
                titleBarView.setTitle((String) null);
                this.titleBar.setVisibility(8);
                return;
            }
            titleBarView.setTitle(title);
            this.titleBar.setVisibility(0);
        }
    }

    // Targets UNDERLOGIN, the account management page.
    @Override
    public void launchRetryPage(boolean addHistory, boolean showLoading, Bundle pageData) {
        if (addHistory) {
            navigateToPage(AccountPageId.UNDERLOGIN.ordinal(), showLoading, pageData);
        } else {
            switchPage(AccountPageId.UNDERLOGIN.ordinal(), pageData);
        }
    }

    // The base class sees the result first, then the presenter.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getController().onActivityResult(requestCode, resultCode, data);
    }

    // Stores the ordinal of the page on top, which onCreate reads back into currentPageId.
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("current_page_id", getCurrentPageId());
    }

    // Static route to initActivity for code that holds the activity instance.
    public static void initFrom(PhoneAccountActivity activity) {
        activity.initActivity();
    }

    // Returns the value it stored, so a caller can assign and test it in one expression.
    public static boolean setFingerChecked(PhoneAccountActivity activity, boolean value) {
        activity.fingerChecked = value;
        return value;
    }

    public static boolean isFingerChecked(PhoneAccountActivity activity) {
        return activity.fingerChecked;
    }

    // Like setFingerChecked, it returns the stored value.
    public static boolean setFlagged(PhoneAccountActivity activity, boolean value) {
        activity.flagged = value;
        return value;
    }

    // Static route to handleMobileLogin.
    public static void handleMobileLoginFor(PhoneAccountActivity activity, boolean isRegister) {
        activity.handleMobileLogin(isRegister);
    }

    public static boolean isFlagged(PhoneAccountActivity activity) {
        return activity.flagged;
    }

    // Exposes the loading overlay, which is null before the first layout build.
    public static PRL getPageLoading(PhoneAccountActivity activity) {
        return activity.pageLoading;
    }

    // Static route to goToLoginPage.
    public static void goToLoginPageFor(PhoneAccountActivity activity) {
        activity.goToLoginPage();
    }
}
