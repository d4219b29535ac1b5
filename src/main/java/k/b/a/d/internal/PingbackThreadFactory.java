package k.b.a.d.internal;

import java.util.concurrent.ThreadFactory;

public final class PingbackThreadFactory implements ThreadFactory {

    @Override
    public Thread newThread(Runnable r) {
        // Every thread is named PbSP.
        Thread t = new Thread(null, r, "PbSP");
        return t;
    }
}
