/*
 * Holds process-wide static maps and merges pingback request headers into the shared headers map
 * under the write half of a read/write lock.
 */
package app.pingback.core;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Pingback 请求头的静态存储，写入时由读写锁保护。
 */
public class SenderRegistry {

    public static final Map<String, StringSupplier> handlers;
    public static final ReentrantReadWriteLock lock;

    /**
     * This is a plain HashMap, so readers should hold lock.readLock() to avoid racing with
     * addHeaders.
     */
    public static final Map<String, String> headers = new HashMap<>();

    static {
        lock = new ReentrantReadWriteLock();
        handlers = new HashMap<>(2);
    }

    /**
     * 设置 Pingback 请求头。
     *
     * @param header 请求头内容
     */
    public static void addHeaders(final Map<String, String> header) {
        if (header == null || header.isEmpty()) {
            return;
        }

        lock.writeLock().lock();
        try {
            for (Map.Entry<String, String> entry : header.entrySet()) {
                // Existing keys are overwritten, so the last value added for a header wins.
                headers.put(entry.getKey(), entry.getValue());
            }
        } finally {
            lock.writeLock().unlock();
        }
    }
}
