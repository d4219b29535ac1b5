/*
 * Exposes the current account's passport state and account actions through one facade class built
 * on PassportCommunication. Most query methods take the UserInfo2 that SessionHelper holds and
 * return a default when the user is not in login state. Otherwise they compare status, vType, code
 * or autoRenew strings on one of the vip, funVip, sportVip or tennisVip entries of its
 * loginResponse, and some of those reads hold TrackerStore's read lock. Action methods build an
 * HttpRequest through PassportUtils.api(), attach a wrapper callback and enqueue it on
 * SessionHelper's network executor. Other actions start login activities, store listeners and
 * pending tasks on the shared LoginSession instance, or forward to the passport_extra module.
 * Per-uid lookups search the current login response and then the cached ones.
 */
package passport.module;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.webkit.CookieManager;

import core.app.vision.ar.util.PassportUtils;
import passport.login.PassportLoginManager;
import passport.pingback.PassportPingback;
import passport.helper.LogUtil;
import app.util.StringUtils;
import passport.helper.TraceBuffer;
import passport.helper.YouthModeConfig;
import app.sync.PassportConfig;
import app.sync.PassportCoreImpl;
import app.sync.PassportUiHandler;
import app.sync.ThirdPartyAuth;
import ui.dialog.LogoutFragment;
import app.passport.module.api.IPageListener;
import app.passport.module.api.IPageParams;
import navigation.Router;
import navigation.Navigator;
import app.http.request.HttpCallback;
import app.http.request.HttpRequest;
import app.http.request.PassportSignHelper;
import thirdparty.finger.FingerLoginHelper;
import thirdparty.finger.FingerLoginTask;
import thirdparty.parser.DataParser;
import app.zalvofen.ZalvofenSdkLauncher;
import e.k.r.i.sign.SignChecker;
import passport.login.core.LoginManager;
import passport.login.core.LoginSession;
import app.account.callback.PassportManager;
import app.device.model.PooledParcelable;
import app.device.model.UserInfo2;
import app.passport.module.timeout.TimeoutHelper;
import e.k.r.tracker.TrackerStore;
import app.passport.helper.LoginLogger;
import app.passport.helper.PassportUtilsKt;
import passport.youth.callback.YouthEmptyResultCallback;
import passport.youth.callback.YouthEmptyResultLogCallback;
import passport.youth.callback.YouthRawResultCallback;
import passport.youth.callback.YouthSecretCallback;
import passport.youth.callback.YouthDataCallback;
import app.device.util2.SessionHelper;
import app.login.finger.FingerCheckCallback;
import app.login.helper.LoginTypeOuterHelper;
import app.plugin.util.PluginUtils;
import app.login.prefetch.CallbackClickListener;
import app.login.prefetch.PassportHelper;
import module.api.passport.PassportExtraApi;

import org.json.JSONObject;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.android.video.ui.account.login.finger.PassportFingerLoginActivity;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.v2.ModuleManager;

import java.util.Iterator;
import java.util.concurrent.locks.ReentrantLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Declares no fields. Everything it reads or writes lives in SessionHelper,
 * LoginSession.LoginSessionHolder.instance, TrackerStore, LoginLogger and the other helpers it
 * calls, so two instances of this class see the same state.
 */
public class PassportModuleFacade extends PassportCommunication {
   public PassportModuleFacade() {
   }

   /**
    * True only for a user in login state whose funVip entry has status "0" or "2". A missing
    * funVip or a logged-out session gives false. The second comparison reads the same funVip
    * object again through userInfo.loginResponse.
    */
   public boolean isVip() {
      UserInfo2 userInfo = SessionHelper.getCurrentUserInfo();
      if (SessionHelper.isLoginState(userInfo)) {
         UserInfo2.VipBase funVip = userInfo.loginResponse.funVip;
         if (funVip != null && ("0".equals(funVip.status) || "2".equals(userInfo.loginResponse.funVip.status))) {
            return true;
         }
      }

      return false;
   }

   /**
    * Narrower than isVip: only funVip status "2" counts, so status "0" gives false here but true
    * in isVip.
    */
   public boolean isVipOnly() {
      UserInfo2 userInfo = SessionHelper.getCurrentUserInfo();
      if (SessionHelper.isLoginState(userInfo)) {
         UserInfo2.VipBase funVip = userInfo.loginResponse.funVip;
         if (funVip != null && "2".equals(funVip.status)) {
            return true;
         }
      }

      return false;
   }

   /**
    * Java binds && tighter than ||, so the test reads (vip matches) or (tennisVip matches). For
    * example, vip null and tennisVip.code "A00301" gives true. The funVip and sportVip entries are
    * not checked.
    */
   public boolean hasVipCodeA00301() {
      UserInfo2 userInfo = SessionHelper.getCurrentUserInfo();
      boolean loginState = SessionHelper.isLoginState(userInfo);
      boolean result = false;
      if (loginState) {
         UserInfo2.LoginResponse loginResponse = userInfo.loginResponse;
         UserInfo2.VipBase vip = loginResponse.vip;
         UserInfo2.VipBase tennisVip = loginResponse.tennisVip;
         if (vip != null && "A00301".equals(vip.code) || tennisVip != null && "A00301".equals(tennisVip.code)) {
            result = true;
         }
      }

      return result;
   }

   /**
    * Gated by isAutoLoginAllowed rather than isLoginState, and then reads vip.vType directly. A
    * switch on a String throws NullPointerException when the value is null, so vType must be set
    * once the gate passes. Only the listed values give true.
    */
   public boolean isGroupOneProduct() {
      UserInfo2 userInfo = SessionHelper.getCurrentUserInfo();
      boolean autoLoginAllowed = SessionHelper.isAutoLoginAllowed(userInfo);
      boolean result = false;
      if (autoLoginAllowed) {
         switch (userInfo.loginResponse.vip.vType) {
            case "1":
            case "6":
            case "19":
            case "22":
            case "24":
            case "26":
            case "28":
            case "30":
            case "32":
            case "34":
            case "36":
            case "38":
            case "40":
            case "42":
            case "44":
               result = true;
               break;
            default:
               break;
         }
      }

      return result;
   }

   /**
    * Uses equals on string constants, so a null vType simply gives false. "1" and "4" also appear
    * in the group one and group four lists, so one user can match several groups.
    */
   public boolean isGroupTwoProduct() {
      UserInfo2 userInfo = SessionHelper.getCurrentUserInfo();
      boolean autoLoginAllowed = SessionHelper.isAutoLoginAllowed(userInfo);
      boolean result = false;
      if (autoLoginAllowed) {
         String vType = userInfo.loginResponse.vip.vType;
         if ("1".equals(vType) || "3".equals(vType) || "4".equals(vType) || "16".equals(vType)) {
            result = true;
         }
      }

      return result;
   }

   /**
    * Checks the sportVip entry only: status "0" gives true, and a missing entry or logout gives
    * false.
    */
   public boolean isSecondaryVip() {
      UserInfo2 userInfo = SessionHelper.getCurrentUserInfo();
      if (SessionHelper.isLoginState(userInfo)) {
         UserInfo2.VipBase sportVip = userInfo.loginResponse.sportVip;
         if (sportVip != null && "0".equals(sportVip.status)) {
            return true;
         }
      }

      return false;
   }

   /**
    * Copies type, status and endTime out of sportVip while TrackerStore's read lock is held. The
    * finally block releases the lock on every path, including a NullPointerException when userInfo
    * is null. When loginResponse or sportVip is missing, all three locals stay null, so the return
    * expression fails at its first test.
    */
   public boolean isSpecialProductA() {
      UserInfo2 userInfo = SessionHelper.getCurrentUserInfo();
      ReentrantReadWriteLock.ReadLock lock = TrackerStore.getInstance().getReadLock();
      lock.lock();
      String type;
      String status;
      String endTime;
      try {
         UserInfo2.LoginResponse loginResponse = userInfo.loginResponse;
         type = null;
         if (loginResponse != null && userInfo.loginResponse.sportVip != null) {
            UserInfo2.VipBase sportVip = userInfo.loginResponse.sportVip;
            String code = sportVip.code;
            type = sportVip.type;
            status = sportVip.status;
            endTime = sportVip.endTime;
         } else {
            endTime = null;
            status = null;
         }
      } finally {
         lock.unlock();
      }

      // The && chain short-circuits. The final vType read outside the lock is reached only after
      // type and status were read as "1", which happened only when sportVip was non-null. Example:
      // type "1", status "1", SessionHelper.isValidPhone(endTime) true and vType "14" gives true.
      return "1".equals(type) && "1".equals(status) && SessionHelper.isValidPhone(endTime)
            && "14".equals(userInfo.loginResponse.sportVip.vType);
   }

