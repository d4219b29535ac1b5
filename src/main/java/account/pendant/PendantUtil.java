/*
 * Gives pendant rendering one shared background thread and decides whether the pendant feature is
 * hidden.
 */
package account.pendant;

import android.content.Context;
import android.os.Build;

import app.device.util2.SessionHelper;
import passport.helper.LogUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PendantUtil {

    public static volatile ExecutorService executor;
    
    /**
     * The executor is created lazily. The null check is repeated under the class lock, so two
     * threads that both saw null do not each create one. Because there is a single thread, tasks
     * run one at a time in the order they were submitted.
     */
    public static void execute(Runnable task) {
        if (executor == null) {
            synchronized (PendantUtil.class) {
                if (executor == null) {
                    executor = Executors.newSingleThreadExecutor();
                }
            }
        }
        executor.execute(task);
    }

    public static synchronized boolean isPendantHidden(Context context) {
        boolean hidden = closePendant();
        LogUtil.log("PendantUtil", "isHidePendant");
        return hidden;
    }

    public static boolean closePendant() {
        boolean hidePendant = true;
        SessionHelper.getAccountCache().queryPendantSwitch();
        // This is true on devices running below API 21 (Lollipop).
        boolean versionLow = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
        LogUtil.log("PendantUtil", "closePsdkPendant:" + hidePendant);
        LogUtil.log("PendantUtil", "versionLow:" + versionLow);
        return hidePendant || versionLow;
    }
}
