/*
 * Static entry points for the background login checks. checkCookie refreshes the user's own info
 * through SessionHelper and leaves failures to SelfInfoCallback. checkIosSwitch asks the user
 * store to download a switch file when the boolean pref allows it. checkEnabled is shared state
 * that ActivityTracker reads and AuthCheckRunnable clears.
 */
package app.passport.helper;

import android.text.TextUtils;

import app.device.util2.SessionHelper;
import app.sync.PassportConfig;
import app.sync.PassportCoreImpl;
import passport.helper.LogUtil;

public class AuthHelper {

    /**
     * Starts true for the process. Once it is cleared, ActivityTracker takes only the CheckAllTask
     * path.
     */
    public static boolean checkEnabled = true;

    public static void checkCookie() {
        String userId = SessionHelper.getAuthcookie();
        if (TextUtils.isEmpty(userId)) {
            LogUtil.log("AuthChecker", "authcookie is null" + " , so return");
        } else {
            SessionHelper.loadWithCallback(userId, new SelfInfoCallback());
        }
    }


    public static void checkIosSwitch() {
        SessionHelper.getContext();
        boolean useIosSwitch = SessionHelper.getBooleanPref("PSDK_IOS_SWITCH", true, "default_sharePreference");
        if (!useIosSwitch) {
            LogUtil.log("AuthChecker", "switch from ios is off");
        } else {
            String switch_name = PassportHelper.getSwitchInfoKey();
            String filePath = PassportHelper.getPassportDir(SessionHelper.getContext());
            // A passport.server setting (the local sign-in stand-in) takes the place of the switch host.
            String server = System.getProperty("passport.server");
            // The base is the passport.server system property when it is set, otherwise the
            // default host. The final URL is base + /sdks/android_QYLogin_ + platform id + the
            // fixed suffix + .json.
            StringBuilder urlBuilder = new StringBuilder(TextUtils.isEmpty(server) ? "http://static-s.example" : server).append("/sdks/");
            PassportConfig config = (PassportConfig) SessionHelper.getConfig();
            String platformId = config.getPlatformId() + "_10.10.5";
            String name = "android_QYLogin_" + platformId;
            String url = urlBuilder.append(name).append(".json").toString();
            PassportCoreImpl userStore = (PassportCoreImpl) SessionHelper.getUserStore();
            // The download goes to the passport directory, under the name returned by
            // getSwitchInfoKey.
            userStore.prepareDownload(filePath, switch_name, url);
        }
    }

    /**
     * True only for the two listed codes; null or any other code gives false.
     */
    public static boolean isErrorCode(String code) {
        if ("A00001".equals(code) || "A00005".equals(code)) {
            return true;
        } else {
            return false;
        }
    }
}
