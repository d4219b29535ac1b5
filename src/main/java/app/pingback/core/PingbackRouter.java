/*
 * Picks the handler for a pingback. The pingback's own sender delegate comes first, then a
 * client-set customSender, and otherwise a shared NoopSender that reports success without sending
 * anything.
 */
package app.pingback.core;

import android.support.annotation.NonNull;

import org.velreren.android.pingback.Pingback;

/**
 * 默认使用不处理任何发送逻辑的{@link NoopSender}来处理，即啥都不干..
 * 可供子客户端在初始化时进行扩展
 */
@Deprecated
@SuppressWarnings("WeakerAccess")
public class PingbackRouter {

    public static final PingbackHandler defaultSender = new NoopSender();
    /**
     * This is static and not synchronised, so assign it during initialisation, because route reads
     * it on every call.
     */
    public static PingbackHandler customSender = null;

    @NonNull
    public static PingbackHandler route(Pingback pingback) {
        if (pingback != null) {
            PingbackHandler sender = pingback.getSender().getDelegate();
            if (sender != null) {
                return sender;
            }
        }
        return (customSender == null) ? defaultSender : customSender;
    }

    public static class NoopSender extends PingbackSender {

        @Override
        public boolean send(@NonNull Pingback pingback) {
            return true;
        }
    }

}
