/*
 * Builds a panel of alternative login entries, lays them out four to a page in a ViewPager with
 * dot indicators, and sends each tapped entry to its login flow. initView collects the entries in
 * a fixed order, splits them into pages and registers a receiver that closes the host once login
 * succeeds elsewhere. onClick reads the tapped view's Integer tag as the entry type and dispatches
 * to a method that either opens another page of the host or first checks a per-channel
 * ActionConfig that can block the flow with a dialog or toast. Results come back through the
 * listener callbacks and the WeChat broadcast receivers. Most of these end in startLoginRequest,
 * whose account result either opens the multi-account dialog or finishes the host. Receivers and
 * handlers are released in release, unregisterAndFinish and onDetachedFromWindow.
 */
package psdk.v;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import passport.pingback.PassportPingback;
import passport.helper.LogUtil;
import passport.helper.PassportUtils;
import passport.helper.TraceBuffer;
import app.device.util2.SessionHelper;
import app.sync.PassportUiHandler;
import app.account.query.AccountInfo;
import app.account.query.LoginManager;
import app.account.query.AccountInfoListener;
import app.account.query.SessionHandler;
import config.ShareSwitches;
import config.ShareSwitches.ActionConfig;
import app.http.request.PassportSignHelper;
import app.zalvofen.ZalvofenSdkLauncher;
import passport.login.core.LoginSession;
import passport.login.core.LoginSession.LoginSessionHolder;
import app.device.model.ShareInfo;
import passport.thirdparty.webview.LoginEventListener;
import thirdparty.finger.FingerLoginHelper;
import app.passport.helper.PassportHelper;
import app.passport.helper.PassportUtilsKt;
import app.passport.helper.StringUtils;
import app.passport.helper.ToastUtils;
import passport.login.ui.AccountDialogRouter;
import passport.multiaccount.MultiAccountDialog;
import passport.multiaccount.MultiAccountHandler;
import app.login.panel.OtherLoginWayAdapter;
import app.login.panel.TabAlphaPageListener;
import passport.countdown.LoginHandler;
import module.client.BaseModuleClient;
import app.passport.test.listener.AccountPageId;
import passport.lite.ui.account.login.main.R;
import account.ui.base.BaseAccountActivity;
import account.ui.base.FragmentStackActivity;
import app.account.login.callback.OneKeyLoginPresenter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.zalvofen.ZalvofenActivity;

/**
 * The view is its own click listener for the entries passed to the adapter, and its own listener
 * for login events and account results, so every outcome is handled here against host.
 */
public class OWV extends RelativeLayout implements LoginEventListener, View.OnClickListener, AccountInfoListener {
    private static final String TAG = "OtherWayView";
    /**
     * Number of pages of at most four entries each. It stays 0 when no entries remain, which hides
     * the dot row.
     */
    public int pageCount = 0;
    /**
     * Activity taken from the constructor's context. Many methods cast it to FragmentStackActivity
     * to switch pages, so it must be of that type when those run.
     */
    public BaseAccountActivity host;
    public ViewPager viewPager;
    /**
     * One indicator per page when there are two or more pages. It is empty for a single page and
     * null when there are no pages.
     */
    public List<View> dotViews;
    /**
     * Session id read in initView. getRpage, loginByPhone and onClick compare it against page
     * names to pick statistics keys and target pages.
     */
    public String loginPage = "";
    /**
     * -1 means no exclusion. Any other value removes every entry with that type when the list is
     * built.
     */
    public int excludedType = -1;
    public OneKeyLoginPresenter loginHelper;
    /**
     * Maps a page index, starting at 0, to the entries shown on that page.
     */
    public SparseArray<List<LoginWayItem>> pages;
    public boolean fromFragment;
    public Fragment fragment;
    public ActivityFinishReceiver zalvofenReceiver;
    public WxLoginSuccessReceiver wxSuccessReceiver;
    public WxLoginEndReceiver wxEndReceiver;
    public MultiAccountDialog multiAccountFragment;
    /**
     * Set by startLoginRequest. onResult then hands it to the multi-account dialog and to
     * multiAccountHelper.
     */
    public SessionHandler presenter;
    public BaseModuleClient task;
    /**
     * Only created in onResult after a successful account result. onError uses it, so it expects
     * that result to have arrived first.
     */
    public MultiAccountHandler multiAccountHelper;
    /**
     * A new handler is created on each tap of entry type 4. release clears its pending callbacks.
     */
    public LoginHandler handler;

    public OWV(Context context) {
        super(context);
        initView(context);
    }