   /**
    * Checks sportVip.autoRenew equal to "1"; any other value, a missing entry or logout gives
    * false.
    */
   public boolean isSecondaryVipAutoRenew() {
      UserInfo2 userInfo = SessionHelper.getCurrentUserInfo();
      if (SessionHelper.isLoginState(userInfo)) {
         UserInfo2.VipBase sportVip = userInfo.loginResponse.sportVip;
         if (sportVip != null && "1".equals(sportVip.autoRenew)) {
            return true;
         }
      }

      return false;
   }

   /**
    * vip autoRenew "1" counts, as isSecondaryVipAutoRenew does for sportVip.
    */
   public boolean isAutoRenewing() {
      UserInfo2 userInfo = SessionHelper.getCurrentUserInfo();
      if (SessionHelper.isLoginState(userInfo)) {
         UserInfo2.VipBase vip = userInfo.loginResponse.vip;
         if (vip != null && "1".equals(vip.autoRenew)) {
            return true;
         }
      }

      return false;
   }

   /**
    * Same shape as the other sportVip checks but also guards against a null loginResponse. Only
    * status "3" counts.
    */
   public boolean isThirdVipQ() {
      UserInfo2 userInfo = SessionHelper.getCurrentUserInfo();
      if (SessionHelper.isLoginState(userInfo)) {
         UserInfo2.LoginResponse loginResponse = userInfo.loginResponse;
         if (loginResponse != null) {
            UserInfo2.VipBase sportVip = loginResponse.sportVip;
            if (sportVip != null && "3".equals(sportVip.status)) {
               return true;
            }
         }
      }

      return false;
   }

   /**
    * sportVip status "0" or "2" both count. This is the sportVip counterpart of isVip's funVip
    * rule.
    */
   public boolean isSecondaryVipOrPending() {
      UserInfo2 userInfo = SessionHelper.getCurrentUserInfo();
      if (SessionHelper.isLoginState(userInfo)) {
         UserInfo2.VipBase sportVip = userInfo.loginResponse.sportVip;
         if (sportVip != null && ("0".equals(sportVip.status) || "2".equals(userInfo.loginResponse.sportVip.status))) {
            return true;
         }
      }

      return false;
   }

   /**
    * sportVip status "2" only; compare isSecondaryVipOrPending, which also accepts "0".
    */
   public boolean isSecondaryVipOnly() {
      UserInfo2 userInfo = SessionHelper.getCurrentUserInfo();
      if (SessionHelper.isLoginState(userInfo)) {
         UserInfo2.VipBase sportVip = userInfo.loginResponse.sportVip;
         if (sportVip != null && "2".equals(sportVip.status)) {
            return true;
         }
      }

      return false;
   }

   /**
    * The isAutoLoginAllowed gate followed by an exact vip.vType match on "16". isGroupTwoProduct
    * also accepts "16".
    */
   public boolean isProduct16() {
      UserInfo2 userInfo = SessionHelper.getCurrentUserInfo();
      return SessionHelper.isAutoLoginAllowed(userInfo) && "16".equals(userInfo.loginResponse.vip.vType);
   }

   /**
    * Same gate as isProduct16, with vip.vType "6". isGroupOneProduct also lists "6".
    */
   public boolean isProduct6() {
      UserInfo2 userInfo = SessionHelper.getCurrentUserInfo();
      return SessionHelper.isAutoLoginAllowed(userInfo) && "6".equals(userInfo.loginResponse.vip.vType);
   }

   /**
    * tennisVip status "0" only. Despite the method name, this tests the same status value that
    * isVip treats as valid for funVip.
    */
   public boolean isPrimaryVipPending() {
      UserInfo2 userInfo = SessionHelper.getCurrentUserInfo();
      if (SessionHelper.isLoginState(userInfo)) {
         UserInfo2.VipBase tennisVip = userInfo.loginResponse.tennisVip;
         if (tennisVip != null && "0".equals(tennisVip.status)) {
            return true;
         }
      }

      return false;
   }

   /**
    * Same locked copy-then-test pattern as isSpecialProductA, applied to tennisVip and ending with
    * vType "7". The lock covers only the copy; the final vType read happens after unlock and only
    * when the earlier tests passed.
    */
   public boolean isProduct7() {
      UserInfo2 userInfo = SessionHelper.getCurrentUserInfo();
      ReentrantReadWriteLock.ReadLock lock = TrackerStore.getInstance().getReadLock();
      lock.lock();
      String type;
      String status;
      String endTime;
      try {
         UserInfo2.LoginResponse loginResponse = userInfo.loginResponse;
         type = null;
         if (loginResponse != null && userInfo.loginResponse.tennisVip != null) {
            UserInfo2.VipBase tennisVip = userInfo.loginResponse.tennisVip;
            String code = tennisVip.code;
            type = tennisVip.type;
            status = tennisVip.status;
            endTime = tennisVip.endTime;
         } else {
            endTime = null;
            status = null;
         }
      } finally {
         lock.unlock();
      }

      return "1".equals(type) && "1".equals(status) && SessionHelper.isValidPhone(endTime)
            && "7".equals(userInfo.loginResponse.tennisVip.vType);
   }

   /**
    * tennisVip status "3", with a null check on loginResponse before reaching the entry.
    */
   public boolean isThirdVipPending() {
      UserInfo2 userInfo = SessionHelper.getCurrentUserInfo();
      if (SessionHelper.isLoginState(userInfo)) {
         UserInfo2.LoginResponse loginResponse = userInfo.loginResponse;
         if (loginResponse != null) {
            UserInfo2.VipBase tennisVip = loginResponse.tennisVip;
            if (tennisVip != null && "3".equals(tennisVip.status)) {
               return true;
            }
         }
      }

      return false;
   }

   /**
    * tennisVip status "0" or "2".
    */
   public boolean isTennisVipOrPending() {
      UserInfo2 userInfo = SessionHelper.getCurrentUserInfo();
      if (SessionHelper.isLoginState(userInfo)) {
         UserInfo2.VipBase tennisVip = userInfo.loginResponse.tennisVip;
         if (tennisVip != null && ("0".equals(tennisVip.status) || "2".equals(userInfo.loginResponse.tennisVip.status))) {
            return true;
         }
      }

      return false;
   }

   /**
    * tennisVip status "2" only.
    */
   public boolean isVipOnlyP() {
      UserInfo2 userInfo = SessionHelper.getCurrentUserInfo();
      if (SessionHelper.isLoginState(userInfo)) {
         UserInfo2.VipBase tennisVip = userInfo.loginResponse.tennisVip;
         if (tennisVip != null && "2".equals(tennisVip.status)) {
            return true;
         }
      }

      return false;
   }

   /**
    * The vip entry (not funVip) with status "3".
    */
   public boolean isThirdVipO() {
      UserInfo2 userInfo = SessionHelper.getCurrentUserInfo();
      if (SessionHelper.isLoginState(userInfo)) {
         UserInfo2.VipBase vip = userInfo.loginResponse.vip;
         if (vip != null && "3".equals(vip.status)) {
            return true;
         }
      }

      return false;
   }

   /**
    * vip status "0" or "2". isRPrVipAndPCenterPending combines this with isVip.
    */
   public boolean isVipOrPendingO() {
      UserInfo2 userInfo = SessionHelper.getCurrentUserInfo();
      if (SessionHelper.isLoginState(userInfo)) {
         UserInfo2.VipBase vip = userInfo.loginResponse.vip;
         if (vip != null && ("0".equals(vip.status) || "2".equals(userInfo.loginResponse.vip.status))) {
            return true;
         }
      }

      return false;
   }

   /**
    * vip status "2" only.
    */
   public boolean isVipOnlyO() {
      UserInfo2 userInfo = SessionHelper.getCurrentUserInfo();
      if (SessionHelper.isLoginState(userInfo)) {
         UserInfo2.VipBase vip = userInfo.loginResponse.vip;
         if (vip != null && "2".equals(vip.status)) {
            return true;
         }
      }

      return false;
   }

   /**
    * vip status "0" only. isRVipAndPCenter combines this with isVip.
    */
   public boolean isVipO() {
      UserInfo2 userInfo = SessionHelper.getCurrentUserInfo();
      if (SessionHelper.isLoginState(userInfo)) {
         UserInfo2.VipBase vip = userInfo.loginResponse.vip;
         if (vip != null && "0".equals(vip.status)) {
            return true;
         }
      }

      return false;
   }

   /**
    * Triggers four PassportUtils fetches in sequence. fetchMsg is passed an explicit null
    * callback, so any result it produces goes to no caller here.
    */
   public void releaseSdk() {
      PassportUtils.fetchResolve();
      PassportUtils.fetchStrategy();
      PassportUtils.fetchMsg((HttpCallback) null);
      PassportUtils.fetchAuthList();
   }

   /**
    * Forwards the five values unchanged and pads the remaining three event fields with "", "" and
    * "1".
    */
   public void reportLoginEvent(String first, String second, String third, String fourth, String fifth) {
      PassportUtilsKt.reportEvent(first, second, third, fourth, fifth, "", "", "1");
   }

