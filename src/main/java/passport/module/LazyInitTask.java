package passport.module;

import android.content.Context;

/**
 * The passport SDK's start, run once: by the "PassportInit" thread (LazyInitAction) or, when
 * SessionHelper is used first, on the calling thread (LazyPassportInit).
 */
public abstract class LazyInitTask {
    public Context context;
    public String processName;
    private boolean done;

    public abstract void realInit();

    public final synchronized void init() {
        if (!done) {
            done = true;
            realInit();
        }
    }
}
