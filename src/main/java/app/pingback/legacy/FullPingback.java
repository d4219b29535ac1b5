/*
 * Lazily created BasePingback singleton with no extra behaviour. The volatile field plus
 * double-checked locking on the class yields one instance across threads.
 */
package app.pingback.legacy;

import org.velreren.android.pingback.annotations.GetInstance;

/**
 * 公共参数
 */
@Deprecated
public class FullPingback extends BasePingback {

    public static volatile FullPingback instance = null;

    @GetInstance
    public static FullPingback getInstance() {
        if (instance == null) {
            synchronized (FullPingback.class) {
                if (instance == null) {
                    instance = new FullPingback();
                }
            }
        }
        return instance;
    }

}
