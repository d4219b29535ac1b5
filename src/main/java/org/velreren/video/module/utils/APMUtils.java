/*
 * Holds one process-wide exception monitor: setMonitor stores it in a static field and
 * reportBizException forwards to it, doing nothing at all until a monitor has been set.
 */
package org.velreren.video.module.utils;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

@Keep
public final class APMUtils {
    public static IMonitor sMonitor;

    @Keep
    public interface IMonitor {
        void reportBizException(Throwable throwable, String msg);
    }

    public static void setMonitor(@NonNull IMonitor monitor) {
        APMUtils.sMonitor = monitor;
    }

    public static void reportBizException(Throwable throwable, String categoryName) {
        if (sMonitor != null) {
            sMonitor.reportBizException(throwable, categoryName);
        }
    }
}
