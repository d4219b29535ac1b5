/*
 * An activity, shown as a dimmed sheet, that hosts the lightweight login pages. initView sets up
 * the window, title, close button, content frame and keyboard listener. It then hands the frame to
 * the LiteAccountServiceImpl singleton, which shows the page chosen by the "actionid" extra. Most
 * redirect callbacks open the phone account flow with a fixed code and then finish; code 6001 and
 * redirect restores go back to the service instead. updateLoginUi records the current page name
 * and adjusts the title, spacer and background to match. onDestroy resets the shared LoginSession
 * fields and clears the service cache, and every finish sends a local LITE_FINISH broadcast.
 */
package org.velreren.android.video.ui.account.lite;

import passport.login.LoginSession;
import com.iqiyi.flag.R;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import account.ui.base.BaseAccountActivity;
import app.account.lite2.LiteAccountZalvofenListener;
import app.account.lite2.LiteCloseClickListener;
import app.account.lite2.LiteKeyboardListener;
import app.util.StringUtils;
import app.device.util2.SessionHelper;
import passport.helper.LogUtil;
import passport.helper.PassportUtils;
import passport.pingback.PassportPingback;
import app.device.model.UserInfo2;
import app.passport.helper.PassportUtilsKt;
import passport.thirdparty.webview.LoginEventListener;
import app.sync.PassportUiHandler;
import passport.lite.facade.LiteAccountServiceImpl;
import app.placeholder.KeyboardUtils;
import lite.sms.verify.SmsVerifyFragment;

import org.velreren.video.router.annotation.RouterMap;

/**
 * Lightweight Login Activity
 */
@RouterMap(value = "iqiyi://router/passport/lite")
public class LiteAccountActivity extends BaseAccountActivity {
    /**
     * The four views are assigned only in initView, so they stay null until it has run.
     */
    public View emptyView;
    public View titleInclude;
    public View frameView;
    public View loadingView;
    /**
     * Name of the page last passed to updateLoginUi; isLoginUiSwitched compares new names against
     * it.
     */
    public String currentLoginUi;
    public boolean verified;
    /**
     * Kept so onDestroy can remove the same listener that initView registered.
     */
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public LoginEventListener presenter;

    public boolean guideShown = false;
    public boolean startedFlag = false;

    public void showLiteLogin() {
        LiteAccountServiceImpl.Holder.instance.showLoginPage(this);
    }

    public final void initView() {
        ((PassportUiHandler) SessionHelper.getDataStore()).actionRouter.onActivityStart(this);

        // Defaults to 1 when the extra is absent; the same value picks the page in showView at the
        // end of initView.
        int actionId = PassportUtils.getIntExtra(getIntent(), "actionid", 1);
        // Only action 17 keeps the pending timed task on the shared session; every other action
        // drops it.
        if (17 != actionId) {
            LoginSession.InstanceHolder.instance.timedTask = null;
        }
        // Returned later by getLoginEventListener.
        presenter = LiteAccountServiceImpl.Holder.instance.createParams(this);


        final Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Dims the screen behind the sheet to 20% so the caller stays visible.
        wlp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        wlp.dimAmount = 0.2f;
        window.setAttributes(wlp);

        View rootView = View.inflate(this, R.layout.psdk_lite, null);
        TextView title = (TextView) rootView.findViewById(R.id.tv_title);
        String titleText = PassportUtils.getStringExtra(getIntent(), "title");
        // A null or empty extra leaves the layout's default title text.
        if (!PassportUtils.isEmptyOrNull(titleText)) {
            title.setText(titleText);
        }

        rootView.findViewById(R.id.iv_close).setOnClickListener(new LiteCloseClickListener(this));
        titleInclude = rootView.findViewById(R.id.psdk_common_title_include);
        emptyView = rootView.findViewById(R.id.psdk_lite_empty_view);

        frameView = rootView.findViewById(R.id.psdk_frame_view);
        PassportUtilsKt.setRoundedTopBackground(frameView);

        loadingView = rootView.findViewById(R.id.pr_on_loading);

        setContentView(rootView);

        // Registered after setContentView so the listener sees the inflated layout.
        layoutListener = KeyboardUtils.addKeyboardListener(this, new LiteKeyboardListener(this));

        // Runs last because the service needs frameView, which must already be attached.
        LiteAccountServiceImpl.Holder.instance.showView(this, frameView, actionId);
    }

    @Override
    public void launchPageCode2(boolean key, boolean key1, Bundle bundle) {
        PassportUtilsKt.startPhoneAccount(this, 2, bundle);
        finish();
    }

    public void updateLoginUi(String from) {
        currentLoginUi = from;
        // SNS and QR pages get the rounded frame and title but fall through to hide emptyView.
        // Other login pages also show emptyView and return early. Any other page gets a
        // transparent frame with no title. Example: "LiteSmsLoginUI" gets rounded, titled and
        // spaced; "LiteSmsVerifyUI" gets transparent and untitled.
        boolean snsFlag = "LiteReSnsLoginUI".equals(from) || "LoginByQRCodeUI".equals(from);
        if (snsFlag) {
            PassportUtilsKt.setRoundedTopBackground(frameView);
            titleInclude.setVisibility(View.VISIBLE);
        } else {
            boolean isLoginUi = isLoginUi(from);
            if (isLoginUi) {
                PassportUtilsKt.setRoundedTopBackground(frameView);

                titleInclude.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.VISIBLE);
                return;
            } else {
                frameView.setBackgroundColor(Color.TRANSPARENT);
                titleInclude.setVisibility(View.GONE);
            }
        }
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void launchSecurityPage(boolean flag, boolean flag1, Bundle bundle) {
        // A null bundle is replaced by one whose "security" flag is true.
        PassportUtilsKt.startPhoneAccount(this, 44, bundle == null ? StringUtils.createFlagBundle("security", true) : bundle);
        finish();
    }

