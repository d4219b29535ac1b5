/*
 * Runs login checks when the app returns to the foreground, throttled by a stored timestamp. While
 * AuthHelper.checkEnabled is still true, it checks the device model and the cookie at once. It
 * also posts AuthCheckRunnable 15 seconds later, which queues the switch check and clears that
 * flag. After that, each due return runs CheckAllTask in the background instead. The last-check
 * time and the interval live in SessionHelper preferences, so the throttle outlasts this object.
 */
package app.passport.helper;

import app.device.model.UserInfo2;
import app.device.util2.SessionHelper;
import app.sync.PassportCoreImpl;
import passport.helper.LogUtil;
import passport.helper.PassportUtils;
import passport.login.ui.AccountDialogRouter;
import passport.module.ActivityLifecycleHolder;
import passport.pingback.PassportPingback;

public final class ActivityTracker implements ActivityLifecycleHolder.LifecycleListener {

    @Override
    public void onBackToFront() {
        LogUtil.log("AuthChecker", "onBackToFont");

        final long mInterval = SessionHelper.getLongPref("PSDK_LAST_CHECK_AUTHCOOKIE_TIME", 0L, "com.iqiyi.passportsdk.SharedPreferences");
        final long now = System.currentTimeMillis();
        // The interval pref is in minutes and is converted to milliseconds, so 5 gives 300000. A
        // return 4 minutes after the last check is then skipped, while with the default 0 almost
        // every return passes.
        if (now - mInterval > (SessionHelper.getIntPref("PSDK_IOS_SWITCH_DURATION", 0, "default_sharePreference") * 60 * 1000L)) {
            // The timestamp is saved before the checks run, so a check that fails still counts
            // toward the throttle.
            SessionHelper.saveLongPref("PSDK_LAST_CHECK_AUTHCOOKIE_TIME", now, "com.iqiyi.passportsdk.SharedPreferences");
            if (AuthHelper.checkEnabled) {
                checkAuthInfo();
                PassportUtils.mainHandler.postDelayed(new AuthCheckRunnable(ActivityTracker.this), 15000L);
            } else {
                PassportCoreImpl core = (PassportCoreImpl) SessionHelper.getUserStore();
                core.runInBackground(new CheckAllTask());
            }
        } else {
            LogUtil.log("AuthChecker", "onBackToFont within 5 minute");
        }
    }

    /**
     * Logged-out users are skipped. An empty stored model counts as a match. A stored model that
     * differs from the current one logs the user out, shows the re-login guide and reports the
     * failure, and the cookie is not checked.
     */
    private void checkAuthInfo() {
        if (!SessionHelper.isLoggedIn()) {
            LogUtil.log("AuthChecker", "current user is logout, so not update info");
            return;
        }
        final String deviceType = "KEY_LAST_USER_DEVICE_TYPE";
        final String lastDeviceType = SessionHelper.getStringPref(deviceType, "", "com.iqiyi.passportsdk.SharedPreferences");
        boolean isDeviceTypeSame = true;
        final String nowDeviceType = PassportUtils.getDeviceModel();
        if (PassportUtils.isEmptyOrNull(lastDeviceType)) {
            LogUtil.log("AuthChecker", "last deviceType is null");
        } else {
            LogUtil.log("AuthChecker", "last deviceType is: " + lastDeviceType + " and now is: " + nowDeviceType);
            isDeviceTypeSame = lastDeviceType.equals(nowDeviceType);
        }

        if (isDeviceTypeSame) {
            PassportCoreImpl userStore = (PassportCoreImpl) SessionHelper.getUserStore();
            userStore.runInBackground(new CookieCheckTask());
        } else {
            SessionHelper.logoutWithReason(true, UserInfo2.UserStatus.LOGOUT);
            ((AccountDialogRouter) SessionHelper.configHolder).showGuideReLogin("", "BBB001");
            PassportPingback.sendProviderVerifyFailed("", "BBB001");
        }
    }

    @Override
    public void onFrontToBack() {
        LogUtil.log("AuthChecker", "onFontToBack");
    }
}
