/*
 * Names every thread it creates DebugLog_AddLog; DebugLog's static block builds an executor with
 * it.
 */
package app.log.debug;

import android.support.annotation.NonNull;

import java.util.concurrent.ThreadFactory;

/**
 * 使用线程池写日志线程工厂
 */
public final class LogThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(@NonNull Runnable r) {
        return new Thread(r, "DebugLog_AddLog");
    }
}
