package app.logout.task;

import app.device.model.UserInfo2;
import task.queue.Task2;

/**
 * This queued job writes the given record into UserTable when the queue runs it.
 */
public class LogoutJob extends Task2 {


    public final UserInfo2 request;

    @Override
    public void execute() {
        UserTable.insertUser(request);
    }

    public LogoutJob(LogoutDispatcher handler, UserInfo2 request) {
        this.request = request;
    }

}