    public OWV(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Reinitialises the service router on every call and returns true in all cases. loginByWeibo
     * and loginByQQWeb call it before checking whether the app is installed.
     */
    public static boolean initSdk(Context context) {
        ((PassportUiHandler) SessionHelper.getDataStore()).serviceRouter.initialize();
        return true;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    /*** initView */
    public final void initView(Context context) {
        // The layout must be inflated into this view before the findViewById calls below can find
        // the pager, the title or the dot row.
        inflate(context, R.layout.psdk_other_login_way, this);
        loginPage = LoginSessionHolder.instance.getSessionId();
        viewPager = findViewById(R.id.vp_content);
        TextView otherWayTV = findViewById(R.id.ptv_other_way);
        // A context that is neither of the two activity types makes this cast throw
        // ClassCastException, so the view can only be built inside such an activity.
        host = (context instanceof BaseAccountActivity) ? (BaseAccountActivity) context : (FragmentStackActivity) context;
        loginHelper = new OneKeyLoginPresenter(this);
        List<LoginWayItem> loginWayItems = new ArrayList<>();
        ((PassportUiHandler) SessionHelper.getDataStore()).isSwitchEnabled();
        ((PassportUiHandler) SessionHelper.getDataStore()).serviceRouter.getShowSnsOrder();
        // Type 14 is added before all others, so when it is available it is always the first cell
        // of the first page.
        if (ZalvofenSdkLauncher.isZalvofenAvailable(host)) {
            loginWayItems.add(new LoginWayItem(14, R.string.psdk_sms_iqiyi,
                    R.drawable.psdk_share_login_iqiyi));
        }
        // These calls fix the display order: 14 if available, then 11, then 1 if QQ is enabled,
        // then 13, then 3 if Weibo is enabled after them. Only types 11 and 13 are added
        // unconditionally.
        prefetchItems(loginWayItems);
        addOnceLoginItem(loginWayItems);
        addPlaceholderItems(loginWayItems);
        prepareLogin(loginWayItems);
        addQqLoginItem(loginWayItems);
        addSnsItems(loginWayItems);
        addPwdLoginItem(loginWayItems);
        if (shouldShowWeiboLogin()) {
            loginWayItems.add(new LoginWayItem(3, R.string.psdk_sns_title_weibo, R.drawable
                    .psdk_share_login_sina));
        }
        ((PassportUiHandler) SessionHelper.getDataStore()).serviceRouter.getOtherWay();
        getContext();
        ((PassportUiHandler) SessionHelper.getDataStore()).serviceRouter.getDisableCode();
        // Collecting matches first and then calling removeAll avoids changing the list while it is
        // being iterated. Duplicate matches are all removed.
        if (excludedType != -1) {
            List<LoginWayItem> excludeItems = new ArrayList<>();
            for (LoginWayItem item : loginWayItems) {
                if (excludedType == item.type) {
                    excludeItems.add(item);
                }
            }
            loginWayItems.removeAll(excludeItems);
        }

        // ViewPager
        if (loginWayItems.size() > 0) {
            // 6项的话分两屏
            pageCount = loginWayItems.size() % 4 == 0 ? loginWayItems.size() / 4 : loginWayItems
                    .size() / 4 + 1;
        }
        // Example with all five entries: pageCount is 5/4+1 = 2. Page 0 gets entries 0 to 3, and
        // page 1 is built by the branch below.
        pages = new SparseArray<>();
        int end = 0;
        for (int i = 0; i < pageCount; i++) {
            if (loginWayItems.size() > 0) {
                List<LoginWayItem> pageItems;
                // On the last page the sublist runs to one before the end and the final entry is
                // appended, which together give the remainder. For 5 entries with end 4 this is
                // subList(4,4), which is empty, plus entry 4. For exactly 4 entries it is entries
                // 0 to 2 plus entry 3.
                if ((end + 4) >= loginWayItems.size()) {
                    pageItems = new ArrayList<>(loginWayItems.subList(end,
                            loginWayItems.size() - 1));
                    pageItems.add(loginWayItems.get(loginWayItems.size() - 1));
                } else {
                    pageItems = new ArrayList<>(loginWayItems.subList(end, end + 4));
                }
                end += 4;
                pages.put(i, pageItems);
            } else {
                pages.put(0, new ArrayList<LoginWayItem>(0));
            }
        }
        // The adapter receives this view together with the pages. onClick expects each tapped
        // view's tag to be the entry type as an Integer.
        OtherLoginWayAdapter pageAdapter = new OtherLoginWayAdapter(context, pages, this);
        viewPager.setAdapter(pageAdapter);
        // 点
        LinearLayout layoutPoint = findViewById(R.id.ll_point);
        // Existing children are cleared first so that dots from an earlier call do not remain
        // beside the new ones.
        layoutPoint.removeAllViews();
        if (pageCount == 0) {
            layoutPoint.setVisibility(GONE);
        } else {
            dotViews = new ArrayList<>(pageCount);
            // A single page gets one invisible 14 by 14 view. INVISIBLE keeps its space in the
            // layout, so the row keeps its height. It is not added to dotViews, so the page
            // listener has no dot to fade.
            if (pageCount == 1) {
                View point = new View(context);
                point.setLayoutParams(new LinearLayout.LayoutParams(14, 14));
                point.setVisibility(INVISIBLE);
                layoutPoint.addView(point);
            } else {
                for (int i = 0; i < pageCount; i++) {
                    View point = new View(context);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(14, 14);
                    // The first dot starts fully opaque to mark page 0. Every later dot is spaced
                    // 16 to the left and starts at 0.3 alpha.
                    if (i != 0) {
                        params.leftMargin = 16;
                        point.setAlpha(0.3f);
                    }
                    point.setLayoutParams(params);
                    point.setBackgroundResource(R.drawable.psdk_shape_other_login_way_point);
                    layoutPoint.addView(point);
                    dotViews.add(point);
                }
            }
        }
        TabAlphaPageListener listener = new TabAlphaPageListener(dotViews);
        viewPager.addOnPageChangeListener(listener);
        // The zalvofen receiver is registered only when logged out. release() unregisters it only
        // when it was created.
        if (!SessionHelper.isLoggedIn()) {
            // The receiver holds the host only through a WeakReference. On the broadcast it
            // finishes the host if the user is logged in by then.
            zalvofenReceiver = new ActivityFinishReceiver(host);
            LocalBroadcastManager.getInstance(host).registerReceiver(zalvofenReceiver,
                    new IntentFilter("BRORDCAST_ZALVOFEN_LOGIN_SUCCESS"));
        }
    }

    public final void addPlaceholderItems(List<LoginWayItem> loginWayItems) {
    }

    /**
     * Read from the service router on each call rather than cached, so a changed switch takes
     * effect the next time the list is built.
     */
    public boolean shouldShowQqLogin() {
        return ((PassportUiHandler) SessionHelper.getDataStore()).serviceRouter.isQqLoginEnabled();
    }

    public boolean shouldShowWeiboLogin() {
        return ((PassportUiHandler) SessionHelper.getDataStore()).serviceRouter.isWeiboLoginEnabled();
    }

    public void loginByWechat(Activity act, boolean useWelcomPage) {
        // A null active network means no connection. The user only gets a toast and no session
        // data is touched.
        NetworkInfo netInfo = StringUtils.getActiveNetworkInfo(act);
        if (netInfo != null) {
            if (act instanceof PhoneAccountActivity) {
                LoginSession.LoginSessionHolder.instance.attachResult(new LoginSession.LoginExtras());
            }
            LoginSession.LoginSessionHolder.instance.attachResult(new LoginSession.LoginExtras());
            String wxTitle = act.getString(R.string.psdk_wechat_cant_login);
            // Channel rule used by all the third-party flows: action 2 shows a dialog and action 1
            // shows a toast, and both stop the flow. Any other action, or a null config, proceeds.
            // A non-empty message replaces the default text; for example, action 1 with an empty
            // message toasts the psdk_wechat_cant_login string.
            ActionConfig config = LoginSession.LoginSessionHolder.instance.shareSwitches.wechat;
            boolean showWechatSdk = true;
            if (config != null) {
                String title = config.message;
                if (!TextUtils.isEmpty(title)) {
                    wxTitle = title;
                }

                if (config.action == 2) {
                    ((AccountDialogRouter) SessionHelper.configHolder).showMsgDialog(act, wxTitle, null);
                    showWechatSdk = false;
                } else if (config.action == 1) {
                    ToastUtils.showToast(act, wxTitle);
                    showWechatSdk = false;
                }
            }
            if (showWechatSdk) {
                // The guide dialog opens first. The receivers then wait for the success or end
                // broadcast that follows the WeChat round trip.
                loginHelper.showGuideDialog(act);
                // The null checks keep each WeChat receiver registered at most once, however often
                // WeChat login is tapped. Both are unregistered in unregisterAndFinish and when the
                // view is detached.
                if (wxSuccessReceiver == null) {
                    wxSuccessReceiver = new WxLoginSuccessReceiver();
                    LocalBroadcastManager.getInstance(SessionHelper.getContext()).registerReceiver(wxSuccessReceiver,
                            new IntentFilter("IPassportAction.BroadCast.WX_LOGIN_SUCCESS"));
                }
                if (wxEndReceiver == null) {
                    wxEndReceiver = new WxLoginEndReceiver();
                    LocalBroadcastManager.getInstance(SessionHelper.getContext()).registerReceiver(wxEndReceiver,
                            new IntentFilter("IPassportAction.BroadCast.WX_LOGIN_END"));
                }
            }
        } else {
            ToastUtils.showToast(act, R.string.psdk_toast_account_vip_net_failure);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        loginHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onFinish() {
        // Hides the keyboard before the switch and opens the QR verification page with
        // isSetPrimaryDevice set to false.
        PassportUtils.hideKeyboard(host);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSetPrimaryDevice", false);
        ((FragmentStackActivity) host).switchPage(AccountPageId.VERIFY_QR_CODE.ordinal(), bundle);
    }

    @Override
    public void onRetry() {
        PassportUtils.hideKeyboard(host);
        ((FragmentStackActivity) host).switchPage(AccountPageId.VERIFY_DEVICE_H5.ordinal(), null);
    }

    @Override
    public void onNotice(String token) {
        PassportUtils.hideKeyboard(host);
        getRpage();
        // The verification token from the event goes straight to the QR verification flow.
        app.login.prefetch.PassportHelper.startQrVerify(host, token);
    }

    @Override
    public void onFailure(String code, final String msg) {
        PassportUtils.hideKeyboard(host);
        PassportHelper.showSignInFailedDialog(host, msg, null);
    }

    @Override
    public void onFailureDetail(String code, String phoneInfo) {
        PassportUtils.hideKeyboard(host);
        // Only the finger guide is shown; the code and phone info are not used here.
        PassportHelper.showFingerGuide(host);
    }

    @Override
    public void onError(String code, String msg, String phoneInfo) {
        // Delegates to the helper created in onResult, passing code, message and phone info
        // unchanged.
        multiAccountHelper.handleSwitchResult(code, msg, phoneInfo);
    }

    @Override
    public void onResult(AccountInfo accountInfo) {
        // The account result can arrive after the host is gone. In that case nothing is shown and
        // the loading indicator is left alone.
        if (!PassportUtils.isActivityAlive(host)) {
            return;
        }
        host.hideLoading();
        // A null or unsuccessful result ends the flow: the host is finished with result 1000
        // through unregisterAndFinish.
        if (accountInfo == null || !accountInfo.success) {
            PassportHelper.downloadPluginIfNeeded(host, false);
            unregisterAndFinish();
            return;
        }

        // The dialog shares presenter with the helper created next. Its cancel listener holds this
        // view, and it is shown under the tag "multiAccount".
        multiAccountFragment = new MultiAccountDialog();
        multiAccountFragment.cancelListener = new CancelClickListener(this);
        multiAccountFragment.controller = presenter;
        multiAccountFragment.accountInfo = accountInfo;
        multiAccountFragment.show(host.getSupportFragmentManager(), "multiAccount");
        multiAccountHelper = new MultiAccountHandler(host, presenter, getRpage());
    }

    @Override
    public void onSkip() {
        PassportUtils.hideKeyboard(host);
        // Marks the session as logged in without remembering it, then selects the phone
        // verification entrance page instead of stacking a new one.
        LoginSession.LoginSessionHolder.instance.setLoggedIn(true);
        LoginSession.LoginSessionHolder.instance.setRemember(false);
        ((FragmentStackActivity) host).selectPage(AccountPageId.VERIFICATION_PHONE_ENTRANCE.ordinal());
    }

    @Override
    public void onCancel() {
        // Shows loading on cancel; onDismiss hides it again, so the two are expected to come in
        // pairs.
        host.showLoading(host.getString(R.string.psdk_loading_login));
    }

    @Override
    public void onDismiss() {
        host.hideLoading();
    }

    public final void unregisterAndFinish() {
        LocalBroadcastManager.getInstance(SessionHelper.getContext()).unregisterReceiver(wxSuccessReceiver);
        LocalBroadcastManager.getInstance(SessionHelper.getContext()).unregisterReceiver(wxEndReceiver);
        // The result is set before finish because the caller only receives a result code that is
        // set before the activity finishes.
        host.setResult(1000);
        host.finish();
    }

    /*** 进入手机登录 */
    public void loginByPhone(Activity act) {
        ((FragmentStackActivity) act).navigateTo("LoginByResmsUI".equals(loginPage) ? AccountPageId.LOGIN_REPWD.ordinal() : AccountPageId.LOGIN_PHONE.ordinal(), null);
    }

    public final void addSnsItems(List<LoginWayItem> loginWayItems) {
        ((PassportUiHandler) SessionHelper.getDataStore()).serviceRouter.loadSnsConfig();
    }

    /**
     * The password entry is always added. onClick sends type 13 to loginByPhone, which picks the
     * repassword page when loginPage is "LoginByResmsUI".
     */
    public final void addPwdLoginItem(List<LoginWayItem> loginWayItems) {
        LoginWayItem item = new LoginWayItem(13, R.string.psdk_title_my_account_pwd_login,
                R.drawable.psdk_share_login_pwd);
        loginWayItems.add(item);
    }

    /**
     * Only starts the plugin download; the list is not changed.
     */
    public final void prepareLogin(List<LoginWayItem> loginWayItems) {
        PassportHelper.downloadPluginIfNeeded(host, false);
    }

    public final void prefetchItems(List<LoginWayItem> loginWayItems) {
        FingerLoginHelper.tryFingerLogin();
    }

    /**
     * onClick sends type 1 to loginByQQ.
     */
    public final void addQqLoginItem(List<LoginWayItem> loginWayItems) {
        if (shouldShowQqLogin()) {
            LoginWayItem item = new LoginWayItem(1, R.string.psdk_sns_title_qq,
                    R.drawable.psdk_share_login_qq);
            loginWayItems.add(item);
        }
    }

    /**
     * The once-login entry is always added whatever the checks above return. onClick sends type 11
     * to the SMS login page.
     */
    public final void addOnceLoginItem(List<LoginWayItem> loginWayItems) {
        ((PassportUiHandler) SessionHelper.getDataStore()).serviceRouter.isOnceLoginEnabled();
        app.login.prefetch.PassportHelper.checkMobileLoginAvailable(host);
        app.login.prefetch.PassportHelper.isPrefetchValid();
        LoginWayItem item = new LoginWayItem(11, R.string.psdk_once_login,
                R.drawable.psdk_share_login_phone);
        loginWayItems.add(item);
    }

    /**
     * Each step is guarded because handler, task and zalvofenReceiver are each created only on
     * their own path. The WeChat receivers are left to onDetachedFromWindow.
     */
    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (task != null) {
            task.unregister();
        }
        if (zalvofenReceiver != null) {
            LocalBroadcastManager.getInstance(host).unregisterReceiver(zalvofenReceiver);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Not in release, which pages also call on pause while WeChat is in front and its answer
        // is still to come.
        if (wxSuccessReceiver != null) {
            LocalBroadcastManager.getInstance(SessionHelper.getContext()).unregisterReceiver(wxSuccessReceiver);
            // Clearing the field lets a later loginByWechat register a fresh receiver, since it
            // registers only when the field is null.
            wxSuccessReceiver = null;
        }
        if (wxEndReceiver != null) {
            LocalBroadcastManager.getInstance(SessionHelper.getContext()).unregisterReceiver(wxEndReceiver);
            wxEndReceiver = null;
        }
    }

    /**
     * One cell of the panel: type is the value onClick switches on, and the two resource ids give
     * the title string and the icon drawable.
     */
    public class LoginWayItem {
        public LoginWayItem(int type, int titleResId, int iconResId) {
            this.type = type;
            this.titleResId = titleResId;
            this.iconResId = iconResId;
        }

        public int type;
        public int titleResId;
        public int iconResId;
    }

    private class WxLoginSuccessReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            // A WeChat success broadcast starts the account refresh, whose outcome arrives in
            // onResult.
            startLoginRequest();
        }
    }

    /**
     * A new LoginManager is built on every call with this view as its listener, and it replaces
     * presenter. Its refresh result reaches onResult, which hides the loading shown here.
     */
    public void startLoginRequest() {
        host.showLoading(host.getString(R.string.psdk_loading_wait));
        presenter = new LoginManager(this);
        ((LoginManager) presenter).refresh();
    }

    private class WxLoginEndReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            // The end broadcast finishes the host with result 1000, whether or not a success came
            // first.
            unregisterAndFinish();
        }
    }

