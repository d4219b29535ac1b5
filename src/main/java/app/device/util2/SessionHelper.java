/*
 * Static entry points around the current login session. Handlers and API proxies live in the
 * UserTrackerHolder singleton; the current user record lives in TrackerStore.trackerInfo. Getters
 * that find a required slot empty run LazyPassportInit.init() and then read the slot again. User
 * data comes from local storage in the main process and from PsdkContentProvider in any other
 * process. The account getters all gate on isLoginState and read fields of loginResponse.
 * saveUserInfo is the write path: it compares the new record with the stored one, swaps it in,
 * broadcasts a user-changed intent when fields differ, and persists the VIP flag.
 */
package app.device.util2;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.iqiyi.passportsdk.internal.ipc.PsdkContentProvider;
import com.iqiyi.psdk.base.iface.IPBAPI;

import passport.module.LazyPassportInit;
import app.account.callback.ActionListener;
import navigation.Lifecycle;
import navigation.Navigator;
import navigation.Renderer;
import navigation.Router;
import app.http.request.HttpCallback;
import app.http.request.HttpRequest;
import app.http.request.HttpSender;
import org.velreren.context.EltaRio;
import app.device.model.UserInfo2;
import app.passport.helper.LoginNavigator;
import app.logout.LogoutPushHandler;
import account.callback.CheckAccountCallback;
import passport.helper.LogUtil;
import passport.helper.LoginInfo;
import passport.helper.PassportUtils;
import passport.login.LoginRetryCallback;
import passport.login.PassportLoginManager;
import passport.pingback.PassportPingback;
import app.passport.http.api.ApiProxyHandler;
import app.passport.http.api.PassportHttpProxy;
import e.k.r.tracker.TrackerStore;
import e.k.r.tracker.UserTrackerHolder;
import app.util.StringUtils;
import lib.base.storage.PreferenceHelper;
import app.plugin.util.PluginUtils;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 上下文方法
 */
public final class SessionHelper {
    public static LogoutPushHandler.LogoutPushReceiver requestManager;
    public static LoginNavigator configHolder;

    /**
     * Caches the isMainProcess result; it stays null until the first call computes it from the
     * context.
     */
    public static Boolean mainProcess;
    /**
     * PassportSDK上下文
     */
    public static Context context;

    /**
     * Builds a dynamic proxy for the interface, with every method call routed to a new
     * ApiProxyHandler, and stores it under the interface's fully qualified name. Registering the
     * same interface again replaces the earlier proxy. The attributes map is created here on first
     * use.
     */
    public static void registerProxy(Class iface) {
        UserTrackerHolder holder = UserTrackerHolder.getInstance();
        if (holder.attributes == null) {
            holder.attributes = new HashMap<>();
        }
        holder.attributes.put(iface.getName(), Proxy.newProxyInstance(
                iface.getClassLoader(),
                new Class[]{iface},
                new ApiProxyHandler()
        ));
    }

    /**
     * Looks the proxy up by iface.getName(), so the interface must have been registered through
     * registerProxy (directly or from init). The unchecked cast holds because registerProxy stores
     * a proxy built for exactly that interface under that name.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getProxy(Class<T> iface) {
        UserTrackerHolder holder = UserTrackerHolder.getInstance();
        if (holder.attributes == null) {
            // init is expected to fill attributes. An interface that was never registered yields
            // null.
            LazyPassportInit.init();
        }
        return (T) holder.attributes.get(iface.getName());
    }

    /**
     * Like the other lazy getters, this only triggers init when the slot is null and then returns
     * whatever the slot holds afterwards.
     */
    public static Router getUserStore() {
        UserTrackerHolder holder = UserTrackerHolder.getInstance();
        if (holder.cache == null) {
            LazyPassportInit.init();
        }
        return holder.cache;
    }

    public static Navigator getDataStore() {
        UserTrackerHolder holder = UserTrackerHolder.getInstance();
        if (holder.store == null) {
            LazyPassportInit.init();
        }
        return holder.store;
    }

    /**
     * 网络请求处理器
     */
    public static HttpSender getNetworkExecutor() {
        // Unlike the other holder getters, this does not call init; it creates a PassportHttpProxy
        // on first use and caches it in holder.session for later calls.
        UserTrackerHolder holder = UserTrackerHolder.getInstance();
        if (holder.session == null) {
            holder.session = new PassportHttpProxy();
        }
        return holder.session;
    }

