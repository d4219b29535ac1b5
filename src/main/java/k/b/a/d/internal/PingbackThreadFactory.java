/*
 * Names each thread it creates "PbSP", with no explicit group; PingbackPreference's writer
 * executor uses it.
 */
package k.b.a.d.internal;

import java.util.concurrent.ThreadFactory;

public final class PingbackThreadFactory implements ThreadFactory {

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(null, r, "PbSP");
    }
}