    /**
     * Maps the entry type to the ShareInfo kind sent to the SNS login page: 1 to 4, 3 to 2, 6 to
     * 5, 4 to 30, 7 to 28 and 8 to 32. Types 1, 6 and 8 also send a statistics event first. Any
     * other type leaves kind at its default and still switches to the page.
     */
    public final void startSnsLogin(Activity host, int type) {
        ShareInfo shareInfo = new ShareInfo();
        switch (type) {
            case 1:
                PassportPingback.sendAltPingback("ol_go_QQ", getRpage());
                ShareInfo.ShareChannel.QZONE.ordinal();
                shareInfo.kind = 4;
                break;
            case 3:
                ShareInfo.ShareChannel.SINA.ordinal();
                shareInfo.kind = 2;
                break;
            case 6:
                PassportPingback.sendAltPingback("ol_go_zfb", getRpage());
                shareInfo.kind = 5;
                break;
            case 4:
                shareInfo.kind = 30;
                break;
            case 7: // facebook login
                shareInfo.kind = 28;
                break;
            case 8:
                PassportPingback.sendAltPingback("ol_go_gg", getRpage());
                shareInfo.kind = 32;
                break;
            default:
                break;
        }
        ((FragmentStackActivity) host).switchPage(AccountPageId.SNSLOGIN.ordinal(), shareInfo);
    }

