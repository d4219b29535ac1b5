package app.feed.publish;

import app.passport.helper.PassportUtilsKt;

import java.util.TimerTask;

/**
 * Each run only launches a new RemovePublishJob, passing this task along.
 */
public final class ProgressTimerTask extends TimerTask {
    public final Long delay;

    public ProgressTimerTask(Long value) {
        this.delay = value;
    }

    @Override
    public void run() {
        PassportUtilsKt.launchDefault(null, new RemovePublishJob(this, null), 1);
    }
}