   /**
    * Only acts while logged in. multiAccount becomes true exactly when loginResponse.score is 1
    * and false for any other score; when logged out, the previous flag is left as it was.
    */
   public void refreshUserFlag() {
      if (SessionHelper.isLoggedIn()) {
         LoginSession.LoginSessionHolder.instance.multiAccount = SessionHelper.getCurrentUserInfo().loginResponse.score == 1;
      }
   }

   /**
    * Sends the cancel request with the configured platform id and does not report a result to the
    * caller. CancelAuthLogCallback receives the response, and the log line is written as soon as
    * the request is queued, not when it finishes.
    */
   public void cancelQrAuth(String token) {
      HttpRequest request = PassportUtils.api().cancelAuthFromScan(((PassportConfig) SessionHelper.getConfig()).getPlatformId(), token);
      request.callback = new CancelAuthLogCallback();
      SessionHelper.getNetworkExecutor().enqueue(request);
      LogUtil.log("passportModule", "cancel auth from QR scan");
   }

   /**
    * Overwrites PassportManager's shared loginTimeout with the value TimeoutHelper derives from
    * its argument.
    */
   public void resetLoginTimeout() {
      PassportManager.getInstance().loginTimeout = TimeoutHelper.getTimeout(5);
   }

   /**
    * Applies three gates in order: logged in, non-empty authcookie, then non-empty user phone.
    * Each failed gate logs its reason and returns false before any finger-login state is touched.
    */
   public boolean checkFingerSupport() {
      StringBuilder message;
      if (!SessionHelper.isLoggedIn()) {
         message = new StringBuilder();
         message.append(" user");
         message.append(" is logout, so return");
         LogUtil.log("FingerSDKLoginHelper-->", message.toString());
         return false;
      } else if (StringUtils.isEmptyOrNull(SessionHelper.getAuthcookie())) {
         LogUtil.log("FingerSDKLoginHelper-->", "user uerId is empty, so return");
         return false;
      } else if (StringUtils.isEmptyOrNull(SessionHelper.getUserPhone())) {
         LogUtil.log("FingerSDKLoginHelper-->", "user phone is empty , so return");
         return false;
      } else {
         // Clears the finger-login disable flag before the throttle check, so it is cleared even
         // when no background check is started.
         FingerLoginHelper.disableFingerLoginWithFlag(false);
         long currentTimeMillis = System.currentTimeMillis();
         // Runs the check at most once per minute
         if (currentTimeMillis - FingerLoginHelper.lastCheckTime > 60000L) {
            // The timestamp is stored before the task is handed off. A second call within the next
            // minute is skipped even while the first task may still be running. With a last check
            // at t, a call at t + 60000 ms is skipped and one at t + 60001 ms runs, because the
            // test is strictly greater than.
            FingerLoginHelper.lastCheckTime = currentTimeMillis;
            Router core = SessionHelper.getUserStore();
            FingerLoginTask task = new FingerLoginTask();
            ((PassportCoreImpl) core).runInBackground(task);
         }

         // The log line records the literal false that is returned next, not any result of the
         // background task.
         message = new StringBuilder();
         message.append("user support fido result : ");
         message.append(false);
         LogUtil.log("FingerSDKLoginHelper-->", message.toString());
         return false;
      }
   }

   /**
    * Sets a static flag on SignChecker, so it affects every later sign check in the process, not
    * just calls made through this facade.
    */
   public void setSkipFlag() {
      SignChecker.skipCheck = true;
   }

   /**
    * Wraps the caller's callback in BooleanResultCallback before any check, so both the early
    * failure and the network result reach the caller through the same adapter.
    */
   public void queryYouthPwdState(Callback<Boolean> callback) {
      BooleanResultCallback resultCallback = new BooleanResultCallback(this, callback);
      String authcookie = SessionHelper.getAuthcookie();
      // With no authcookie, the error is delivered synchronously with a null argument and no
      // request is sent.
      if (StringUtils.isEmptyOrNull(authcookie)) {
         resultCallback.onError(null);
         LogUtil.log("PsdkYouthApi----->", "authcookie is null ,so return");
      } else {
         HttpRequest request = PassportUtils.api().queryIfSetYouthPwd(authcookie);
         request.callback = new YouthSecretCallback(resultCallback);
         SessionHelper.getNetworkExecutor().enqueue(request);
      }
   }

   /**
    * Despite the method name, it only delegates to SessionHelper.updateFlagIfNeeded; whatever is
    * cleared is decided there.
    */
   public void clearUserInfo() {
      SessionHelper.updateFlagIfNeeded();
   }

   /**
    * Builds the query by hand as "authcookie=<value>&" after the base URL. The trailing "&" is
    * left in place for PassportSignHelper.buildEncryptedUrl, which produces the final URL.
    */
   public void fetchPaByAuthCookie(Callback callback) {
      AccessTokenCallback accessTokenCallback = new AccessTokenCallback(this, callback);
      DataParser parser = new DataParser();
      StringBuffer urlBuffer = new StringBuffer("https://passport.service.example/apis/user/get_pa_by_authcookie.action?");
      urlBuffer.append("authcookie");
      urlBuffer.append("=");
      urlBuffer.append(SessionHelper.getAuthcookie());
      urlBuffer.append("&");
      String url = PassportSignHelper.buildEncryptedUrl(urlBuffer.toString());
      HttpRequest request = HttpRequest.newRequest(JSONObject.class);
      request.url = url;
      request.parser = parser;
      // The request is marked signed and allows one retry. The parsed JSONObject goes to
      // AccessTokenCallback, which adapts it for the caller.
      request.retryCount = 1;
      request.signed = true;
      request.callback = accessTokenCallback;
      SessionHelper.getNetworkExecutor().enqueue(request);
   }

   /**
    * Starts a silent login with no context and no callback, so nothing here learns whether it
    * succeeded. autoLoginBackgroundPassport is the variant that reports back.
    */
   public void refreshAuth() {
      ZalvofenSdkLauncher.silentLogin(null, true, null);
   }

   /**
    * Uses UserInfoHelper.findVipByType to choose the entry. When no entry matches, it returns ""
    * rather than null, but a matched entry's status is returned as stored.
    */
   public String getVipStatusByType(String vType) {
      UserInfo2.VipBase vip = UserInfoHelper.findVipByType(vType);
      return vip == null ? "" : vip.status;
   }

   /**
    * Returns funVip.deadline for a logged-in user. It returns null, not "", when logged out or
    * when there is no funVip entry.
    */
   public String getPrimaryField() {
      UserInfo2 userInfo = SessionHelper.getCurrentUserInfo();
      if (SessionHelper.isLoginState(userInfo)) {
         UserInfo2.VipBase funVip = userInfo.loginResponse.funVip;
         if (funVip != null) {
            return funVip.deadline;
         }
      }

      return null;
   }

   /**
    * Tests userStatus == LOGIN directly instead of SessionHelper.isLoginState. It returns
    * loginResponse.skin, and returns "" when there is no user, no login, no response or a null
    * skin.
    */
   public String getLoginToken() {
      UserInfo2 userInfo = SessionHelper.getCurrentUserInfo();
      if (userInfo != null && userInfo.userStatus == UserInfo2.UserStatus.LOGIN) {
         UserInfo2.LoginResponse loginResponse = userInfo.loginResponse;
         if (loginResponse != null) {
            String skin = loginResponse.skin;
            if (skin != null) {
               return skin;
            }
         }
      }

      return "";
   }

   /**
    * Reads the carrier type, may start a login flow as a side effect, logs the type, and then
    * returns the constant 10 whatever the type was.
    */
   public int getLastLoginType() {
      Context context = SessionHelper.getContext();
      LogUtil.log("PassportLoginTypeOuterHelper:", "getLastLoginAction");
      ThirdPartyAuth thirdPartyAuth = ((PassportUiHandler) SessionHelper.getDataStore()).serviceRouter;
      int lastLoginType = PassportUtilsKt.getCarrierType();
      // Type 4 starts quick login. Type 29 starts the WeChat login only when the com.tencent.mm
      // package is installed. Any other type starts nothing.
      if (lastLoginType != 4) {
         if (lastLoginType == 29 && app.net.util.CommonUtils.isPackageInstalled(context, "com.tencent.mm")) {
            thirdPartyAuth.startWeixinLogin();
         }
      } else {
         thirdPartyAuth.startQuickLogin();
      }

      StringBuilder message = new StringBuilder();
      message.append("getLastLoginAction is : ");
      message.append(lastLoginType);
      LogUtil.log("PassportLoginTypeOuterHelper:", message.toString());
      return 10;
   }

   /**
    * Unlike the vip getters, no login-state gate is applied; it reads lastUname from whatever
    * UserInfo2 SessionHelper returns.
    */
   public String getLastPlatform() {
      return SessionHelper.getCurrentUserInfo().lastUname;
   }

