/*
 * Runs the secondary (component) router initialization at most once per process, using
 * double-checked locking on a volatile flag.
 */
package app.router.core;

/**
 * 只执行一次组件路由初始化
 */
public final class ComponentInitGuard {

    public static volatile boolean initialized;

    public static void initComponentRouter() {
        if (!RouterConfig.enabled) {
            // disabled
            return;
        }
        // The unsynchronized read skips the lock on every call after success, and volatile makes
        // the flag set inside the lock visible to other threads.
        if (!initialized) {
            synchronized (ComponentInitGuard.class) {
                if (!initialized) {
                    // With no secondaryInit registered the flag stays false, so a later call
                    // retries; if initRouter throws, the flag also stays false.
                    if (RouterConfig.secondaryInit != null) {
                        RouterConfig.secondaryInit.initRouter();
                        initialized = true;
                    }
                }
            }
        }
    }
}
