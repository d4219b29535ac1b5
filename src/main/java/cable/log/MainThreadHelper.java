package cable.log;

import android.os.Handler;
import android.os.Looper;

/**
 * The main thread's handler, and whether the caller runs on the main thread; results of async
 * module calls are delivered on the main thread.
 */
public final class MainThreadHelper {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private MainThreadHelper() {
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