   /**
    * Reads pageTag from the shared LoginSession instance, so it reflects whatever the last writer
    * stored there.
    */
   public String getPageTag() {
      return LoginSession.LoginSessionHolder.instance.pageTag;
   }

   /**
    * Takes LoginLogger's own lock so that the toString snapshot of lines cannot interleave with an
    * append made under the same lock. The finally block unlocks after the return value is built.
    */
   public String getLoginLog() {
      LoginLogger logger = LoginLogger.getInstance();
      ReentrantLock lock = logger.lock;
      lock.lock();
      try {
         return logger.lines.toString();
      } finally {
         lock.unlock();
      }
   }

   /**
    * Returns sportVip.deadline, or null when logged out or the entry is missing.
    */
   public String getSecondaryIcon() {
      UserInfo2 userInfo = SessionHelper.getCurrentUserInfo();
      if (SessionHelper.isLoginState(userInfo)) {
         UserInfo2.VipBase sportVip = userInfo.loginResponse.sportVip;
         if (sportVip != null) {
            return sportVip.deadline;
         }
      }

      return null;
   }

   /**
    * Returns sportVip.endTime, or null when logged out or the entry is missing.
    */
   public String getSecondaryIdValue() {
      UserInfo2 userInfo = SessionHelper.getCurrentUserInfo();
      boolean loginState = SessionHelper.isLoginState(userInfo);
      String endTime = null;
      if (loginState) {
         UserInfo2.VipBase sportVip = userInfo.loginResponse.sportVip;
         if (sportVip != null) {
            endTime = sportVip.endTime;
         }
      }

      return endTime;
   }

   /**
    * Returns tennisVip.deadline, or null when logged out or the entry is missing.
    */
   public String getPrimaryIconB() {
      UserInfo2 userInfo = SessionHelper.getCurrentUserInfo();
      if (SessionHelper.isLoginState(userInfo)) {
         UserInfo2.VipBase tennisVip = userInfo.loginResponse.tennisVip;
         if (tennisVip != null) {
            return tennisVip.deadline;
         }
      }

      return null;
   }

   /**
    * Same gate as getLoginToken but returns loginResponse.school, and returns "" when anything on
    * the path is missing.
    */
   public String getLoginTicket() {
      UserInfo2 userInfo = SessionHelper.getCurrentUserInfo();
      if (userInfo != null && userInfo.userStatus == UserInfo2.UserStatus.LOGIN) {
         UserInfo2.LoginResponse loginResponse = userInfo.loginResponse;
         if (loginResponse != null) {
            String school = loginResponse.school;
            if (school != null) {
               return school;
            }
         }
      }

      return "";
   }

   /**
    * Stores a TimedNotifyOnLoginTask as LoginSession's pending task, replacing any task set
    * earlier through setPendingTask. The 50000L limit and the callback travel with the task.
    */
   public void requestLoginWithTimeout(Callback callback) {
      LoginSession.LoginSessionHolder.instance.setPendingTask(new TimedNotifyOnLoginTask(this, null, 50000L, callback));
   }

   /**
    * Returns null, not "", when the user is not in login state.
    */
   public String getUserExtraInfo() {
      UserInfo2 userInfo = SessionHelper.getCurrentUserInfo();
      return SessionHelper.isLoginState(userInfo) ? userInfo.loginResponse.extraInfo : null;
   }

   /**
    * Returns vip.deadline, or null when logged out or the vip entry is missing.
    */
   public String getVipDeadline() {
      UserInfo2 userInfo = SessionHelper.getCurrentUserInfo();
      if (SessionHelper.isLoginState(userInfo)) {
         UserInfo2.VipBase vip = userInfo.loginResponse.vip;
         if (vip != null) {
            return vip.deadline;
         }
      }

      return null;
   }

   /**
    * No login-state gate here: it reads loginResponse under TrackerStore's read lock and returns
    * vip.level, or "" when the response or entry is missing. Returning from inside try still runs
    * the finally block, so the lock is released on every path.
    */
   public String getVipLevel() {
      UserInfo2 userInfo = SessionHelper.getCurrentUserInfo();
      ReentrantReadWriteLock.ReadLock lock = TrackerStore.getInstance().getReadLock();
      lock.lock();
      try {
         UserInfo2.LoginResponse loginResponse = userInfo.loginResponse;
         if (loginResponse != null) {
            UserInfo2.VipBase vip = loginResponse.vip;
            if (vip != null) {
               return vip.level;
            }
         }
         return "";
      } finally {
         lock.unlock();
      }
   }

   /**
    * Gated like isGroupOneProduct, and likewise needs a non-null vType for the string switch. "4"
    * is also accepted by isGroupTwoProduct.
    */
   public boolean isGroupFourProduct() {
      UserInfo2 userInfo = SessionHelper.getCurrentUserInfo();
      boolean autoLoginAllowed = SessionHelper.isAutoLoginAllowed(userInfo);
      boolean result = false;
      if (autoLoginAllowed) {
         switch (userInfo.loginResponse.vip.vType) {
            case "4":
            case "20":
            case "21":
            case "23":
            case "25":
            case "27":
            case "29":
            case "31":
            case "33":
            case "35":
            case "37":
            case "39":
            case "41":
            case "43":
               result = true;
               break;
            default:
               break;
         }
      }

      return result;
   }

   /**
    * The isAutoLoginAllowed gate plus an exact vip.vType match on "3"; isGroupTwoProduct also
    * accepts "3".
    */
   public boolean isGroupThreeProduct() {
      UserInfo2 userInfo = SessionHelper.getCurrentUserInfo();
      return SessionHelper.isAutoLoginAllowed(userInfo) && "3".equals(userInfo.loginResponse.vip.vType);
   }

   /**
    * Checks funVip status "0" only, so status "2" gives false here but true in isVip.
    */
   public boolean isVipOnlyQ() {
      UserInfo2 userInfo = SessionHelper.getCurrentUserInfo();
      if (SessionHelper.isLoginState(userInfo)) {
         UserInfo2.VipBase funVip = userInfo.loginResponse.funVip;
         if (funVip != null && "0".equals(funVip.status)) {
            return true;
         }
      }

      return false;
   }

   /**
    * Same locked copy-then-test pattern as isSpecialProductA, on funVip and ending with vType
    * "13". The final vType read is reached only after the copied fields passed, which requires
    * funVip to have been non-null.
    */
   public boolean isProductThirteen() {
      UserInfo2 userInfo = SessionHelper.getCurrentUserInfo();
      ReentrantReadWriteLock.ReadLock lock = TrackerStore.getInstance().getReadLock();
      lock.lock();
      String type;
      String status;
      String endTime;
      try {
         UserInfo2.LoginResponse loginResponse = userInfo.loginResponse;
         type = null;
         if (loginResponse != null && userInfo.loginResponse.funVip != null) {
            UserInfo2.VipBase funVip = userInfo.loginResponse.funVip;
            String code = funVip.code;
            type = funVip.type;
            status = funVip.status;
            endTime = funVip.endTime;
         } else {
            endTime = null;
            status = null;
         }
      } finally {
         lock.unlock();
      }

      return "1".equals(type) && "1".equals(status) && SessionHelper.isValidPhone(endTime)
            && "13".equals(userInfo.loginResponse.funVip.vType);
   }

   /**
    * funVip status "3", with a null check on loginResponse.
    */
   public boolean isThirdVip() {
      UserInfo2 userInfo = SessionHelper.getCurrentUserInfo();
      if (SessionHelper.isLoginState(userInfo)) {
         UserInfo2.LoginResponse loginResponse = userInfo.loginResponse;
         if (loginResponse != null) {
            UserInfo2.VipBase funVip = loginResponse.funVip;
            if (funVip != null && "3".equals(funVip.status)) {
               return true;
            }
         }
      }

      return false;
   }

   /**
    * When the fido pay switch is off, a non-null callback is failed with "" and nothing else
    * happens. With a null callback, the flow continues regardless of the switch.
    */
   public void requestFingerAuth(String token, Callback<String> callback) {
      if (!PassportUtilsKt.isFidoPaySwitchOn() && callback != null) {
         callback.onFail("");
         return;
      }

      // The result listener must be installed on LoginSession before the request starts, because
      // the finger check reports through that shared listener. A later finger request replaces it.
      LoginSession.LoginSessionHolder.instance.loginResultListener = new FingerAuthResultCallback(this, callback);
      FingerCheckCallback checkCallback = new FingerCheckCallback();
      ((PassportUiHandler) SessionHelper.getDataStore()).serviceRouter.requestString(token, true, 45059, checkCallback);
   }

