/*
 * BasePingback singleton without additions, built on first use. The class lock with a second null
 * check, together with the volatile field, keeps it to one instance.
 */
package app.pingback.legacy;

import org.velreren.android.pingback.annotations.GetInstance;

/**
 * 公共参数
 */
@Deprecated
public class LitePingback extends BasePingback {

    public static volatile LitePingback instance = null;

    @GetInstance
    public static LitePingback getInstance() {
        if (instance == null) {
            synchronized (LitePingback.class) {
                if (instance == null) {
                    instance = new LitePingback();
                }
            }
        }
        return instance;
    }

}
