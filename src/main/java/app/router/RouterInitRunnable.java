/*
 * Runnable that runs the once-only primary router initialization through InitGuard, for callers
 * that need a task.
 */
package app.router;

import app.router.core.InitGuard;

import org.velreren.video.router.QYRouterInitializer;

public class RouterInitRunnable implements Runnable {

    public RouterInitRunnable(final QYRouterInitializer initializer) {
    }

    @Override
    public void run() {
        InitGuard.initPrimaryRouter();
    }
}
