/*
 * Stores and reads the current user for the navigator's state provider, backed by UserTable.
 * Writes are always asynchronous and take one of two routes, depending on whether the calling
 * thread has a Looper. Reads build the returned user from the latest stored record.
 */
package app.sync;

import android.content.Context;
import android.os.Looper;

import app.passport.helper.PassportUtilsKt;
import app.device.model.UserInfo2;
import navigation.StateProvider;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineStart;
import task.queue.TaskQueueHolder;
import app.logout.task.UserTable;

import org.jetbrains.annotations.NotNull;

public final class UserRepository implements StateProvider {

    public UserRepository(@NotNull Context applicationContext) {
        if (applicationContext == null) {
            Intrinsics.checkNotNullParameter(null, "applicationContext");
            throw null;
        }
        this.userTable = new UserTable(applicationContext);

    }

    public final UserTable userTable;

    @Override
    public void setState(@NotNull UserInfo2 user) {
        if (user == null) {
            Intrinsics.checkNotNullParameter(null, "user");
            throw null;
        }
        // without a Looper on this thread the save is handed to a runner
        if (Looper.myLooper() == null) {
            PassportUtilsKt.launchDefault(CoroutineStart.DEFAULT, (scope, continuation) -> {
                new ResourceSyncRunner(this, user).run();
                return Unit.INSTANCE;
            });
        } else {
            this.saveUserAsync(user);
        }
    }


    @Override
    @NotNull
    public UserInfo2 getState() {
        // A null query result makes checkExpressionValueIsNotNull throw, so the caller gets an
        // exception rather than a null user.
        UserInfo2 latestActiveUser = UserTable.queryUser();
        Intrinsics.checkExpressionValueIsNotNull(latestActiveUser, "latestActiveUser");
        boolean isLogin = latestActiveUser.userStatus == UserInfo2.UserStatus.LOGIN;
        UserInfo2 user;
        if (isLogin) {
            user = latestActiveUser;
            UserInfo2.LoginResponse response = latestActiveUser.loginResponse;
            if (response != null) {
                // This changes the queried object itself: its nickname is replaced by the login
                // response's cookieQencry.
                user.nickname = response.cookieQencry;
            }
        } else {
            // A logged-out user is returned as a new object that carries only the last user name,
            // avatar and token from the stored record.
            user = new UserInfo2();
            user.lastUname = latestActiveUser.lastUname;
            user.avatar = latestActiveUser.avatar;
            user.token = latestActiveUser.token;
        }
        return user;
    }

    public final void saveUserAsync(UserInfo2 user) {
        UserSaveTask task = new UserSaveTask(this, user);
        // The queue is started before the task is added.
        TaskQueueHolder.ensureStarted();
        TaskQueueHolder.queue.enqueue(task);
    }
}