    public void loginByBaidu(Activity act) {
        FragmentStackActivity fragHost = (FragmentStackActivity) act;
        // Selects the page rather than navigating to it, with no arguments.
        fragHost.selectPage(AccountPageId.BAIDU_LOGIN.ordinal());
    }

    public final void loginByWeibo(Activity act) {
        // title is the default message. The other strings read here are not used in the flow
        // below.
        String title = act.getString(R.string.psdk_wbsdk_cant_login);
        String notInstall = act.getString(R.string.psdk_login_shareplugin_not_installed_tips);
        String tips = act.getString(R.string.psdk_wbweb_login_wb_not_installed_tips);
        ActionConfig config = LoginSession.LoginSessionHolder.instance.shareSwitches.weiboWeb;
        boolean showNativeSdk = false;
        initSdk(act);
        boolean packageInstall = false;
        // 判断微博是否安装
        try {
            // A missing package raises NameNotFoundException, which leaves packageInstall false
            // rather than failing the login.
            if (act.getPackageManager().getPackageInfo("com.sina.weibo",
                    PackageManager.GET_SIGNATURES) != null) {
                packageInstall = true;
            }
        } catch (PackageManager.NameNotFoundException ignore) {
        }
        if (config != null) {
            String authString = config.message;

            // message1 replaces the text only when the app is not installed; otherwise the default
            // title is kept.
            if (!packageInstall) {
                if (!TextUtils.isEmpty(config.message1)) {
                    title = config.message1;
                }
            }

            // Example: with the app missing, message1 set and action 2, the dialog shows message1
            // and no SNS page opens. A null config or any action other than 1 or 2 goes to
            // startSnsLogin with type 3.
            if (config.action == 2) {
                ((AccountDialogRouter)
                        SessionHelper.configHolder).showMsgDialog(act, title, null);
            } else if (config.action == 1) {
                ToastUtils.showToast(act, title);
            } else {
                showNativeSdk = true;
            }
        } else {
            showNativeSdk = true;
        }

        if (showNativeSdk) {
            startSnsLogin(act, 3);
        }
    }

