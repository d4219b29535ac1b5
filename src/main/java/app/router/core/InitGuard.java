/*
 * Runs the primary router initialization at most once per process, with the same double-checked
 * volatile flag pattern as the component guard.
 */
package app.router.core;

/**
 * 只执行一次主路由初始化
 */
public final class InitGuard {

    public static volatile boolean initialized;

    public static void initPrimaryRouter() {
        if (!RouterConfig.enabled) {
            // disabled
            return;
        }
        // After the first success this check returns without locking; volatile publishes the write
        // made under the lock.
        if (!initialized) {
            synchronized (InitGuard.class) {
                if (!initialized) {
                    // The flag is set only after initRouter returns, so a missing primaryInit or a
                    // thrown exception leaves later calls free to retry.
                    if (RouterConfig.primaryInit != null) {
                        RouterConfig.primaryInit.initRouter();
                        initialized = true;
                    }
                }
            }
        }
    }
}