    @Override
    public void onCode6003(boolean back, boolean fromNewDevice, Bundle bundle) {
        // Refreshes the current page before overlaying the SMS verification fragment under the
        // "LiteSmsVerifyUI" tag.
        this.refreshPage();
        SmsVerifyFragment smsFragment = new SmsVerifyFragment();
        smsFragment.setArguments(bundle);
        smsFragment.showFragment(this, "LiteSmsVerifyUI");
    }

    @Override
    public void launchRetryPage(boolean flag, boolean flag1, Bundle bundle) {
        PassportUtilsKt.startPhoneAccount(this, -2, bundle);
        finish();
    }

    @Override
    public void onBackPressed() {
        // While a page is shown, back goes to the page (BaseLiteFragment.onBackPressed) and a
        // cancel is reported.
        if (getPage() != null) {
            getPage().onBackPressed();
            PassportPingback.sendLoginCancel("");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PassportUtils.fixTranslucentOrientation(this);
        LogUtil.log("LiteAccountActivity--->", "onCreate");
        // Clears the new-user flag each time a sheet is created.
        LoginSession.InstanceHolder.instance.setNewUser(false);
        PassportUtilsKt.handleZalvofen(this, new LiteAccountZalvofenListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the shared session, so the next sheet starts unverified and with an empty session
        // key.
        LoginSession.InstanceHolder.instance.smsVerified = false;
        LoginSession.InstanceHolder.instance.sessionKey = "";
        ((PassportUiHandler) SessionHelper.getDataStore()).actionRouter.onActivityStop(this);
        // Pairs with the onActivityStart call made in initView.
        LiteAccountServiceImpl.Holder.instance.clearCache();
        KeyboardUtils.removeKeyboardListener(this, layoutListener);
    }

    @Override
    public void launchPage(Context context, int actionId, boolean key, Bundle bundle) {
        // Uses the passed context and always code 36; actionId and key are ignored.
        PassportUtilsKt.startPhoneAccount(context, 36, bundle);
        finish();
    }

    @Override
    public void dispatchResultCode(int code, boolean fromSms, boolean needFinish, Bundle bundle) {
        // Code 6001 is settled by the service's finishPage instead of the base class.
        if (code == 6001) {
            LiteAccountServiceImpl.Holder.instance.finishPage(this);
            return;
        }
        super.dispatchResultCode(code, fromSms, needFinish, bundle);
    }

    @Override
    public void finishAfterRedirect(int code, boolean key, boolean key1, Bundle bundle) {
        // Does not finish the activity; it only restores the service's state from the bundle.
        LiteAccountServiceImpl.Holder.instance.restoreState(this, bundle);
    }

    public static void start(Context context, String title, int actionId) {
        // Activity contexts take the plain overload. Other contexts get empty pingback extras and
        // a class name given as a string, and a null context falls back to SessionHelper's
        // context.
        if (context instanceof Activity) {
            start((Activity) context, title, actionId);
        } else {
            Intent intent = new Intent();
            intent.putExtra("rpage", "");
            intent.putExtra("block", "");
            intent.putExtra("rseat", "");
            Context context1 = context == null ? SessionHelper.getContext() : context;
            intent.setClassName(context1, "org.velreren.android.video.ui.account.lite.LiteAccountActivity");
            intent.putExtra("actionid", actionId);
            if (!TextUtils.isEmpty(title)) {
                intent.putExtra("title", title);
            }
            intent.setFlags(268435456);// FLAG_ACTIVITY_NEW_TASK, needed outside an Activity context
            context1.startActivity(intent);
        }
    }

    public static void start(Context context, int actionId) {
        start(context, "", actionId);
    }

    public static void start(Activity context, String title, int actionId) {
        Intent intent = new Intent(context, LiteAccountActivity.class);
        intent.putExtra("actionid", actionId);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("title", title);
        }
        context.startActivity(intent);
    }

    public static void start(Activity context, int actionId) {
        start(context, "", actionId);
    }

    public boolean isVerified() {
        return verified;
    }

    public boolean isLoginUiSwitched(String newUi) {
        boolean isLoginUi = isLoginUi(newUi);
        boolean isLastLoginUi = isLoginUi(currentLoginUi);

        // This is an exclusive-or: true only when exactly one of the old and new pages is a login
        // page. Example: "LiteSmsLoginUI" to "LiteSmsVerifyUI" gives true, while two login pages
        // give false. A null currentLoginUi counts as not a login page.
        return isLastLoginUi && !isLoginUi || !isLastLoginUi && isLoginUi;
    }

    /**
     * Because equals is called on the literals, a null name simply returns false.
     */
    public final boolean isLoginUi(String ui) {
        return "LiteSmsLoginUI".equals(ui)
                || "LiteMobileLoginUI".equals(ui)
                || "LiteEmailPwdLoginUI".equals(ui)
                || "LiteReSnsLoginUI".equals(ui)
                || "LoginByQRCodeUI".equals(ui)
                || "LitePhonePwdLoginUI".equals(ui);
    }

    @Override
    public void finish() {
        super.finish();
        // Turns off the exit animation. The broadcast is sent on every finish, including those
        // made by the launch callbacks.
        overridePendingTransition(0, 0);

        Intent intent = new Intent("IPassportAction.BroadCast.LITE_FINISH");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    public void showLoading() {
        // Throws if called before initView, since loadingView is still null.
        loadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoadingView() {
        loadingView.setVisibility(View.GONE);
    }

    public View getFrameView() {
        return frameView;
    }

    public LoginEventListener getLoginEventListener() {
        return presenter;
    }
}