    /**
     * 三方登录平台
     */
    public static int getSnsLoginType() {
        // Stays -1 when called outside the main process or when reading the login manager throws a
        // RuntimeException, which is logged rather than propagated.
        int res = -1;
        try {
            if (isMainProcess()) {
                res = PassportLoginManager.getInstance().loginType;
            } else {
                LogUtil.log("isEmailActivite", "this IPassportAction can only access in main process");
            }
        } catch (RuntimeException e) {
            PluginUtils.logException(e);
        }
        return res;
    }

    /**
     * The authcookie of the logged-in user, or null when logged out.
     */
    public static String getAuthcookie() {
        UserInfo2 userInfo2 = getCurrentUserInfo();
        String authcookie = null;
        if (isLoginState(userInfo2)) {
            authcookie = userInfo2.loginResponse.cookieQencry;
        }
        return authcookie;
    }

    /**
     * 获取用户ICON
     */
    public static String getUserIcon() {
        // Returns loginResponse.district. Like the getters around it, it yields null whenever the
        // user is not in LOGIN state.
        String icon = null;
        UserInfo2 userInfo2 = getCurrentUserInfo();
        if (isLoginState(userInfo2)) {
            icon = userInfo2.loginResponse.district;
        }
        return icon;
    }

    /**
     * 获取显示的用户名
     */
    public static String getUserName() {
        String name = null;
        UserInfo2 userInfo2 = getCurrentUserInfo();
        if (isLoginState(userInfo2)) {
            name = userInfo2.loginResponse.city;
        }
        return name;
    }

    /**
     * 获取用户账号，未登录时返回空串
     */
    public static String getUserAccount() {
        // Starts from an empty string rather than null, so callers such as getPrefsName can append
        // the result without a null check.
        String uid = "";
        UserInfo2 userInfo2 = getCurrentUserInfo();
        if (isLoginState(userInfo2)) {
            uid = userInfo2.loginResponse.uid;
        }
        return uid;
    }

    /**
     * Returns loginResponse.uname, or null when logged out.
     */
    public static String getUserEmail() {
        String email = null;
        UserInfo2 userInfo2 = getCurrentUserInfo();
        if (isLoginState(userInfo2)) {
            email = userInfo2.loginResponse.uname;
        }
        return email;
    }

    /**
     * The logged-in user's bound phone (loginResponse.phone, which the bind and replace-phone flows
     * update), or null when logged out.
     */
    public static String getUserPhone() {
        String phone = null;
        UserInfo2 userInfo2 = getCurrentUserInfo();
        if (isLoginState(userInfo2)) {
            phone = userInfo2.loginResponse.phone;
        }
        return phone;
    }

    /**
     * 保存的认证token
     */
    public static String getAuthToken() {
        // Reads loginResponse.countryCode; isTokenMissing and userInfoChanged examine the same
        // field.
        String token = null;
        UserInfo2 userInfo2 = getCurrentUserInfo();
        if (isLoginState(userInfo2)) {
            token = userInfo2.loginResponse.countryCode;
        }
        return token;
    }

    /**
     * 获取用户秘钥
     */
    public static String getUserSecret() {
        // Returns loginResponse.province, or null when logged out.
        String secrets = null;
        UserInfo2 userInfo2 = getCurrentUserInfo();
        if (isLoginState(userInfo2)) {
            secrets = userInfo2.loginResponse.province;
        }
        return secrets;
    }

    /**
     * 获取全局处理器
     */
    public static Lifecycle getConfig() {
        UserTrackerHolder holder = UserTrackerHolder.getInstance();
        if (holder.config == null) {
            LazyPassportInit.init();
        }
        return holder.config;
    }

    /**
     * 获取处理器
     */
    public static Renderer getAccountCache() {
        UserTrackerHolder holder = UserTrackerHolder.getInstance();
        if (holder.listener == null) {
            LazyPassportInit.init();
        }
        return holder.listener;
    }

