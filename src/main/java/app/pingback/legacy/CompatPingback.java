/*
 * Lazily created BasePingback singleton with no extra fields. It uses double-checked locking on a
 * volatile instance so that concurrent callers share one object.
 */
package app.pingback.legacy;

import org.velreren.android.pingback.annotations.GetInstance;

/**
 * 公共参数
 */
@Deprecated
public class CompatPingback extends BasePingback {

    public static volatile CompatPingback instance = null;

    @GetInstance
    public static CompatPingback getInstance() {
        if (instance == null) {
            synchronized (CompatPingback.class) {
                if (instance == null) {
                    instance = new CompatPingback();
                }
            }
        }
        return instance;
    }

}
