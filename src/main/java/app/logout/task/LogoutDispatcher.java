/*
 * Reads and writes the stored user record. getState builds the state from UserTable. setState
 * sends a record into the task queue, going through the main thread when the caller has no looper,
 * and there LogoutJob stores it.
 */
package app.logout.task;

import android.os.Looper;

import app.device.model.UserInfo2;
import navigation.StateProvider;
import passport.helper.PassportUtils;
import task.queue.TaskQueueHolder;

public class LogoutDispatcher implements StateProvider {

    @Override
    public UserInfo2 getState() {
        UserInfo2 info = UserTable.queryUser();
        // A logged-in record is returned as it is, except that its nickname is replaced by the
        // login response's cookieQencry when a response exists.
        if (info.userStatus == UserInfo2.UserStatus.LOGIN) {
            UserInfo2.LoginResponse loginResponse = info.loginResponse;
            if (loginResponse != null) info.nickname = loginResponse.cookieQencry;
            return info;
        }
        // Otherwise a fresh record carries over only the five fields below, so every other field
        // keeps the value a new UserInfo2 starts with.
        UserInfo2 info2 = new UserInfo2();
        info2.lastUname = info.lastUname;
        info2.avatar = info.avatar;
        info2.token = info.token;
        info2.email = info.email;
        info2.phone = info.phone;
        return info2;
    }

    public final void enqueue(UserInfo2 da) {
        final LogoutJob task = new LogoutJob(this, da);
        TaskQueueHolder.ensureStarted();
        TaskQueueHolder.queue.enqueue(task);
    }


    @Override
    public void setState(final UserInfo2 data) {
        // Threads without a looper hand the work over to the main thread first
        if (Looper.myLooper() == null) {
            PassportUtils.mainHandler.post(new LogoutTask(this, data));
        } else {
            enqueue(data);
        }
    }
}