    /**
     * 获取用户信息，主进程读本地存储，其他进程经 ContentProvider 查询
     */
    public static UserInfo2 getCurrentUserInfo() {
        // In the main process the stored record is returned itself, so changes made to it act on
        // the live session state. Init runs when store.strategy is null. If no record exists yet,
        // an empty UserInfo2 is created and kept, so a null is never returned on this path.
        if (isMainProcess()) {
            TrackerStore store = TrackerStore.getInstance();
            if (store.strategy == null) {
                LazyPassportInit.init();
            }
            if (store.trackerInfo == null) {
                store.trackerInfo = new UserInfo2();
            }
            return store.trackerInfo;
        }
        return PsdkContentProvider.queryUserInfo();
    }

    /**
     * Copies the four VIP fields under the store's read lock and evaluates them after unlocking.
     * The result is true only when type is "1", status is "1", and endTime is empty or a positive
     * integer. For example, type "1", status "1" and endTime "0" gives false, because
     * isValidPhone("0") is false. Without a vip record, type stays null and the result is false.
     */
    public static boolean isAutoLoginAllowed(UserInfo2 loginResponse) {
        boolean res;
        ReentrantReadWriteLock.ReadLock rLock = TrackerStore.getInstance().getReadLock();
        String code = null;
        String type = null;
        String status = null;
        String endTime = null;
        rLock.lock();
        try {
            if (loginResponse.loginResponse != null && loginResponse.loginResponse.vip != null) {
                code = loginResponse.loginResponse.vip.code;
                type = loginResponse.loginResponse.vip.type;
                status = loginResponse.loginResponse.vip.status;
                endTime = loginResponse.loginResponse.vip.endTime;
            }
        } finally {
            rLock.unlock();
        }
        res = "1".equals(type) && "1".equals(status) && isValidPhone(endTime);
        return res;
    }

    /**
     * 联网获取用户信息 默认策略
     *
     * @param callback 回调，未登录时回调失败
     */
    public static void refreshUserInfo(@NonNull final ActionListener callback) {
        // logoutFromSavedInfo runs before the login check, so isLoggedIn sees whatever state that
        // call leaves behind.
        final PassportLoginManager instance = PassportLoginManager.getInstance();
        instance.logoutFromSavedInfo();
        if (isLoggedIn()) {
            // The callback is wrapped in a LoginRetryCallback bound to this manager instance, and
            // the current authcookie is what the fetch uses.
            instance.fetchUserInfoDefault(getAuthcookie(), new LoginRetryCallback(instance, callback));
        } else if (callback != null) {
            // A logged-out user gets onFailure with two empty strings instead of a network call.
            callback.onFailure("", "");
        }
    }

    /**
     * 检测账号
     *
     * @param area        区号
     * @param phoneNumber 手机号码
     * @param callback    http回调
     */
    public static void checkAccount(String area, String phoneNumber, HttpCallback<Boolean> callback) {
        // The shared LoginInfo singleton is cleared and refilled before the request, and
        // CheckAccountCallback receives that same instance. A concurrent check would therefore
        // overwrite these fields.
        LoginInfo loginInfo = LoginInfo.instance;
        loginInfo.clear();
        loginInfo.onUpdate("pverify");
        loginInfo.setUserName("psms");
        loginInfo.setToken("check_account.action");
        PassportPingback.sendVerifyBegin("");
        HttpRequest httpRequest = getProxy(IPBAPI.class).checkAccount(area, phoneNumber, "1");
        // The callback is attached before send, so the executor sees the complete request.
        httpRequest.callback = new CheckAccountCallback(loginInfo, callback);
        getNetworkExecutor().send(httpRequest);
    }

    /**
     * 检查是否是VIP用户
     *
     * @return 是否是VIP用户
     */
    public static boolean isSessionValid() {
        // Delegates to isAutoLoginAllowed, so "VIP" here means that the main vip record has type
        // "1", status "1" and a usable endTime.
        return isAutoLoginAllowed(getCurrentUserInfo());
    }

    /**
     * 是否已登录
     *
     * @return boolean (true:已登录，false：未登录)
     */
    public static boolean isLoggedIn() {
        return (getCurrentUserInfo().userStatus == UserInfo2.UserStatus.LOGIN);
    }

