/*
 * Process-wide, bounded, timestamped log of recent login messages. append and getLines share one
 * lock, so the list and its character count always change together.
 */
package app.passport.helper;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.concurrent.locks.ReentrantLock;

public class LoginLogger {

    public static volatile LoginLogger instance;

    public int maxLines = 7;
    public int size;
    public final ReentrantLock lock = new ReentrantLock();
    public final LinkedList<String> lines = new LinkedList<>();
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("(HH:mm:ss)");

    /**
     * Uses double-checked locking; the volatile field makes the created instance visible to other
     * threads.
     */
    public static LoginLogger getInstance() {
        if (null == instance) {
            synchronized (LoginLogger.class) {
                if (null == instance) {
                    instance = new LoginLogger();
                }
            }
        }
        return instance;
    }

    public void append(String msg) {
        ReentrantLock lock = this.lock;
        lock.lock();
        try {
            // Drops the oldest lines until there are fewer than maxLines and the character count
            // is under 20480. With 7 lines held, one is removed before the eighth is added.
            while (lines.size() >= maxLines || size >= 20 * 1024) {
                String remove = lines.poll();
                size -= remove.length();
            }
            // Formatted inside the lock, which also serializes use of the shared SimpleDateFormat;
            // for example, "hello" is stored as "(09:15:02)hello".
            String log = dateFormat.format(new Date()) + msg;
            lines.offer(log);
            size += log.length();
        } finally {
            lock.unlock();
        }
    }

    public LinkedList<String> getLines() {
        LinkedList<String> logs = new LinkedList<>();
        ReentrantLock lock = this.lock;
        lock.lock();
        try {
            logs.addAll(lines);
        } finally {
            lock.unlock();
        }
        // The copy is reversed outside the lock, so callers get the newest line first.
        Collections.reverse(logs);
        return logs;
    }


}
