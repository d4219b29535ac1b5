package app.startup;

import com.iqiyi.flag.data.model.UserModel;

import app.pelvibex.LoginManager;
import passport.module.UserTracker;
import app.device.model.UserInfo2;
import app.device.util2.AppLog;
import app.device.util2.SessionHelper;
import app.log3.LogConfig;
import app.log3.LogWriter;

import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

/**
 * 用户信息实时监听
 *
 */
public final class CurrentUserListener extends UserTracker {

    @Override
    public void notifyUserChanged(@NotNull UserInfo2 newUser, @NotNull UserInfo2 lastUser) {
        if (newUser == null)
            Intrinsics.checkNotNullParameter(null, "newUser");
        if (lastUser == null)
            Intrinsics.checkNotNullParameter(null, "lastUser");

        // 改变日志的userid并重新创建日志文件
        String userId = SessionHelper.getUserAccount();

        LogConfig config = LogWriter.config;
        // With no log config, user changes leave the log files as they are.
        if (config != null) {
            Date date = new Date();
            // One 14-digit timestamp, year to second, is shared by every log type, so all files
            // made for one user change carry the same name stamp. The fixed locale keeps the
            // pattern independent of device settings.
            String dateStr = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINESE).format(date);
            // The new user id is stored before the files are made, so the new files belong to this
            // user.
            config.userId = userId;
            Iterator<String> iterator = config.typeList.iterator();

            while (iterator.hasNext()) {
                String type = iterator.next();
                LogWriter.INSTANCE.createLogFile(dateStr, type);
            }
        }


        // 若当前状态是已登陆
        if (newUser.userStatus == UserInfo2.UserStatus.LOGIN) {
            AppLog.debug(CurrentUserListener.class, "fg.qy: onCurrentUserChanged login");
            LoginManager.INSTANCE.invokeLoginCallback();

            AppBootstrap.INSTANCE.onLoginResponse(newUser);
            // The app's own account follows a sign-in: its login sets isLoggedIn, tells the observers and hands the
            // upload environment the new cookie (startupCoroutine). A change between two logged-in users is followed
            // by LoginBroadcaster.onUserInfoChanged.
            if (lastUser.userStatus != UserInfo2.UserStatus.LOGIN) {
                LoginManager.launchInScope(null, null);
            }
        }

        // 若当前状态是未登陆
        else {
            AppLog.debug(CurrentUserListener.class, "fg.qy: onCurrentUserChanged logout");
            // The app's own account follows a sign-out made in the passport pages (the account centre's logout: module
            // action 214, then 201) as it does the settings' logout (LoginManager.logout, which has already signed it out).
            if (LoginManager.INSTANCE.isLoggedIn()) {
                LoginManager.INSTANCE.getRequester().logoutAsync();
                LoginManager.INSTANCE.notifyObservers(-1);
            }
            LoginManager.INSTANCE.saveUserProfile((UserModel) null);
            LoginManager.INSTANCE.setLoggedIn(false);
            AppBootstrap.INSTANCE.logout();

            // Tokens are cleared last, after the profile, login flag and logout step.
            AppBootstrap.INSTANCE.clearTokens();
        }
    }

}
