/*
 * A TimerTask that, when it fires, launches a coroutine with default start. The coroutine calls
 * removePublishJob with its scope and this task, and the task carries the publishId given at
 * construction.
 */
package app.feed.publish;

import app.passport.helper.PassportUtilsKt;

import java.util.TimerTask;

public final class ProgressTimerTask extends TimerTask {
    public final Long publishId;

    public ProgressTimerTask(Long value) {
        this.publishId = value;
    }

    @Override
    public void run() {
        PassportUtilsKt.launchDefault(kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> {
            RemovePublishJobKt.removePublishJob(scope, this);
            return kotlin.Unit.INSTANCE;
        });
    }
}
