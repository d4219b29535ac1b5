/*
 * Supplies the navigator's login-route hooks. It reports which third-party logins to offer and
 * whether their apps are installed, and it starts QQ, Weibo and Xiaomi authorisation. The QQ and
 * Weibo starts first store a result callback in the single shared QQLoginHolder slot and only then
 * launch the auth activity, so a later start replaces an earlier callback. Most other hooks return
 * fixed answers or have empty bodies that only reject null arguments.
 */
package app.sync;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;

import com.iqiyi.flag.login.sdklogin.WbAuthActivity;

import app.login.qq.QQLoginHolder;
import app.device.model.PooledParcelable;
import navigation.Navigator;
import app.http.request.HttpCallback;
import settings.PayConfig;
import settings.ThemeColors;
import passport.thirdparty.webview.LoginEventListener;
import passport.thirdparty.webview.SafeCallbackMarker;
import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.velreren.video.module.icommunication.Callback;

public final class ThirdPartyAuth implements Navigator.LoginRoute {


    @SuppressLint({"PackageManagerGetSignatures"})
    public static final boolean isQqInstalled(@NotNull Context context) {
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
        boolean installed;
        try {
            // Flag 64 is PackageManager.GET_SIGNATURES. An absent package throws
            // NameNotFoundException, which maps to false; a returned PackageInfo means the app is
            // installed.
            installed = context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 64) != null;
        } catch (PackageManager.NameNotFoundException ignored) {
            installed = false;
        }
        return installed;
    }

    @SuppressLint({"PackageManagerGetSignatures"})
    public static final boolean isWeiboInstalled(@NotNull Context context) {
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
        boolean installed;
        try {
            // Same installed check as isQqInstalled, applied to the Weibo package.
            installed = context.getPackageManager().getPackageInfo("com.sina.weibo", 64) != null;
        } catch (PackageManager.NameNotFoundException ignored) {
            installed = false;
        }
        return installed;
    }

    /**
     * Only the null check runs; the fragment is not kept.
     */
    public void attachHost(@NotNull android.support.v4.app.Fragment fragment) {
        if (fragment == null) {
            Intrinsics.checkNotNullParameter(null, "fragment");
            throw null;
        }
    }

    /**
     * All five clearing hooks have empty bodies.
     */
    public void clearAll() {
    }

    public void clearCache() {
    }

    public void clearSession() {
    }

    public void clearTokens() {
    }

    public void clearUserData() {
    }

    /**
     * Called before a mobile prefetch or authorization and when the nickname icon page opens; a
     * no-op like the clearing hooks.
     */
    public void refresh() {
    }

    /**
     * Finger-login hooks (FingerLoginHelper) and the session holder's start-up hook; no-ops like
     * refresh.
     */
    public void disableLogin() {
    }

    public void prepareFingerLogin() {
    }

    public void initialize() {
    }

    /**
     * Last-login shortcuts (PassportModuleFacade.getLastLoginType, LoginTypeOuterHelper,
     * PassportLoginUiImpl: way 29 is WeChat; way 4 is the one OneKeyLoginPresenter.loginWithQq
     * records, i.e. QQ); no-ops like the hooks above.
     */
    public void startWeixinLogin() {
    }

    public void startQuickLogin() {
    }

    @NotNull
    public ThemeColors createThemeColors() {
        // Each call builds a new ThemeColors, so callers never share an instance.
        return new ThemeColors();
    }

    /**
     * Activity results are not processed here; only data is checked for null.
     */
    public void handleActivityResult(int code, int result, @NotNull Intent data) {
        if (data == null) {
            Intrinsics.checkNotNullParameter(null, "data");
            throw null;
        }
    }

    /**
     * Login-way settings the other-way panels (psdk.v.OWV, the lite LiteOwvView) read while they
     * build their items. WeChat, QQ and Weibo (Sina) show when the passport switches' third-party
     * entries (third_login_entry, ShareSwitches) name them with show 1, else stay hidden; the one-tap login
     * is offered, no login way is excluded (-1), and no server order or extra way is configured.
     */
    public boolean isWechatLoginEnabled() {
        // Read from the shared login session holder on every call, so a change to its share
        // switches takes effect the next time a panel builds its items.
        return shown(passport.login.core.LoginSession.LoginSessionHolder.instance.shareSwitches.wechat);
    }

    public boolean isQqLoginEnabled() {
        return shown(passport.login.core.LoginSession.LoginSessionHolder.instance.shareSwitches.qqSdk);
    }

    public boolean isWeiboLoginEnabled() {
        return shown(passport.login.core.LoginSession.LoginSessionHolder.instance.shareSwitches.weiboSdk);
    }

    /**
     * Only show == 1 counts. A null entry or any other value, such as 0 or 2, hides the login way.
     */
    private static boolean shown(config.ShareSwitches.ActionConfig entry) {
        return entry != null && entry.show == 1;
    }

    public boolean isOnceLoginEnabled() {
        return true;
    }

    public int getDisableCode() {
        return -1;
    }

    @NotNull
    public String getShowSnsOrder() {
        return "";
    }

    @NotNull
    public String getOtherWay() {
        return "";
    }

    /** Panel hooks (SNS config load, Facebook login failure); no-ops like the hooks above. */
    public void loadSnsConfig() {
    }

    public void onFacebookLoginFailed() {
    }

    /**
     * These flags are fixed answers and read no configuration.
     */
    public boolean isFlagD() {
        return false;
    }

    public boolean isFlagE() {
        return false;
    }

    public boolean isFlagF() {
        return false;
    }

    public boolean isFlagG() {
        return false;
    }

    public boolean isFlagI() {
        return false;
    }

    public boolean isFlagJ() {
        return false;
    }

    public boolean isFlagK() {
        return false;
    }

    public boolean isFlagL() {
        return true;
    }

    public boolean isFlagM() {
        return false;
    }

    public boolean isFlagN() {
        return true;
    }

    public boolean isFlagO() {
        return false;
    }

    public boolean isFlagP() {
        return false;
    }

    public boolean isFlagQ() {
        return false;
    }

    public boolean isFlagR() {
        return false;
    }

    public boolean isFlagS() {
        return false;
    }

    public boolean isFlagT() {
        return false;
    }

    /**
     * Delegates to the static package check, so QQ is offered only when its app is installed.
     */
    public boolean isQqAvailable(@NotNull Context context) {
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
        return isQqInstalled(context);
    }


    /**
     * Returns true for any non-null context without a package lookup, unlike the QQ and Weibo
     * checks.
     */
    public boolean isWeixinInstalled(@NotNull Context context) {
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
        return true;
    }

    public boolean isWeiboAvailable(@NotNull Context context) {
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
        return isWeiboInstalled(context);
    }

    /**
     * The body is empty, so code and callback are ignored.
     */
    public void notifyCallback(int code, @Nullable Callback<?> callback) {

    }

    /**
     * Rejects a null bean or callback, then returns without calling the callback.
     */
    public void requestBean(int code, @NotNull PooledParcelable bean, @NotNull HttpCallback<PooledParcelable> callback) {
        if (bean == null) {
            Intrinsics.checkNotNullParameter(null, "passportExBean");
            throw null;
        }
        if (callback == null) {
            Intrinsics.checkNotNullParameter(null, "iCallback");
            throw null;
        }
    }

    /**
     * Checks only url and cb for null; flag and code are not read, and cb is not called.
     */
    public void requestString(@NotNull String url, boolean flag, int code, @NotNull Callback<String> cb) {
        if (url == null) {
            Intrinsics.checkNotNullParameter(null, "s");
            throw null;
        }
        if (cb == null) {
            Intrinsics.checkNotNullParameter(null, "callback");
            throw null;
        }
    }

    @Nullable
    public PayConfig getPayConfig() {
        // No pay configuration is offered, so callers get null.
        return null;
    }

    @NotNull
    public String getWeixinAppId() {
        return "YOUR_WECHAT_APP_ID";
    }


    /**
     * Starts a QQ login whose result AuthResultCallback saves as an auth token under login way 4.
     */
    public void loginWithQq(@NotNull Context context, @NotNull LoginEventListener view, @NotNull SafeCallbackMarker presenter) {
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
        if (view == null) {
            Intrinsics.checkNotNullParameter(null, "view");
            throw null;
        }
        if (presenter == null) {
            Intrinsics.checkNotNullParameter(null, "presenter");
            throw null;
        }

        // Set callback
        QQLoginHolder holder = QQLoginHolder.holder;
        // Weak references keep the callback in the shared holder from holding the view or
        // presenter alive after their page is gone.
        WeakReference<LoginEventListener> viewRef = new WeakReference<>(view);
        WeakReference<SafeCallbackMarker> presenterRef = new WeakReference<>(presenter);
        AuthResultCallback callback = new AuthResultCallback(4, viewRef, presenterRef);
        // The callback is set before the activity starts, so it is in place before any result can
        // arrive; it overwrites any callback an earlier, unfinished login left behind.
        holder.callback = callback;

        // Start Activity
        Intent intent = new Intent(context, com.iqiyi.flag.login.sdklogin.QQAuthActivity.class);
        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an
        // activity from a non-Activity context such as an application context.
        context.startActivity(intent.setFlags(268435456));
    }

    public void loginWithWeibo(@NotNull Context context, @NotNull LoginEventListener view, @NotNull SafeCallbackMarker presenter) {
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
        if (view == null) {
            Intrinsics.checkNotNullParameter(null, "view");
            throw null;
        }
        if (presenter == null) {
            Intrinsics.checkNotNullParameter(null, "presenter");
            throw null;
        }

        // Set callback
        QQLoginHolder holder = QQLoginHolder.holder;
        WeakReference<LoginEventListener> viewRef = new WeakReference<>(view);
        WeakReference<SafeCallbackMarker> presenterRef = new WeakReference<>(presenter);
        // Login way 2 is used here. The slot is shared with QQ, so a Weibo start replaces a
        // pending QQ callback and the reverse.
        AuthResultCallback callback = new AuthResultCallback(2, viewRef, presenterRef);
        holder.callback = callback;

        // Start Activity
        Intent intent = new Intent(context, WbAuthActivity.class);
        // Same new-task flag as the QQ start, for the same reason.
        context.startActivity(intent.setFlags(268435456));
    }

    /**
     * A QQ login for callers that want the raw result bundle rather than a saved token; with a
     * null callback the result is discarded.
     */
    public void loginWithQqCallback(@NotNull Context context, @Nullable HttpCallback<Bundle> callback) {
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }

        // Set callback
        QQLoginHolder holder = QQLoginHolder.holder;
        BundleCallback bundleCallback = new BundleCallback(callback);
        holder.callback = bundleCallback;

        // Start Activity
        Intent intent = new Intent(context, com.iqiyi.flag.login.sdklogin.QQAuthActivity.class);
        context.startActivity(intent.setFlags(268435456));
    }


        /**
         * Xiaomi single sign-on: the access token that the Xiaomi account SDK grants goes to sHandler
         * as message 123, the message that LoginHandler turns into the open id request.
         */
        public void startSsoAuth(long appId, @NotNull String redirectUri, @NotNull android.app.Activity mActivity, @NotNull Handler sHandler) {
        if (redirectUri == null) {
            Intrinsics.checkNotNullParameter(null, "redirectUri");
            throw null;
        }
        if (mActivity == null) {
            Intrinsics.checkNotNullParameter(null, "mActivity");
            throw null;
        }
        if (sHandler == null) {
            Intrinsics.checkNotNullParameter(null, "sHandler");
            throw null;
        }
        // The token is the message object; sendToTarget delivers the message on the thread of
        // sHandler's looper.
        sHandler.obtainMessage(123, com.xiaomi.account.XiaomiAccount.accessToken(mActivity, appId, redirectUri)).sendToTarget();
    }
}