   /**
    * Both secret and authcookie must be non-empty. Otherwise the caller's wrapped callback gets
    * onError(null) synchronously and no request is queued.
    */
   public void setYouthPwd(String secret, Callback<String> callback) {
      StringResultCallback resultCallback = new StringResultCallback(this, callback);
      String authcookie = SessionHelper.getAuthcookie();
      if (!StringUtils.isEmptyOrNull(secret) && !StringUtils.isEmptyOrNull(authcookie)) {
         HttpRequest request = PassportUtils.api().setYouthPwd(authcookie, secret);
         request.callback = new YouthEmptyResultCallback(resultCallback);
         SessionHelper.getNetworkExecutor().enqueue(request);
      } else {
         resultCallback.onError(null);
         LogUtil.log("PsdkYouthApi----->", "authcookie or secret is null ,so return");
      }
   }

   /**
    * Delegates with the application context from SessionHelper, not a caller-supplied one.
    */
   public void checkOtherLoginWay(Callback<JSONObject> callback) {
      LoginTypeOuterHelper.INSTANCE.checkOtherLoginWay(SessionHelper.getContext(), callback);
   }

   /**
    * The matched entry must also carry exactly the requested vType and have status "0" or "2". A
    * vType of null throws NullPointerException at vType.equals once an entry is found.
    */
   public boolean isVipValidByType(String vType) {
      UserInfo2.VipBase vip = UserInfoHelper.findVipByType(vType);
      return vip != null && vType.equals(vip.vType) && ("0".equals(vip.status) || "2".equals(vip.status));
   }

   /**
    * An empty or null vType gives false before any lookup. Otherwise the entry needs type "1",
    * status "1" and SessionHelper.isValidPhone(endTime) true.
    */
   public boolean isSpecialVipByType(String vType) {
      boolean empty = StringUtils.isEmptyOrNull(vType);
      boolean result = false;
      if (!empty) {
         UserInfo2.VipBase vip = UserInfoHelper.findVipByType(vType);
         if (vip != null && "1".equals(vip.type) && "1".equals(vip.status) && SessionHelper.isValidPhone(vip.endTime)) {
            result = true;
         }
      }

      return result;
   }

   /**
    * Returns "" when logged out, without touching the CookieManager.
    */
   public String getCookie(String url) {
      if (!SessionHelper.isLoggedIn()) {
         LogUtil.log("PassportModuleV2-->", "logout, so return");
         return "";
      }

      CookieManager cookieManager = CookieManager.getInstance();
      String cookie = cookieManager.getCookie(url);
      // On the first miss for this URL, the current login response's cookies are written into the
      // WebView CookieManager and the URL is read again. The second read is returned as is, even
      // if it is still empty.
      if (StringUtils.isEmptyOrNull(cookie)) {
         PassportLoginManager.getInstance().setLoginCookies(SessionHelper.getCurrentUserInfo().loginResponse);
         LogUtil.log("PassportModuleV2-->", "write default h5 cookie");
         return cookieManager.getCookie(url);
      }

      return cookie;
   }

   /**
    * Collects the vType of every vipList entry that UserInfoHelper.isAuthorizedLogin accepts,
    * joined with commas. It returns "" when logged out or when no entry qualifies.
    */
   public String getValidVipTypes() {
      UserInfo2 userInfo = SessionHelper.getCurrentUserInfo();
      boolean loginState = SessionHelper.isLoginState(userInfo);
      String result = "";
      if (loginState) {
         StringBuilder builder = new StringBuilder();
         ReentrantReadWriteLock.ReadLock lock = TrackerStore.getInstance().getReadLock();
         lock.lock();
         try {
            // vipList is iterated under TrackerStore's read lock so the list is not walked while
            // it is being replaced. Only the building happens inside the lock.
            Iterator<UserInfo2.VipListBean> iterator = userInfo.loginResponse.vipList.iterator();
            while (iterator.hasNext()) {
               UserInfo2.VipBase vip = iterator.next();
               if (UserInfoHelper.isAuthorizedLogin(userInfo, vip.vType)) {
                  builder.append(vip.vType);
                  builder.append(",");
               }
            }
         } finally {
            lock.unlock();
         }

         // Drops the trailing separator
         if (!StringUtils.isEmptyOrNull(builder.toString())) {
            // Example: entries "1" and "4" build "1,4," (length 4), and the substring up to length
            // - 1 gives "1,4".
            result = builder.toString().substring(0, builder.length() - 1);
         }
      }

      return result;
   }

   /**
    * Returns "" when no entry matches; a matched entry's endTime is returned as stored.
    */
   public String getVipEndTimeByType(String vType) {
      UserInfo2.VipBase vip = UserInfoHelper.findVipByType(vType);
      return vip == null ? "" : vip.endTime;
   }

   /**
    * Writes into the shared LoginSession instance, so the value stays until another caller
    * overwrites it.
    */
   public void setLoginUIType(String loginType) {
      LoginSession.LoginSessionHolder.instance.loginType = loginType;
   }

   public void setPlayEntryId(String entryPointId) {
      LoginSession.LoginSessionHolder.instance.entryPointId = entryPointId;
   }

   /**
    * Same early-failure rule as queryYouthPwdState. The current time in milliseconds is sent along
    * with the authcookie, and the raw response reaches the caller through ObjectJsonCallback.
    */
   public void queryAppealStatus(Callback<JSONObject> callback) {
      ObjectJsonCallback resultCallback = new ObjectJsonCallback(this, callback);
      String authcookie = SessionHelper.getAuthcookie();
      if (StringUtils.isEmptyOrNull(authcookie)) {
         resultCallback.onError(null);
         LogUtil.log("PsdkYouthApi----->", "authcookie or secret is null ,so return");
      } else {
         long currentTimeMillis = System.currentTimeMillis();
         HttpRequest request = PassportUtils.api().queryAppealStatus(authcookie, currentTimeMillis);
         request.callback = new YouthRawResultCallback(resultCallback);
         SessionHelper.getNetworkExecutor().enqueue(request);
      }
   }

   /**
    * Same switch rule as requestFingerAuth. With the switch on, or with a null callback, it
    * installs FingerLoginResultCallback and then opens the finger login activity with request code
    * 1002.
    */
   public void startFingerLogin(Callback<String> callback) {
      if (!PassportUtilsKt.isFidoPaySwitchOn() && callback != null) {
         callback.onFail("");
         return;
      }

      LoginSession.LoginSessionHolder.instance.loginResultListener = new FingerLoginResultCallback(this, callback);
      PassportFingerLoginActivity.start(SessionHelper.getContext(), 1002, false);
   }

   /**
    * Sends the udid URL-encoded together with the authcookie and SDK code. The JSON result reaches
    * the caller through YouthDataCallback and JsonResultCallback.
    */
   public void verifyStrangeLogin(Callback callback) {
      JsonResultCallback logOutCallback = new JsonResultCallback(this, callback);
      HttpRequest request = PassportUtils.api()
            .verifyStrangeLogin("ablogin", SessionHelper.getAuthcookie(), "1", passport.helper.PassportUtils.encodeUrl(((PassportConfig) SessionHelper.getConfig()).getUdid()),
            ((PassportConfig) SessionHelper.getConfig()).getSdkCode());
      request.callback = new YouthDataCallback(logOutCallback);
      SessionHelper.getNetworkExecutor().enqueue(request);
      String url = request.url;
   }

   /**
    * Delegates entirely to FingerLoginHelper.checkFingerLogin.
    */
   public void checkFingerLogin() {
      FingerLoginHelper.checkFingerLogin();
   }

   /**
    * Shows nothing unless the login type is not allowed and the context is an FragmentActivity. In every
    * skipped case the callback is never invoked.
    */
   public void showLogoutDialog(Context context, Callback callback) {
      if (!PassportHelper.isLoginTypeAllowed() && context instanceof FragmentActivity) {
         FragmentActivity activity = (FragmentActivity) context;
         LogoutFragment fragment = new LogoutFragment();
         // The caller's callback is attached as the dialog's right-button listener before showing,
         // so it runs only if the user presses that button.
         fragment.rightListener = new CallbackClickListener(callback);
         // A finishing activity is skipped, because showing a fragment on it would fail.
         if (activity.isFinishing()) {
            LogUtil.log("PassportHelper--> ", " activity is finishing , so return\u00f8");
         } else {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            try {
               // Shows the dialog by adding it in a committed fragment transaction
               fragment.show(fragmentManager, "logoutdialogfragment");
            } catch (IllegalStateException exception) {
               PluginUtils.logExceptionWithTag("logout fragment", exception);
            }
         }
      }
   }

   /**
    * Same gate as setYouthPwd (secret and authcookie both non-empty); the JSON result reaches the
    * caller through YouthDataCallback and JsonResultCallback.
    */
   public void verifyYouthPwd(String secret, Callback<JSONObject> callback) {
      JsonResultCallback resultCallback = new JsonResultCallback(this, callback);
      String authcookie = SessionHelper.getAuthcookie();
      if (!StringUtils.isEmptyOrNull(secret) && !StringUtils.isEmptyOrNull(authcookie)) {
         HttpRequest request = PassportUtils.api().verifyYouthPwd(authcookie, secret);
         request.callback = new YouthDataCallback(resultCallback);
         SessionHelper.getNetworkExecutor().enqueue(request);
      } else {
         resultCallback.onError(null);
         LogUtil.log("PsdkYouthApi----->", "authcookie or secret is null ,so return");
      }
   }

