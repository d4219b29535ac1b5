package app.sync;

import android.content.Context;
import android.os.Looper;

import app.passport.helper.PassportUtilsKt;
import app.client.passport.model.UserInfo;
import navigation.StateProvider;
import kotlin.jvm.internal.Intrinsics;
import task.queue.TaskQueueHolder;

import org.jetbrains.annotations.NotNull;

/**
 * Saves go either to a runner or to the task queue. Reads go straight to UserTable on the caller's
 * thread.
 */
public final class UserRepository implements StateProvider {

    public UserRepository(@NotNull Context applicationContext) {
        if (applicationContext == null) {
            Intrinsics.a("applicationContext");
            throw null;
        }
        this.userTable = new UserTable(applicationContext);

    }

    public final UserTable userTable;

    @Override
    public void setState(@NotNull UserInfo user) {
        if (user == null) {
            Intrinsics.a("user");
            throw null;
        }
        // without a Looper on this thread the save is handed to a runner
        if (Looper.myLooper() == null) {
            // Threads without a Looper skip the task queue entirely.
            PassportUtilsKt.launchDefault(null, new ResourceSyncRunner(this, user, null), 1);
        } else {
            this.saveUserAsync(user);
        }
    }


    @Override
    @NotNull
    public UserInfo getState() {
        UserInfo latestActiveUser = this.userTable.loadUser();
        Intrinsics.a(latestActiveUser, "latestActiveUser");
        boolean isLogin = latestActiveUser.userStatus == UserInfo.UserStatus.LOGIN;
        UserInfo user;
        // When logged in, the loaded object itself is returned, and its nickname is overwritten
        // from the login response when one exists.
        if (isLogin) {
            user = latestActiveUser;
            UserInfo.LoginResponse response = latestActiveUser.loginResponse;
            if (response != null) {
                user.nickname = response.cookieQencry;
            }
        } else {
            // Otherwise a fresh UserInfo carries over only lastUname, avatar and token, and every
            // other field keeps UserInfo's defaults.
            user = new UserInfo();
            user.lastUname = latestActiveUser.lastUname;
            user.avatar = latestActiveUser.avatar;
            user.token = latestActiveUser.token;
        }
        return user;
    }

    public final void saveUserAsync(UserInfo user) {
        UserSaveTask task = new UserSaveTask(this, user);
        TaskQueueHolder.ensureStarted();
        TaskQueueHolder.queue.post(task);
    }
}
