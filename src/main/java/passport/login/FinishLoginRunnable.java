/*
 * Posted to the main thread by LoginRunnable after the cookies are set; it fires the manager's
 * login event with that task's rememberMe flag.
 */
package passport.login;

/**
 * 保存cookie，最后一步的finish还是放在UI线程
 */
public class FinishLoginRunnable implements Runnable {
    public final LoginRunnable task;
    public FinishLoginRunnable(LoginRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.manager.notifyLoginEvent(task.rememberMe);
    }
}
