package app.sync;

import app.client.passport.model.UserInfo;
import lib.base.task.queue.Task;

/**
 * A queued task that writes one user into the repository's table.
 */
public final class UserSaveTask extends Task {

    public UserSaveTask(UserRepository repository, UserInfo user) {
        super();
        this.repository = repository;
        this.user = user;
    }

    public final UserRepository repository;

    public final UserInfo user;

    @Override
    public void execute() {
        // The UserInfo is held by reference, so changes made to it before the task runs are
        // written too.
        this.repository.userTable.insertUser(this.user);
    }
}
