/*
 * A queued task that writes its user into UserTable when the queue runs it; the repository
 * reference is stored but not read.
 */
package app.sync;

import app.device.model.UserInfo2;
import task.queue.QueueTask;
import app.logout.task.UserTable;

public final class UserSaveTask extends QueueTask {

    public UserSaveTask(UserRepository repository, UserInfo2 user) {
        super();
        this.repository = repository;
        this.user = user;
    }

    public final UserRepository repository;

    public final UserInfo2 user;

    @Override
    public void execute() {
        UserTable.insertUser(this.user);
    }
}