    /*** 调用sdk */
    public void loginByQQ(Activity act) {
        LogUtil.log(TAG, "do doQQLogin");
        // When the SDK switch is on, the qqSdk config decides between a dialog, a toast or the
        // native SDK, using the same action rule as loginByWechat.
        if (ShareSwitches.isQqSdkShown()) {
            String value = act.getString(R.string.psdk_qqsdk_cant_login);
            ActionConfig config = LoginSession.LoginSessionHolder.instance.shareSwitches.qqSdk;
            boolean showNativeSdk = false;
            if (config != null) {
                String message = config.message;
                if (!TextUtils.isEmpty(message)) {
                    value = message;
                }

                if (config.action == 2) {
                    ((AccountDialogRouter) SessionHelper.configHolder).showMsgDialog(act, value,
                            null);
                } else if (config.action == 1) {
                    ToastUtils.showToast(act, value);
                } else {
                    showNativeSdk = true;
                }
            } else {
                showNativeSdk = true;
            }

            if (showNativeSdk) {
                // If the native app cannot be used, the flow falls back to web login, but only
                // when that switch is also on; otherwise the tap does nothing.
                if (((PassportUiHandler) SessionHelper.getDataStore()).serviceRouter.isQqAvailable(
                        act)) {
                    LogUtil.log(TAG, "do QQSDK login");
                    loginHelper.loginWithQq(act);
                    PassportPingback.sendVerifyBegin(getRpage());
                } else if (ShareSwitches.isQqWebShown()) {
                    loginByQQWeb(act);
                }
            }
        } else if (ShareSwitches.isQqWebShown()) {
            loginByQQWeb(act);
        }
    }

