package cable.log;

import android.os.Handler;
import android.os.Looper;

/**
 * Main-thread check and handler for delivering IPC callback results on the main thread.
 */
public final class MainThreadHelper {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