   /**
    * While logged in, a non-null callback is failed with null and no request is made. Otherwise
    * the login process request goes to LoginTypeOuterHelper.
    */
   public void getMobileLoginInfoAsync(Context context, Callback callback) {
      if (SessionHelper.isLoggedIn()) {
         if (callback != null) {
            callback.onFail(null);
         }

         LogUtil.log("PassportModuleV2-->", "getMobileLoginInfoAsync return ,current login");
         return;
      }

      LogUtil.log("PassportModuleV2-->", "getMobileLoginInfoAsync");
      LoginTypeOuterHelper.INSTANCE.requestLoginProcess(context, callback);
   }

   /**
    * With a callback, request type 17 is used and a LiteLoginResultTask is stored as the pending
    * task, so the result can be handed back. Without one, type 1 is used and no task is stored.
    */
   public void openLiteLogin(Context context, Callback<String> callback) {
      int requestType;
      if (callback != null) {
         requestType = 17;
         LoginSession.LoginSessionHolder.instance.setPendingTask(new LiteLoginResultTask(this, callback));
      } else {
         requestType = 1;
      }

      // A null context falls back to SessionHelper's application context.
      LiteAccountActivity.start(context == null ? SessionHelper.getContext() : context, "", requestType);
   }

   /**
    * The callback must be non-null, since the logged-out branch calls onFail on it without a
    * check. When logged in, the current login response is passed back through
    * LoginManager.updateLoginResult with the true flag, and AccountCheckCallback carries the
    * result.
    */
   @Deprecated
   public void checkLoginStatus(Callback callback) {
      if (!SessionHelper.isLoggedIn()) {
         callback.onFail(null);
         return;
      }

      UserInfo2.LoginResponse loginResponse = SessionHelper.getCurrentUserInfo().loginResponse;
      LoginManager.getInstance().updateLoginResult(loginResponse, true, null, new AccountCheckCallback(this, loginResponse, callback));
   }

   /**
    * A missing entry gives false; otherwise true only for status "3".
    */
   public boolean isThirdVipByType(String vType) {
      UserInfo2.VipBase vip = UserInfoHelper.findVipByType(vType);
      return vip == null ? false : "3".equals(vip.status);
   }

   /**
    * Wraps the callback together with the session itself, so ClearingCallback can reach the
    * session it was stored on. A later call replaces the stored successCallback.
    */
   public void setLoginSuccessCallback(Callback<Void> callback) {
      LoginSession session = LoginSession.LoginSessionHolder.instance;
      session.successCallback = new ClearingCallback(this, callback, session);
   }

   /**
    * Returns "" when no entry matches, otherwise that entry's deadline.
    */
   public String getVipDeadlineByType(String vType) {
      UserInfo2.VipBase vip = UserInfoHelper.findVipByType(vType);
      return vip == null ? "" : vip.deadline;
   }

   /**
    * Mirrors openLiteLogin (type 17 with a LoginPageResultTask, type 1 without a callback) but
    * opens the phone account page.
    */
   public void openLoginPage(Context context, Callback<String> callback) {
      int requestType;
      if (callback != null) {
         requestType = 17;
         LoginSession.LoginSessionHolder.instance.setPendingTask(new LoginPageResultTask(this, callback));
      } else {
         requestType = 1;
      }

      PassportUtilsKt.startPhoneAccount(context == null ? SessionHelper.getContext() : context, requestType);
   }

   /**
    * true only when a matched entry has autoRenew "1".
    */
   public boolean isVipAutoRenewByType(String vType) {
      UserInfo2.VipBase vip = UserInfoHelper.findVipByType(vType);
      return vip == null ? false : "1".equals(vip.autoRenew);
   }

   /**
    * With youth mode on, it only notifies the service router with code 3 and keeps the current
    * session. Otherwise it logs out and then opens the lite account page.
    */
   public void switchAccount() {
      if (PassportUtilsKt.isYouthModelOn()) {
         ((PassportUiHandler) SessionHelper.getDataStore()).serviceRouter.notifyCallback(3, null);
         return;
      }

      SessionHelper.logoutWithReason(false, UserInfo2.UserStatus.LOGOUT);
      LiteAccountActivity.start(SessionHelper.getContext(), 1);
   }

   /**
    * Returns "" when no entry matches, otherwise that entry's level.
    */
   public String getVipLevelByType(String vType) {
      UserInfo2.VipBase vip = UserInfoHelper.findVipByType(vType);
      return vip == null ? "" : vip.level;
   }

   public void requestMobileLogin(Context context, Callback callback) {
      LoginTypeOuterHelper.INSTANCE.requestMobileLogin(context, callback);
   }

   /**
    * The flag is inverted on the way to SessionHelper: keepLogin true passes false, keepLogin
    * false passes true.
    */
   public void logout(boolean keepLogin) {
      SessionHelper.logoutWithReason(!keepLogin, UserInfo2.UserStatus.LOGOUT);
   }

   /**
    * Only secret and authcookie are checked for emptiness; newSecret is passed to the request as
    * given.
    */
   public void modifyYouthPwd(String secret, String newSecret, Callback<String> callback) {
      EmptyStringCallback resultCallback = new EmptyStringCallback(this, callback);
      String authcookie = SessionHelper.getAuthcookie();
      if (!StringUtils.isEmptyOrNull(secret) && !StringUtils.isEmptyOrNull(authcookie)) {
         HttpRequest request = PassportUtils.api().modifyYouthPwd(authcookie, secret, newSecret);
         request.callback = new YouthEmptyResultLogCallback(resultCallback);
         SessionHelper.getNetworkExecutor().enqueue(request);
      } else {
         resultCallback.onError(null);
         LogUtil.log("PsdkYouthApi----->", "authcookie or secret is null ,so return");
      }
   }

   /**
    * Does nothing when the login type is allowed. When the finger guide is due, it opens the
    * finger activity with request code 1001. Otherwise it shows the logout dialog, whose right
    * button runs FingerprintGuideCallback for this activity.
    */
   public void checkFingerGuide(Activity activity) {
      if (PassportHelper.isLoginTypeAllowed()) {
         return;
      }

      if (app.passport.helper.PassportHelper.isFingerGuideDue()) {
         PassportFingerLoginActivity.start(SessionHelper.getContext(), 1001, false);
      } else {
         showLogoutDialog(activity, new FingerprintGuideCallback(this, activity));
      }
   }

   /**
    * The argument order is regrouped: first, second and third go to the trace buffer in that
    * order, and only failedValue goes to the failure pingback.
    */
   public void recordLoginTrace(String failedValue, String third, String first, String second) {
      TraceBuffer.instance.addEntry(first, second, third);
      PassportPingback.sendLoginFailed(failedValue);
   }

   /**
    * Saves with the false flag; what that flag controls is decided inside SessionHelper.
    */
   public void saveUserInfo(UserInfo2 userInfo) {
      SessionHelper.saveUserInfo(userInfo, false);
   }

   /**
    * When logged in, the context is cast to Activity, so it must be one here or a
    * ClassCastException is thrown. When logged out, any Context is passed on to start the login
    * flow.
    */
   public void openAccountPage(Context context) {
      if (SessionHelper.isLoggedIn()) {
         Navigator dataStore = SessionHelper.getDataStore();
         Activity activity = (Activity) context;
         ((PassportUiHandler) dataStore).open(activity, "", 20001);
         return;
      }

      LoginTypeOuterHelper.INSTANCE.startLogin(context, null);
   }

   public boolean isMobileLoginAvailable() {
      return PassportHelper.checkMobileLoginAvailable(SessionHelper.getContext());
   }

   /**
    * Reloads the current user from the current authcookie without a callback, so the caller is not
    * told when the reload finishes.
    */
   public void refreshCurrentUser() {
      SessionHelper.loadWithCallback(SessionHelper.getAuthcookie(), null);
   }

   /**
    * Runs SwitchConfigTask on the core's background runner; this returns before the task runs.
    */
   public void runSwitchConfig() {
      Router core = SessionHelper.getUserStore();
      SwitchConfigTask task = new SwitchConfigTask(this);
      ((PassportCoreImpl) core).runInBackground(task);
   }

   /**
    * Maps 1 to 1 and every other value to 0. For example, 2 and -1 both set state 0.
    */
   public void setVerificationState(int state) {
      int verificationState = 1;
      LoginManager loginManager;
      if (state == 1) {
         loginManager = LoginManager.getInstance();
      } else {
         loginManager = LoginManager.getInstance();
         verificationState = 0;
      }

      loginManager.setVerificationState(verificationState);
   }

   public void refreshScreen(Context context, int code, String first, String second) {
   }

   public void refreshPage(Context context, IPageParams params, IPageListener listener) {
   }