    /**
     * 是否缺少token，未登录时抛出异常
     *
     * @return boolean (true:token不存在，false: token存在)
     */
    public static boolean isTokenMissing() {
        // Callers must ensure a login first; a logged-out state raises a RuntimeException instead
        // of returning a value.
        if (!isLoggedIn()) {
            throw new RuntimeException("please login first");
        } else {
            return TextUtils.isEmpty(getCurrentUserInfo().loginResponse.countryCode);
        }
    }

    /**
     * 是否受限制
     *
     * @return boolean (true:受限，false:不受限)
     */
    public static boolean isAccountRestricted() {
        // Defaults to true, so a logged-out user counts as restricted.
        boolean res = true;
        UserInfo2 userInfo2 = getCurrentUserInfo();
        if (isLoginState(userInfo2)) {
            String extraInfo = userInfo2.loginResponse.extraInfo;
            // A logged-in user with an empty extraInfo counts as unrestricted.
            if (PassportUtils.isEmptyOrNull(extraInfo)) {
                return false;
            }
            // Requires extraInfo to hold at least 14 characters; a shorter non-empty string makes
            // substring throw StringIndexOutOfBoundsException. Characters 12 and 13 decide the
            // result: "00" or "10" means unrestricted, and any other pair keeps the result true.
            String code = extraInfo.substring(12, 14);
            switch (code) {
                case "00":
                    res = false;
                    break;
                case "10":
                    res = false;
                    break;
                default:
                    break;
            }
        }
        return res;
    }

    /**
     * 直接退出
     */
    public static void logout() {
        logoutWithReason(false, UserInfo2.UserStatus.LOGOUT);
    }

    /**
     * 如果原VIP状态0，修改成状态1
     */
    public static void updateFlagIfNeeded() {
        // Both variables come from getCurrentUserInfo. In the main process they are the same
        // stored object, so the check reads the record that is then modified and saved.
        UserInfo2 vipUserInfo = getCurrentUserInfo();
        UserInfo2 loginBaseResponse = getCurrentUserInfo();
        boolean needUpdate = false;
        //是否在登录状态
        if (isLoginState(loginBaseResponse)) {
            if (loginBaseResponse.loginResponse.vip != null) {
                // Only the main vip record is examined; tennisVip, funVip and sportVip are left
                // untouched.
                if ("0".equals(loginBaseResponse.loginResponse.vip.status)) {
                    needUpdate = true;
                }
            }
        }
        //保存最新信息
        if (needUpdate) {
            vipUserInfo.loginResponse.vip.status = "1";
            // updateBI is false here. The status change from "0" to "1" makes vipInfoChanged
            // report a change, so saveUserInfo broadcasts the user-changed intent.
            SessionHelper.saveUserInfo(vipUserInfo, false);
        }
    }

    public static boolean isDefaultClient(String licClientId) {
        // True for exactly three client ids and false for any other value, including null.
        return "pcw".equals(licClientId) || "ios_h5".equals(licClientId) || "android_h5".equals(licClientId);
    }

    /**
     * 获取用户的拷贝
     *
     * @return User 用户信息
     */
    @SuppressWarnings("unused")
    public static UserInfo2 getUserInfoCopy() {
        // Returns the clone of the current record. In the main process, changes to the clone leave
        // the stored record untouched, as far as clone copies it.
        return getCurrentUserInfo().clone();
    }

    /**
     * 获取处理器
     *
     * @return IPBAPI api 处理器
     */
    public static IPBAPI getApi() {
        return getProxy(IPBAPI.class);
    }

    /**
     * SharedPreferences 名称，登录时拼接用户账号
     */
    public static String getPrefsName() {
        String name = "";
        if (SessionHelper.isLoggedIn()) {
            // A logged-in account "123" yields the base name with "123" appended, which gives each
            // account its own preference file.
            name = StringUtils.newBuilder("com.iqiyi.passportsdk.SharedPreferences").append(getUserAccount()).toString();
        } else {
            name = "com.iqiyi.passportsdk.SharedPreferences";
        }
        return name;
    }