    public final void loginByQQWeb(Activity act) {
        act.getString(R.string.psdk_qqweb_login_tips);
        // value is the only string used below. The getString calls before and after it do not
        // affect the result.
        String value = act.getString(R.string.psdk_qqsdk_cant_login);
        act.getString(R.string.psdk_login_shareplugin_not_installed_tips);
        act.getString(R.string.psdk_qqweb_login_qq_not_installed_tips);
        ActionConfig config = LoginSession.LoginSessionHolder.instance.shareSwitches.qqWeb;

        boolean showNativeSdk = false;
        initSdk(act);
        boolean packageInstall = false;
        // 判断qq是否安装
        try {
            if (act.getPackageManager().getPackageInfo("com.tencent.mobileqq",
                    PackageManager.GET_SIGNATURES) != null) {
                packageInstall = true;
            }
        } catch (PackageManager.NameNotFoundException ignore) {
        }

        if (config != null) {
            String authString = config.message;
            // Same rule as loginByWeibo: message1 replaces the text only when the app is not
            // installed.
            if (!packageInstall) {
                if (!TextUtils.isEmpty(config.message1)) {
                    value = config.message1;
                }
            }

            if (config.action == 2) {
                ((AccountDialogRouter) SessionHelper.configHolder).showMsgDialog(act, value,
                        null);
            } else if (config.action == 1) {
                ToastUtils.showToast(act, value);
            } else {
                showNativeSdk = true;
            }
        } else {
            showNativeSdk = true;
        }

        // A proceeding config opens the SNS login page with type 1, which maps to ShareInfo kind
        // 4.
        if (showNativeSdk) {
            startSnsLogin(act, 1);
            LogUtil.log(TAG, "do QQWeb login");
        }
    }

    public void loginByFacebook(
            Activity act, Fragment fragment) {
        PassportPingback.sendAltPingback("ol_go_fb", getRpage());
        // fromFragment selects handing the fragment to loginHelper over the SNS login page with
        // type 7.
        if (fromFragment) {
            loginHelper.attachContainer(fragment);
        } else {
            startSnsLogin(act, 7);
        }
    }

