/*
 * Main-thread half of CookieSuccessRunnable: reports success with a null payload to that task's
 * callback, if one was given.
 */
package passport.login;

/**
 * 保存cookie，最后还是需要在主线程回调
 */

public class CookiesSavedRunnable implements Runnable {
    public final CookieSuccessRunnable task;

    public CookiesSavedRunnable(CookieSuccessRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.callback != null) {
            task.callback.onSuccess(null);
        }
    }
}
