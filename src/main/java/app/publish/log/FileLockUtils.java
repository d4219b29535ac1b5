/*
 * Serializes writes to each file path across threads, using one ReentrantReadWriteLock per path
 * kept in a shared map. writeStringToFile gets the path's lock through getLock, takes its write
 * lock and writes. It then unlocks and calls releaseLock, which drops the map entry once nothing
 * holds or waits on that lock. getLock and releaseLock both synchronize on the map, so creating an
 * entry and removing one never interleave.
 */
package app.publish.log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FileLockUtils {
    public static final FileLockUtils INSTANCE = null;
    /**
     * Maps each path string to its current lock; getLock adds entries and releaseLock removes them
     * once they are idle.
     */
    public static final ConcurrentHashMap<String, ReentrantReadWriteLock> locks = new ConcurrentHashMap<>();

    public static final boolean writeStringToFile(@Nullable String content, @NotNull String filePath, boolean append) {
        // Null content leaves the file untouched and returns false.
        if (content == null) {
            return false;
        }
        ReentrantReadWriteLock lock = getLock(filePath);
        BufferedReader reader = null;
        BufferedWriter writer = null;
        FileWriter fileWriter = null;
        try {
            lock.writeLock().lock();
            // Between getLock and lock(), another thread's releaseLock can remove this entry, and
            // a later getLock then makes a fresh lock. Writing under the stale lock would not
            // exclude that thread, so the loop retries until the lock held is the one in the map.
            while (locks.get(filePath) != lock) {
                lock.writeLock().unlock();
                lock = getLock(filePath);
                lock.writeLock().lock();
            }
            File file = new File(filePath);
            // Missing parent directories and the file itself are created before opening; with
            // append false, any existing content is truncated.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            fileWriter = new FileWriter(file, append);
            reader = new BufferedReader(new StringReader(content));
            writer = new BufferedWriter(fileWriter);
            // Content is copied in chunks of up to 4096 chars, and the flush pushes the buffered
            // text to the file before true is returned.
            char[] buffer = new char[4096];
            while (true) {
                int read = reader.read(buffer);
                if (read == -1) {
                    break;
                }
                writer.write(buffer, 0, read);
            }
            writer.flush();
            return true;
        } catch (Exception e) {
            // Any failure, including an I/O error, is printed and reported as false instead of
            // being thrown.
            e.printStackTrace();
            return false;
        } finally {
            closeQuietly(reader);
            closeQuietly(writer);
            closeQuietly(fileWriter);
            // Unlock must come before releaseLock so the lock checked there reads as unheld.
            lock.writeLock().unlock();
            releaseLock(filePath);
        }
    }

    public static final ReentrantReadWriteLock getLock(String path) {
        ReentrantReadWriteLock reentrantReadWriteLock;
        synchronized (locks) {
            if (locks.containsKey(path)) {
                reentrantReadWriteLock = locks.get(path);
            } else {
                if (!locks.containsKey(path)) {
                    locks.put(path, new ReentrantReadWriteLock());
                }
                reentrantReadWriteLock = locks.get(path);
            }
        }
        return reentrantReadWriteLock;
    }

    /**
     * Null is ignored and a failed close is printed rather than thrown, so the later cleanup steps
     * in the finally block still run.
     */
    public static final void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static final void releaseLock(String path) {
        synchronized (locks) {
            if (locks.containsKey(path)) {
                ReentrantReadWriteLock reentrantReadWriteLock = locks.get(path);
                // The lock is removed only when nothing is queued and no thread holds
                // read or write; the next getLock then creates a new one.
                if (!reentrantReadWriteLock.hasQueuedThreads()) {
                    if (reentrantReadWriteLock.getReadLockCount() == 0) {
                        if (!reentrantReadWriteLock.isWriteLocked()) {
                            locks.remove(path);
                        }
                    }
                }
            }
        }
    }
}
