package passport.module;

import core.app.vision.ar.util.PassportUtils;

/**
 * Runs the passport SDK's start (the LazyInitTask that PassportInit.init stored) on the calling
 * thread, when SessionHelper or the content provider is used before the "PassportInit" thread
 * has run it. The task runs at most once; initialized is set by PassportUtils.initialize.
 */
public final class LazyPassportInit {

    public static volatile boolean initialized;

    private LazyPassportInit() {
    }

    public static void init() {
        LazyInitTask task = PassportUtils.sharedState;
        if (task != null) {
            task.init();
        }
    }

    public static void tryInitialize() {
        init();
    }
}
