/*
 * Posted to the main thread by LogoutRunnable after the cookies are cleared; it passes that task's
 * clearAll flag to notifyLoginEvent.
 */
package passport.login;

/**
 * 最后一步的finish放在UI线程
 */
public class FinishLogoutRunnable implements Runnable {
    public final LogoutRunnable task;

    public FinishLogoutRunnable(LogoutRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.manager.notifyLoginEvent(task.clearAll);
    }
}