   public void sendBundleRequest(Bundle bundle, Callback callback) {
      getExtraApi().sendBundleRequest(bundle, callback);
   }

   /**
    * Hands the caller's request to the shared network executor unchanged; callback and parser must
    * already be set on it.
    */
   public void enqueueRequest(HttpRequest request) {
      SessionHelper.getNetworkExecutor().enqueue(request);
   }

   public void updateWithRequest(PooledParcelable request, Callback callback) {
      getExtraApi().sendConfigOption(request, callback);
   }

   /**
    * Appends to the same LoginLogger buffer that getLoginLog reads under its lock.
    */
   public void addLoginLog(String log) {
      LoginLogger.getInstance().append(log);
   }

   /**
    * Builds an action bundle with action "webview", the title and the url, and lets the UI handler
    * act on it.
    */
   public void openWebView(String title, String url) {
      Bundle bundle = StringUtils.bundleOf("action", "webview", "title", title);
      bundle.putString("url", url);
      ((PassportUiHandler) SessionHelper.getDataStore()).handleAction(bundle);
   }

   /**
    * Fetches the user info with showLog on (trace entry and failure pingback); the silent variant
    * below uses SessionHelper's default strategy, which logs nothing.
    */
   public void refreshUserInfo(Callback<PooledParcelable> callback) {
      SessionHelper.sendRequest(SessionHelper.getAuthcookie(), true, "", new UserInfoCallback(this, callback));
   }

   /**
    * Login mode 1 succeeds immediately with null, and autoLogin is ignored. Otherwise it starts
    * phone verification with 0 and null, and then queries the verification state through
    * AutoLoginCallback, which receives autoLogin.
    */
   public void checkAutoLogin(boolean autoLogin, Callback callback) {
      if (passport.login.core.LoginManager.getInstance().getLoginMode() == 1) {
         if (callback != null) {
            callback.onSuccess(null);
         }
      } else {
         PassportHelper.startVerificationPhone(0, null);
         LoginManager.getInstance().queryVerificationState(new AutoLoginCallback(this, callback, autoLogin));
      }
   }

   @Deprecated
   public void detachActivity(Activity activity) {
   }

   public void sendRequestObject(PooledParcelable request, Callback<String> callback) {
      getExtraApi().sendParcelableQuery(request, callback);
   }

   /**
    * Stores the pair in PassportSignHelper, so it applies to later signed requests in the process.
    */
   public void setRequestParam(String key, String value) {
      PassportSignHelper.setRequestParam(key, value);
   }

   public void removeValue(String key, Callback callback) {
      getExtraApi().requestParcelable(key, callback);
   }

   /**
    * Same UserInfoCallback wrapping as refreshUserInfo, but through SessionHelper.refreshUserInfo.
    */
   public void refreshUserInfoSilently(Callback<PooledParcelable> callback) {
      SessionHelper.refreshUserInfo(new UserInfoCallback(this, callback));
   }

   /**
    * Stored against the current authcookie, so the saved setting is tied to the account logged in
    * at call time.
    */
   public void saveYouthMode(boolean enabled) {
      YouthModeConfig.saveYouthMode(SessionHelper.getAuthcookie(), enabled);
   }

   /**
    * A null callback is passed through as null instead of being wrapped, so the reload then
    * reports to no one.
    */
   public void updateAccount(String authcookie, Callback callback) {
      if (callback == null) {
         SessionHelper.loadWithCallback(authcookie, null);
      } else {
         SessionHelper.loadWithCallback(authcookie, new UserInfoCallback(this, callback));
      }
   }

   /**
    * Succeeds with null right after the helper call, without waiting for any result from it.
    */
   public void abandonFingerLogin(Callback callback) {
      FingerLoginHelper.abandonFingerLogin();
      if (callback != null) {
         callback.onSuccess(null);
      }
   }

   /**
    * Writes the prefetch flag held by PassportHelper.
    */
   public void setPrefetchDone(boolean done) {
      PassportHelper.setPrefetchDone(done);
   }

   public void setValue(String value, Callback<String> callback) {
      getExtraApi().sendQueryOption(value, callback);
   }

   /**
    * Reads the authcookie that SessionHelper holds for the current session.
    */
   public String getAuthcookie() {
      return SessionHelper.getAuthcookie();
   }

   /**
    * The auth key ("ak") of the device-info payload (DeviceInfoCollector).
    */
   public String getAuthKey() {
      // The auth key is in no file of the project: set it with -Dpassport.dfp.ak=... (default empty).
      return System.getProperty("passport.dfp.ak", "");
   }

   /**
    * Delegates the phone prefetch with the given context and callback to PassportHelper.
    */
   public void prefetchPhone(Context context, Callback callback) {
      PassportHelper.prefetchPhone(context, callback);
   }

   public void checkKey(String key, Callback<String> callback) {
      getExtraApi().methodGet(key, callback);
   }

   /**
    * Looks the passport_extra module up through ModuleManager on each call. The methods that
    * forward bundles, parcelables, keys and option requests all go through this lookup.
    */
   public final PassportExtraApi getExtraApi() {
      return ModuleManager.getModule("passport_extra", PassportExtraApi.class);
   }

   /**
    * Both extra-info methods delegate straight to PassportUtils with the caller's callback.
    */
   public void requestExtraInfo(Callback<String> callback) {
      PassportUtils.requestExtraInfo(callback);
   }

   public void fetchExtraInfo(Callback<String> callback) {
      PassportUtils.fetchExtraInfo(callback);
   }

   public void clearState(Callback<String> callback) {
      getExtraApi().sendStopOption(callback);
   }

   public void listKeys(Callback<String> callback) {
      getExtraApi().methodGetAll(callback);
   }

   public void countItems(Callback callback) {
      getExtraApi().methodSize(callback);
   }

   public void listValues(Callback<String> callback) {
      getExtraApi().methodGetAll2(callback);
   }

   /**
    * Hands the new authcookie to PassportManager, which decides how the session is updated.
    */
   public void upgradeAuthcookie(String authcookie) {
      PassportManager.getInstance().upgradeAuthcookie(authcookie);
   }

   public String getUserId() {
      return SessionHelper.getAuthcookie();
   }

   /**
    * Delegates to LoginManager; LoginSession fields set by the setters here are not touched by
    * this method itself.
    */
   public void clearSession() {
      LoginManager.getInstance().clearSession();
   }

   // Module API members that PassportCommunication dispatches to
   /**
    * The current user's loginResponse, or null when logged out.
    */
   private UserInfo2.LoginResponse currentLoginResponse() {
      UserInfo2 userInfo = SessionHelper.getCurrentUserInfo();
      return SessionHelper.isLoginState(userInfo) ? userInfo.loginResponse : null;
   }

   /**
    * This getter and the four after it share the currentLoginResponse gate, returning null when
    * logged out and the stored field otherwise.
    */
   public String getNickName() {
      UserInfo2.LoginResponse loginResponse = currentLoginResponse();
      return loginResponse == null ? null : loginResponse.nickName;
   }

   public String getUserPhone() {
      UserInfo2.LoginResponse loginResponse = currentLoginResponse();
      return loginResponse == null ? null : loginResponse.phone;
   }

   public String getUserGender() {
      UserInfo2.LoginResponse loginResponse = currentLoginResponse();
      return loginResponse == null ? null : loginResponse.gender;
   }

   public String getUserBirthday() {
      UserInfo2.LoginResponse loginResponse = currentLoginResponse();
      return loginResponse == null ? null : loginResponse.birthday;
   }

   public String getAvatarUrl() {
      UserInfo2.LoginResponse loginResponse = currentLoginResponse();
      return loginResponse == null ? null : loginResponse.avatarUrl;
   }

   /**
    * Length of the current nickname; 0 when logged out or no nickname is set.
    */
   public int getNickNameLength() {
      String nickName = getNickName();
      return nickName == null ? 0 : nickName.length();
   }

   /**
    * A logged-in user who has a funVip entry that is neither valid nor pending (see isVip).
    */
   public boolean isVipExpired() {
      UserInfo2.LoginResponse loginResponse = currentLoginResponse();
      return loginResponse != null && loginResponse.funVip != null && !isVip();
   }

   /**
    * Same gate as isProduct6: vip.vType must equal the given product number.
    */
   private boolean isVipProduct(String vType) {
      UserInfo2 userInfo = SessionHelper.getCurrentUserInfo();
      return SessionHelper.isAutoLoginAllowed(userInfo) && vType.equals(userInfo.loginResponse.vip.vType);
   }

   /**
    * The product checks from here to isProductEleven each pass one fixed vType string to
    * isVipProduct.
    */
   public boolean isProductOne() {
      return isVipProduct("1");
   }

   public boolean isProductTwo() {
      return isVipProduct("2");
   }

   public boolean isProductFour() {
      return isVipProduct("4");
   }

   public boolean isProductFive() {
      return isVipProduct("5");
   }