    /**
     * 是否主进程
     *
     * @return boolean (true:主进程，false:非主进程)
     */
    public static boolean isMainProcess() {
        if (mainProcess == null) {
            // Needs a non-null context on first call. The result is then cached for the rest of
            // the process, so later changes to the context field have no effect on it.
            mainProcess = getContext().getPackageName().equals(PassportUtils.getDeviceUuid(getContext()));
        }
        return mainProcess;
    }

    public static void saveIntPref(String key, int value, String prefsName) {
        Context app = getContext();
        // With no context, no file name or no key, the write falls back to
        // PluginUtils.putIntPreference, which takes no file name.
        if (app == null || TextUtils.isEmpty(prefsName) || TextUtils.isEmpty(key)) {
            PluginUtils.putIntPreference(app, key, value, false);
            return;
        }
        PreferenceHelper preference = PreferenceHelper.getInstance(app, prefsName);
        if (preference != null) {
            preference.putInt(key, value, false);
        }
    }

    public static void saveLongPref(String key, long value, String prefsName) {
        Context app = getContext();
        if (app == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(prefsName)) {
            // Unlike the int and boolean variants, an empty prefsName redirects the write to the
            // "default_sharePreference" file, and a missing context or empty key writes nothing at
            // all.
            if (app != null && !TextUtils.isEmpty(key)) {
                PreferenceHelper preference = PreferenceHelper.getInstance(app, "default_sharePreference");
                if (preference != null) {
                    preference.putLong(key, value, false);
                }
            }
        } else {
            PreferenceHelper preference = PreferenceHelper.getInstance(app, prefsName);
            if (preference != null) {
                preference.putLong(key, value, false);
            }
        }

    }

    public static void saveBooleanPref(String key, boolean value, String prefsName) {
        Context app = getContext();
        if (app == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(prefsName)) {
            PluginUtils.putBooleanPreference(app, key, value, false);
            return;
        }
        PreferenceHelper preference = PreferenceHelper.getInstance(app, prefsName);
        if (preference != null) {
            preference.putBoolean(key, value, false);
        }

    }

    public static void saveStringPref(String key, String value, String prefsName) {
        PluginUtils.putStringPreference(getContext(), key, value, prefsName);
    }

    /**
     * Identical to saveStringPref; the two names exist side by side for callers.
     */
    public static void putStringPref(String key, String value, String prefsName) {
        saveStringPref(key, value, prefsName);
    }

    /**
     * Fetches the user info for this authcookie and handles it as a login; the listener (may be
     * null) hears the result.
     */
    public static void loadWithCallback(String authCookie, ActionListener callback) {
        PassportLoginManager.getInstance().fetchUserInfoDefault(authCookie, callback);
    }

    /**
     * The UI handler, the same object getDataStore returns; callers cast it to PassportUiHandler.
     */
    public static Navigator getUiHandler() {
        return getDataStore();
    }

    public static int getIntPref(String key, int defaultValue, String prefsName) {
        return PluginUtils.getIntPreferenceFrom(getContext(), key, defaultValue, prefsName);
    }

    public static long getLongPref(String key, long defaultValue, String prefsName) {
        return PluginUtils.getLongPreference(getContext(), key, defaultValue, prefsName);
    }

    public static boolean getBooleanPref(String key, boolean defaultValue, String prefsName) {
        return PluginUtils.getBooleanPreferenceFrom(getContext(), key, defaultValue, prefsName);
    }

    public static Context getContext() {
        // An explicitly set context takes precedence over EltaRio.appContext.
        return (context == null) ? EltaRio.appContext : context;
    }

    public static boolean isLoginState(UserInfo2 userInfo2) {
        return (userInfo2.userStatus == UserInfo2.UserStatus.LOGIN);
    }

    @SuppressWarnings("deprecation")
    public static void sendRequest0(String type, ActionListener listener) {
        // Shorthand for sendRequest with callBack false and an empty uid.
        sendRequest(type, false, "", listener);
    }

    /**
     * 联网获取用户信息
     */
    public static void sendRequest(String type, boolean callBack, String uid, ActionListener listener) {
        final PassportLoginManager instance = PassportLoginManager.getInstance();
        instance.fetchUserInfo(type, callBack, uid, listener);
    }

