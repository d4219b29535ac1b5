package app.logout.task;

import app.device.model.UserInfo2;

/**
 * LogoutDispatcher.setState posts this to the main thread; it only hands the record back to enqueue.
 */
public class LogoutTask implements Runnable {
    public final LogoutDispatcher handler;
    public final UserInfo2 request;

    @Override
    public void run() {
        handler.enqueue(request);
    }


    public LogoutTask(LogoutDispatcher handler, UserInfo2 request) {
        this.handler = handler;
        this.request = request;
    }

}