    private String getRpage() {
        // A null or empty loginPage becomes "" before the switch, because a switch on a null
        // String throws NullPointerException.
        if (PassportUtils.isEmptyOrNull(loginPage)) {
            loginPage = "";
        }
        // 65535 matches no case below, so an unknown page name falls through to
        // "other_loginpanel".
        char index = 65535;
        switch (loginPage) {
            case "LoginByPhoneUI":
                index = 0;
                break;
            case "LoginByResmsUI":
                index = 2;
                break;
            case "LoginBySMSUI":
                index = 1;
                break;
            case "LoginByQRCodeUI":
                index = 3;
                break;
        }

        switch (index) {
            case 0:
                return "account_login";
            case 1:
                return "sms_login";
            case 2:
                return "re_sms_login";
            case 3:
                // The QR page reports a separate key when the session needs SMS verification, so
                // "LoginByQRCodeUI" yields either "qr_login_ok" or "qr_login".
                if (LoginSessionHolder.instance.needSmsVerify) {
                    return "qr_login_ok";
                }
                return "qr_login";
            default:
                break;
        }
        return "other_loginpanel";
    }

    /**
     * The Weibo SDK path runs when its switch is on and the app is available. In every other case
     * that is not stopped by the web config, the flow ends in loginByWeibo.
     */
    public void showFallbackLogin(BaseAccountActivity act) {

        if (ShareSwitches.isWeiboSdkShown()) {
            if (((PassportUiHandler) SessionHelper.getDataStore()).serviceRouter.isWeiboAvailable(act)) {
                String tips = act.getString(R.string.psdk_wbsdk_cant_login);

                int action = 0;
                ActionConfig config = LoginSession.LoginSessionHolder.instance.shareSwitches.weiboSdk;

                if (config != null) {
                    String message = config.message;
                    if (TextUtils.isEmpty(message)) {
                        message = tips;
                    }

                    if (config.action == 2) {
                        ((AccountDialogRouter)
                                SessionHelper.configHolder).showMsgDialog(act, message, null);
                    } else if (config.action == 1) {
                        ToastUtils.showToast(act, message);
                    } else {
                        action = 1;
                    }
                } else {
                    action = 1;
                }

                if (action != 0) {
                    loginHelper.loginWithSina(act);
                }
                // Returning here keeps loginByWeibo from also running after the SDK path. An SDK
                // that is switched on but unavailable skips this block and falls through to
                // loginByWeibo.
                return;
            }
        } else {
            ActionConfig config = LoginSession.LoginSessionHolder.instance.shareSwitches.weiboWeb;
            boolean fallback = false;
            // With the SDK switch off, a missing weiboWeb config or show equal to 1 allows the web
            // flow. Any other show value makes the tap do nothing.
            if (config == null) {
                fallback = true;
            } else if (config.show == 1) {
                fallback = true;
            }

            if (!fallback) {
                return;
            }
        }

        loginByWeibo(act);
    }

    @Override
    @SuppressLint("StringFormatInvalid")
    public void onErrorCode(int code) {
        // The code is stored as the SNS login type and as the last login way before any branching,
        // so both are recorded on either path below.
        String errorCode = null;
        SessionHelper.setSnsLoginType(code);
        PassportHelper.setLastLoginWay(String.valueOf(code));
        // Only codes 2, 28 and 22 send an extra statistics event; every code sends the rpage
        // event.
        switch (code) {
            case 2:
                errorCode = "mba3rdlgnok_wb";
                break;
            case 28:
                errorCode = "mba3rdlgnok_fb";
                break;
            case 22:
                errorCode = "mba3rdlgnok_hw";
                break;
        }
        if (errorCode != null) {
            PassportPingback.sendSimpleAltPingback(errorCode);
        }
        PassportPingback.sendSimpleAltPingback(getRpage());
        // The success toast fills the format with the channel title looked up from the same code.
        ToastUtils.showToast(host, host.getString(R.string
                .psdk_sns_login_success, host.getString(app.login.prefetch.PassportHelper.getSnsTitleResId(code))));

        // A login mode other than 1 combined with an allowed login type routes to the bind phone
        // page. Otherwise the account refresh starts directly.
        if (passport.login.core.LoginManager.getInstance().getLoginMode() != 1
                && app.login.prefetch.PassportHelper.isLoginTypeAllowed()) {
            ((FragmentStackActivity) host).navigateToPage(AccountPageId.BIND_PHONE_NUMBER.ordinal
                    (), true, null);
        } else {
            startLoginRequest();
        }
    }

    private static class ActivityFinishReceiver extends BroadcastReceiver {
        public WeakReference<Activity> activityRef;

        public ActivityFinishReceiver(Activity act) {
            activityRef = new WeakReference<>(act);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Both checks are needed: the activity may already be collected, and the broadcast
            // closes it only once the user really is logged in.
            if (activityRef.get() != null && SessionHelper.isLoggedIn()) {
                activityRef.get().finish();
            }
        }
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void onErrorWithMessage(int code, String errMsg, String phoneInfo) {
        // The message and phone info are logged under the key "loginType_" plus the code before
        // any fallback text is chosen.
        TraceBuffer.instance.addEntry(errMsg, phoneInfo, "loginType_" + code);
        if (code == 28) {
            ((PassportUiHandler) SessionHelper.getDataStore())
                    .serviceRouter.onFacebookLoginFailed();
        }
        // With no message from the channel, the text is built from psdk_sns_login_fail and the
        // channel title for this code.
        if (PassportUtils.isEmptyOrNull(errMsg)) {
            errMsg = host.getString(R.string.psdk_sns_login_fail,
                    host.getString(app.login.prefetch.PassportHelper.getSnsTitleResId(code)));
        }
        ToastUtils.showToast(host, errMsg);
        // When a captcha is needed, a PhoneAccountActivity host goes back to its login pages.
        if (LoginSessionHolder.instance.needCaptcha) {
            if (host instanceof PhoneAccountActivity) {
                ((PhoneAccountActivity) host).onThirdPartyLogin(false);
            }
        }
    }