    /**
     * 参数为空或为正整数时返回 true
     *
     * @param value 参数
     */
    public static boolean isValidPhone(String value) {
        // Null or empty input counts as valid. Otherwise the value must parse to an integer above
        // zero: "30" gives true, while "0", "-5" and "abc" give false; the last case through the
        // caught NumberFormatException.
        if (PassportUtils.isEmptyOrNull(value)) {
            return true;
        }
        try {
            return PassportUtils.toInt(value) > 0;
        } catch (NumberFormatException ignored) {

        }
        return false;
    }

    public static void setSnsLoginType(int loginType) {
        // The value is set in memory and then persisted under SNS_LOGIN_TYPE in the base
        // preference file, the name getPrefsName uses when logged out, not in a per-account file.
        PassportLoginManager.getInstance().loginType = loginType;
        saveIntPref("SNS_LOGIN_TYPE", loginType, "com.iqiyi.passportsdk.SharedPreferences");
    }

    public static String getStringPref(String key, String defValue, String prefsName) {
        return PluginUtils.getStringPreferenceFrom(getContext(), key, defValue, prefsName);

    }

    /**
     * @param callback ActionListener 退出登录回调类
     */
    public static void logoutWithCallback(final boolean tye, @NonNull final ActionListener callback) {
        final PassportLoginManager instance = PassportLoginManager.getInstance();
        // The tye flag and the callback are passed through unchanged to authenticateInsecure,
        // which performs the logout.
        instance.authenticateInsecure(tye, callback);
    }

    public static void logoutWithReason(boolean bol, UserInfo2.UserStatus reason) {
        PassportLoginManager instance = PassportLoginManager.getInstance();
        // logout() calls this with false and LOGOUT; other callers can record a different status
        // as the reason.
        instance.logout2(bol, reason);
    }

    @SuppressWarnings("deprecation")
    public static void sendQuery(String token, ActionListener listener) {
        // Delegates to renewAuthCookie with the token and listener, passing false as its third
        // argument.
        PassportLoginManager.getInstance().renewAuthCookie(token, listener, false);
    }

    /**
     * 保存用户信息
     *
     * @param loginResponse 用户信息loginResponse
     * @param updateBI      是否需要更新信息
     */
    public static void saveUserInfo(UserInfo2 loginResponse, boolean updateBI) {
        boolean isLoggedInBoolean;
        TrackerStore store = TrackerStore.getInstance();
        // The previous record is captured before setTrackerInfo replaces it; the broadcast and the
        // change checks below depend on this old value.
        final UserInfo2 originUserInfo = store.trackerInfo;
        String from;
        if (originUserInfo == null || originUserInfo.loginResponse == null) {
            from = null;
        } else {
            // The old authcookie is passed to syncCookieIfNeeded so it can be compared against the
            // new record.
            from = originUserInfo.loginResponse.cookieQencry;
        }

        // True only when both the old and the new record are in LOGIN state; it selects the extra
        // logout notification below.
        isLoggedInBoolean = originUserInfo != null && originUserInfo.userStatus == UserInfo2.UserStatus.LOGIN && loginResponse.userStatus == UserInfo2.UserStatus.LOGIN;

        // Example: if the stored retryCount is 3 and the response carries 0, the new record keeps
        // 3; any other difference keeps the incoming value.
        if (loginResponse.loginResponse != null && originUserInfo != null && store.trackerInfo.loginResponse != null &&
                loginResponse.loginResponse.retryCount != store.trackerInfo.loginResponse.retryCount) {
            if (loginResponse.loginResponse.retryCount == 0 && store.trackerInfo.loginResponse.retryCount != 0) {
                loginResponse.loginResponse.retryCount = store.trackerInfo.loginResponse.retryCount;// 如果接口返回的为0 且原来数据有值则沿用
            }
        }
        // Change detection must run before setTrackerInfo replaces store.trackerInfo, because it
        // compares against the old record. The checks run in order: identity fields, then the four
        // VIP records, then the VIP list. Once one reports a change, the later ones are skipped.
        boolean userChanged = originUserInfo == null || userInfoChanged(loginResponse.loginResponse, originUserInfo.loginResponse);
        if (!userChanged) {
            userChanged = isVipChanged(loginResponse.loginResponse, originUserInfo.loginResponse);
        }
        if (!userChanged) {
            userChanged = isVipListChanged(loginResponse.loginResponse, originUserInfo.loginResponse);
        }
        store.setTrackerInfo(loginResponse, true);
        PassportLoginManager.getInstance().syncCookieIfNeeded(from, loginResponse, updateBI);

        if (userChanged) {
            // The broadcast carries the record now in the store as the new user and the captured
            // old record as the last user; the old record may be null.
            UserInfo2 currentInfo = store.trackerInfo;
            Intent intent = new Intent("com.iqiyi.passportsdk.ACTION_CURRENT_USER_CHANGED");
            intent.putExtra("com.iqiyi.passportsdk.EXTRA_NEW_USER", currentInfo);
            intent.putExtra("com.iqiyi.passportsdk.EXTRA_LAST_USER", originUserInfo);
            store.provider.sendBroadcast(intent);

            if (isLoggedInBoolean) {
                // Fires only when the user changed while staying logged in on both sides.
                PassportLoginManager.getInstance().notifyLogoutEvent();
            }
        }
        // 将 VIP 状态保存到 sp 文件
        saveBooleanPref("IS_VIP", isSessionValid(), "bi4sdk");
    }

