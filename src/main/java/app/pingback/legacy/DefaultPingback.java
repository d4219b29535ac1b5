/*
 * Singleton pingback sender that adds qyidv2 from the sender's context and then applies all of the
 * BasePingback common parameters.
 */
package app.pingback.legacy;

import android.support.annotation.NonNull;

import org.velreren.android.pingback.Pingback;
import org.velreren.android.pingback.annotations.GetInstance;

@Deprecated
public class DefaultPingback extends BasePingback {

    @Override
    public boolean send(@NonNull Pingback p) {
        p.addParamIfAbsent("qyidv2", p.getSender().getContext().getQyidv2());
        return super.send(p);
    }

    public static volatile DefaultPingback instance = null;

    @GetInstance
    public static DefaultPingback getInstance() {
        // Double-checked locking: the volatile field makes the fully built instance visible to
        // other threads, and the class lock stops two threads from each creating one.
        if (instance == null) {
            synchronized (DefaultPingback.class) {
                if (instance == null) {
                    instance = new DefaultPingback();
                }
            }
        }
        return instance;
    }

}