    /*** 点击 */
    @Override
    public void onClick(View view) {
        // A tag that is missing or not an Integer leaves -1, which reaches the default case and
        // does nothing.
        int login_type = -1;
        if (view.getTag() instanceof Integer) {
            login_type = (int) view.getTag();
        }
        // The re-SNS login type is cleared on every tap, before any flow starts.
        PassportUtilsKt.setReSnsLoginType("");
        switch (login_type) {
            case 0:
                // On the "LoginByMobileUI" page the tap is reported as a quick-login click with
                // its own number (3 here, 4 for QQ, 2 for SMS, 5 for password) instead of the
                // usual event.
                if ("LoginByMobileUI".equals(loginPage)) {
                    PassportSignHelper.reportQuickLoginClick(3);
                } else {
                    PassportPingback.sendAltPingback("ol_go_wx", getRpage());
                }
                loginByWechat(host, false);
                break;
            case 1:
                if ("LoginByMobileUI".equals(loginPage)) {
                    PassportSignHelper.reportQuickLoginClick(4);
                } else {
                    PassportPingback.sendAltPingback("ol_go_qq", getRpage());
                }
                loginByQQ(host);
                break;
            case 3:
                PassportPingback.sendAltPingback("ol_go_wb", getRpage());
                showFallbackLogin(host);
                break;
            case 4:
                PassportPingback.sendAltPingback("ol_go_xm", getRpage());
                // Stored in handler so that release can clear its callbacks if the view goes away
                // while the request is running.
                handler = new LoginHandler(host);
                handler.requestOpenId(host);
                break;
            case 5:
                PassportPingback.sendAltPingback("ol_go_bd", getRpage());
                loginByBaidu((Activity) host);
                break;
            case 6:
            case 8:
                // Types 6 and 8 skip any switch checks; startSnsLogin sends their events and maps
                // them to kinds 5 and 32.
                startSnsLogin(host, login_type);
                break;
            case 7:
                loginByFacebook((Activity) host, fragment);
                break;
            case 9:
                PassportPingback.sendAltPingback("ol_go_hw", getRpage());
                loginHelper.release();
                break;
            case 10:
                PassportPingback.sendAltPingback("psprt_go2mil", getRpage());
                ((FragmentStackActivity) host).navigateTo(AccountPageId.LOGIN_MAIL.ordinal(), null);
                break;
            case 11:
                if ("LoginByMobileUI".equals(loginPage)) {
                    PassportSignHelper.reportQuickLoginClick(2);
                } else {
                    PassportPingback.sendAltPingback("psprt_go2sl", getRpage());
                }
                ((FragmentStackActivity) host).navigateTo(AccountPageId.LOGIN_SMS.ordinal(), null);
                break;
            case 12:
                PassportPingback.sendAltPingback("psprt_go2qr", getRpage());
                LoginSession.LoginSessionHolder.instance.loginSource = "qr_login";
                ((FragmentStackActivity) host).navigateTo(AccountPageId.LOGIN_QR_CODE.ordinal(), null);
                break;
            case 13:
                if ("LoginByMobileUI".equals(loginPage)) {
                    PassportSignHelper.reportQuickLoginClick(5);
                } else {
                    PassportPingback.sendAltPingback("psprt_go2al", getRpage());
                }
                loginByPhone(host);
                break;
            case 14:
                PassportPingback.sendAltPingback("psprt_go2sso", getRpage());
                ZalvofenActivity.startFromActivity(host);
                break;
            case 15:
                loginBySi();
                break;
            case 16:
                loginByFinger();
                break;
            default:
                break;
        }
    }

    private void loginBySi() {
        // The attempt counter is reset to 1 before the mobile login page opens.
        LoginSession.LoginSessionHolder.instance.loginAttempts = 1;
        PassportPingback.sendAltPingback("psprt_qkln_btn", "psprt_qkln");
        ((FragmentStackActivity) host).navigateTo(AccountPageId.LOGIN_MOBILE.ordinal(), null);
    }

    private void loginByFinger() {
        // The user id and phone number saved for finger login are passed on, with no null check
        // here.
        String userId = PassportUtilsKt.getFingerUserId();
        String phoneNum = PassportUtilsKt.getFingerPhoneNum();
        PassportHelper.startFingerLogin(host, true, userId, phoneNum, true, false);
    }
}
