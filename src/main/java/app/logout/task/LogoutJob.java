/*
 * Queued job that, when the task queue runs it, writes the UserInfo2 record it carries into
 * UserTable.
 */
package app.logout.task;

import app.device.model.UserInfo2;
import task.queue.QueueTask;

public class LogoutJob extends QueueTask {


    public final UserInfo2 request;

    @Override
    public void execute() {
        UserTable.insertUser(request);
    }

    public LogoutJob(LogoutDispatcher handler, UserInfo2 request) {
        this.request = request;
    }

}