    private static boolean textChanged(String newValue, String oldValue) {
        // Null and empty count as equal: (null, "") gives false, while ("a", null) and ("a", "b")
        // give true.
        return TextUtils.isEmpty(newValue) ? !TextUtils.isEmpty(oldValue) : !newValue.equals(oldValue);
    }

    private static boolean isVipListChanged(UserInfo2.LoginResponse newInfo, UserInfo2.LoginResponse oldInfo) {
        // Only reached when userInfoChanged found both records non-null.
        List<UserInfo2.VipListBean> oldVipList = oldInfo.vipList;
        List<UserInfo2.VipListBean> newVipList = newInfo.vipList;
        //上一个List&&这个List都为null
        if (oldVipList == null && newVipList == null) {
            return false;
        }
        //这两个有一个为null||这链表长度不相等
        if (newVipList == null || oldVipList == null || oldVipList.size() != newVipList.size()) {
            return true;
        }
        int size = oldVipList.size();
        for (int i = 0; i < size; i++) {
            // Elements are compared by position with equals, so the same items in a new order,
            // [A,B] against [B,A], count as a change.
            if (!oldVipList.get(i).equals(newVipList.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Like isVipListChanged, this runs only after userInfoChanged found both records non-null. A
     * VIP kind null on one side only counts as a change.
     */
    private static boolean isVipChanged(UserInfo2.LoginResponse newInfo, UserInfo2.LoginResponse oldInfo) {
        return vipInfoChanged(newInfo.vip, oldInfo.vip)
                || vipInfoChanged(newInfo.tennisVip, oldInfo.tennisVip)
                || vipInfoChanged(newInfo.funVip, oldInfo.funVip)
                || vipInfoChanged(newInfo.sportVip, oldInfo.sportVip);
    }

    private static boolean userInfoChanged(UserInfo2.LoginResponse newInfo, UserInfo2.LoginResponse oldInfo) {
        // 任一为空（包括两者都为空）都视为已变化
        if (newInfo == null || oldInfo == null) {
            return true;
        }
        return textChanged(newInfo.cookieQencry, oldInfo.cookieQencry)
                || textChanged(newInfo.uname, oldInfo.uname)
                || textChanged(newInfo.city, oldInfo.city)
                || textChanged(newInfo.skin, oldInfo.skin)
                || textChanged(newInfo.countryCode, oldInfo.countryCode)
                || textChanged(newInfo.company, oldInfo.company);
    }

    private static boolean vipInfoChanged(UserInfo2.VipBase newVip, UserInfo2.VipBase oldVip) {
        // 仅一方为空视为已变化，两者都为空视为未变化
        if (newVip == null || oldVip == null) {
            return newVip != oldVip;
        }
        // Five text fields are compared with textChanged; any other VipBase field is ignored when
        // detecting a change.
        return textChanged(newVip.status, oldVip.status)
                || textChanged(newVip.vType, oldVip.vType)
                || textChanged(newVip.type, oldVip.type)
                || textChanged(newVip.deadline, oldVip.deadline)
                || textChanged(newVip.endTime, oldVip.endTime);
    }
}