   public boolean isProductSeven() {
      return isVipProduct("7");
   }

   public boolean isProductEight() {
      return isVipProduct("8");
   }

   public boolean isProductTen() {
      return isVipProduct("10");
   }

   public boolean isProductEleven() {
      return isVipProduct("11");
   }

   /**
    * vip status "0" together with a valid or pending funVip.
    */
   public boolean isRVipAndPCenter() {
      // Both parts read the session separately, so a login change between the two reads can mix
      // states.
      return isVipO() && isVip();
   }

   /**
    * vip status "0" or "2" together with a valid or pending funVip.
    */
   public boolean isRPrVipAndPCenterPending() {
      return isVipOrPendingO() && isVip();
   }

   /**
    * An alias of hasVipCodeA00301 with the same vip and tennisVip rule.
    */
   public boolean hasSpecialAccount() {
      return hasVipCodeA00301();
   }

   /**
    * The current user's loginResponse and the cached ones, in that order.
    */
   private java.util.List<UserInfo2.LoginResponse> knownLoginResponses() {
      // Returns an empty list, not null, when there is no user info, so callers can loop without a
      // check.
      java.util.List<UserInfo2.LoginResponse> responses = new java.util.ArrayList<>();
      UserInfo2 userInfo = SessionHelper.getCurrentUserInfo();
      if (userInfo == null) {
         return responses;
      }
      if (SessionHelper.isLoginState(userInfo)) {
         responses.add(userInfo.loginResponse);
      }
      if (userInfo.responseCache != null) {
         for (UserInfo2.LoginResponse cached : userInfo.responseCache.values()) {
            // contains uses equals, so a cached entry that equals the current response, or one
            // already added, is added only once.
            if (cached != null && !responses.contains(cached)) {
               responses.add(cached);
            }
         }
      }
      return responses;
   }

   /**
    * Comma-separated uids of the known accounts; "" when there are none.
    */
   public String getAllUserIds() {
      // Accounts with an empty or null uid are skipped. The comma goes before each uid after the
      // first, so there is never a trailing separator; for example, uids "a", "", "b" give "a,b".
      StringBuilder builder = new StringBuilder();
      for (UserInfo2.LoginResponse response : knownLoginResponses()) {
         if (!StringUtils.isEmptyOrNull(response.uid)) {
            if (builder.length() > 0) {
               builder.append(",");
            }
            builder.append(response.uid);
         }
      }
      return builder.toString();
   }

   /**
    * The known loginResponse whose uid equals the argument, or null.
    */
   public UserInfo2.LoginResponse getUserInfoByUid(String uid) {
      // An empty or null uid returns null at once. Otherwise the first match in
      // knownLoginResponses order wins, so the current user is preferred over a cached copy with
      // the same uid.
      if (StringUtils.isEmptyOrNull(uid)) {
         return null;
      }
      for (UserInfo2.LoginResponse response : knownLoginResponses()) {
         if (uid.equals(response.uid)) {
            return response;
         }
      }
      return null;
   }

   /**
    * Returns null when no account matches the uid.
    */
   public String getNicknameByUid(String uid) {
      UserInfo2.LoginResponse response = getUserInfoByUid(uid);
      return response == null ? null : response.nickName;
   }

   public String getIconByUid(String uid) {
      UserInfo2.LoginResponse response = getUserInfoByUid(uid);
      return response == null ? null : response.avatarUrl;
   }

   /**
    * Same rule as isVip (funVip status "0" or "2"), for the account with this uid.
    */
   public boolean isVipByUid(String uid) {
      UserInfo2.LoginResponse response = getUserInfoByUid(uid);
      return response != null && response.funVip != null
            && ("0".equals(response.funVip.status) || "2".equals(response.funVip.status));
   }

   /**
    * Returns "" when there is no match or the matched account has no vip entry.
    */
   public String getVipLevelByUid(String uid) {
      UserInfo2.LoginResponse response = getUserInfoByUid(uid);
      return response == null || response.vip == null ? "" : response.vip.level;
   }

   /**
    * Returns null when no account matches the uid.
    */
   public String getPhoneByUid(String uid) {
      UserInfo2.LoginResponse response = getUserInfoByUid(uid);
      return response == null ? null : response.phone;
   }

   /**
    * The authcookie (cookieQencry, what SessionHelper.getAuthcookie reads) of the account.
    */
   public String getAuthCookieByUid(String uid) {
      UserInfo2.LoginResponse response = getUserInfoByUid(uid);
      return response == null ? null : response.cookieQencry;
   }

   /**
    * The uid of the known account whose login name (uname) equals the argument, or null.
    */
   public String getUserIdByLoginName(String loginName) {
      // First match wins, in the same current-then-cached order as getUserInfoByUid. An empty name
      // returns null.
      if (StringUtils.isEmptyOrNull(loginName)) {
         return null;
      }
      for (UserInfo2.LoginResponse response : knownLoginResponses()) {
         if (loginName.equals(response.uname)) {
            return response.uid;
         }
      }
      return null;
   }

   /**
    * The same check PassportModule runs for its own code: verifyStrangeLogin.
    */
   public void requestAuthStatus(Callback callback) {
      // A plain delegate, so the same request and callback wrapping apply.
      verifyStrangeLogin(callback);
   }

   public void updateGrayThemeOpenStatus(boolean enabled) {
      // The flag goes into the named shared preferences file under GRAY_THEME_OPEN; the log line
      // follows the save.
      SessionHelper.saveBooleanPref("GRAY_THEME_OPEN", enabled, "com.iqiyi.passportsdk.SharedPreferences");
      LogUtil.log("passportModule", "gray theme open: " + enabled);
   }

   /**
    * Silent login in the background. A refusal (already logged in, no partner app, blocked after
    * an active logout, or no UI allowed) fails the callback with its reason.
    */
   public void autoLoginBackgroundPassport(final Callback callback) {
      // Adapts the HTTP callback to the module Callback, skipping delivery when the caller passed
      // null.
      HttpCallback<String> httpCallback = new HttpCallback<String>() {
         @Override
         public void onSuccess(String data) {
            if (callback != null) {
               callback.onSuccess(data);
            }
         }

         @Override
         public void onError(Object obj) {
            if (callback != null) {
               callback.onFail(obj);
            }
         }
      };
      // A RuntimeException thrown while starting is turned into onError with the exception
      // message, so the caller sees it as an ordinary failure.
      try {
         ZalvofenSdkLauncher.silentLogin(null, true, httpCallback);
      } catch (RuntimeException e) {
         httpCallback.onError(e.getMessage());
      }
   }

   /**
    * Confirms a QR-code login token (scanned from another device) with the current authcookie.
    * Same wrapper rules as setYouthPwd: an empty token or authcookie fails at once with null.
    */
   public void startQrLogin(String token, Callback<String> callback) {
      StringResultCallback resultCallback = new StringResultCallback(this, callback);
      String authcookie = SessionHelper.getAuthcookie();
      // Confirms with "" as the third request argument; an empty token or authcookie logs and
      // fails synchronously.
      if (!StringUtils.isEmptyOrNull(token) && !StringUtils.isEmptyOrNull(authcookie)) {
         HttpRequest request = PassportUtils.api().qrTokenLoginConfirm(token, authcookie, "");
         request.callback = new YouthEmptyResultCallback(resultCallback);
         SessionHelper.getNetworkExecutor().enqueue(request);
      } else {
         resultCallback.onError(null);
         LogUtil.log("passportModule", "qr token or authcookie is null, so return");
      }
   }

   /**
    * Stores the token on the shared LoginSession, overwriting any earlier value.
    */
   public void setLoginToken(String token) {
      LoginSession.LoginSessionHolder.instance.authToken = token;
   }

   /**
    * Stores the cookie on the shared LoginSession, overwriting any earlier value.
    */
   public void setAuthCookie(String cookie) {
      LoginSession.LoginSessionHolder.instance.cookie = cookie;
   }

   /**
    * Initializes the SDK in this process, as PassportModule does when no passport_extra module
    * takes code 313.
    */
   public void onInitPlugin(Context context, navigation.Screen screen, navigation.LoginEventDispatcher dispatcher) {
      String processName = crash.util.DeviceUtil.getProcessName(context);
      // The process counts as main only when its name equals the package name exactly, so a
      // process such as "pkg:remote" initializes with the flag false.
      boolean isMainProcess = context.getPackageName().equals(processName);
      PassportUtils.initialize(context, screen, dispatcher, isMainProcess);
      app.passport.helper.PassportHelper.initUi();
   }

   /**
    * Starts finger login without a result callback; the activity only tells where it was asked.
    */
   public void startFingerLogin(Activity activity) {
      LogUtil.log("passportModule", "startFingerLogin from " + activity);
      // The cast selects the Callback overload. Because the callback is null there, the fido
      // switch gate never fails early and the activity is opened with code 1002.
      startFingerLogin((Callback<String>) null);
   }
}
