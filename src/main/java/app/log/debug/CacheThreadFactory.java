package app.log.debug;

import android.support.annotation.NonNull;

import java.util.concurrent.ThreadFactory;

public class CacheThreadFactory implements ThreadFactory {
    public CacheThreadFactory(final LogManager logManager) {
    }

    /**
     * 创建名为 DebugLogCache 的线程
     *
     * @param r a runnable to be executed by new thread instance
     * @return constructed thread
     */
    @Override
    public Thread newThread( final @NonNull Runnable r) {
        // Every thread from this factory gets the same name, DebugLogCache, whatever manager was
        // passed in.
        return new Thread(r, "DebugLogCache");
    }
}
