/*
 * Serializes file access by path string: lockFor hands out one shared ReentrantReadWriteLock per
 * path and counts its users, and releaseLock removes one count and drops the lock entry once the
 * last user is gone and the lock is idle. deleteFile and writeString follow the same order:
 * lockFor, take the write lock, do the I/O, unlock, then releaseLock. getFileSize and closeQuietly
 * are standalone helpers that take no lock.
 */
package file.store;

import android.text.TextUtils;

import app.plugin.util.PluginUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class FileUtils {
    /**
     * One lock per path string; every read or change of this map and of lockUsers happens while
     * synchronized on this map, so the count and the entry change together.
     */
    public static ConcurrentMap<String, ReentrantReadWriteLock> locks = new ConcurrentHashMap();
    // Guarded by locks: how many lockFor calls per path are not yet matched by releaseLock.
    private static final Map<String, Integer> lockUsers = new HashMap<String, Integer>();

    /**
     * Counts the caller as a user before returning, so every call must be matched by exactly one
     * releaseLock or the entry stays in the map. Two threads asking for the same path get the same
     * lock object, e.g. two calls on "a" raise the count to 2 and return one instance.
     */
    public static ReentrantReadWriteLock lockFor(String filePath) {
        synchronized (locks) {
            Integer users = lockUsers.get(filePath);
            lockUsers.put(filePath, users == null ? 1 : users + 1);
            if (locks.containsKey(filePath)) {
                return locks.get(filePath);
            } else if (!locks.containsKey(filePath)) {
                locks.put(filePath, new ReentrantReadWriteLock());
            }
            return locks.get(filePath);
        }
    }

    // Drops the lock entry once no lockFor caller still uses it and nobody holds or waits for it
    public static void releaseLock(String filePath) {
        synchronized (locks) {
            Integer users = lockUsers.get(filePath);
            if (users != null && users > 1) {
                lockUsers.put(filePath, users - 1);
                return;
            }
            // Reaching here means this was the last counted user, e.g. a count of 1 becomes
            // absent.
            lockUsers.remove(filePath);
            if (locks.containsKey(filePath)) {
                ReentrantReadWriteLock rwl = (ReentrantReadWriteLock) locks.get(filePath);
                // getReadHoldCount and getWriteHoldCount look only at the calling thread, so
                // callers unlock before calling releaseLock; the entry stays while any thread is
                // queued on the lock.
                if (!rwl.hasQueuedThreads() && rwl.getReadHoldCount() == 0 && rwl.getWriteHoldCount() == 0) {
                    locks.remove(filePath);
                }
            }
        }
    }

    /**
     * Returns the length in bytes of an existing regular file, and -1 for a null or empty path, a
     * missing path or a directory.
     */
    public static long getFileSize(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return -1;
        }
        File file = new File(filePath);
        if (file.exists() && file.isFile()) {
            return file.length();
        }
        return -1;
    }

    /**
     * Deletes under the path's write lock, so it waits for any writeString holding the same path
     * string. Returns false for a null path, a missing file, a failed delete or a
     * SecurityException, which is logged.
     */
    public static boolean deleteFile(File path) {
        Boolean result = Boolean.valueOf(false);
        if (path != null) {
            String filePath = path.getPath();
            ReentrantReadWriteLock fileLock = lockFor(filePath);
            fileLock.writeLock().lock();
            try {
                if (path.exists()) {
                    result = Boolean.valueOf(path.delete());
                }
            } catch (SecurityException e) {
                PluginUtils.logException(e);
            } finally {
                fileLock.writeLock().unlock();
                // Runs after the unlock so releaseLock sees no hold by this thread and can drop
                // the entry.
                releaseLock(filePath);
            }
            return result.booleanValue();
        }
        return false;
    }

    /**
     * Close errors are logged and swallowed, so a failed close never replaces the caller's result
     * or exception.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                PluginUtils.logException(e);
            }
        }
    }

    /**
     * Copies content into the file under the path's write lock and returns true once it is
     * flushed, false for null content or any IOException. The recreate flag is passed as
     * FileWriter's append argument: true keeps existing text and appends, false truncates first.
     */
    public static boolean writeString(String content, String path, boolean recreate) {
        // Returns before lockFor, so null content leaves no user count to release.
        if (content == null) {
            return false;
        }
        BufferedReader br = null;
        BufferedWriter bw = null;
        FileWriter fw = null;
        ReentrantReadWriteLock fileLock = lockFor(path);
        try {
            fileLock.writeLock().lock();
            File file = new File(path);
            // Missing parent directories are created so the file can be opened; the mkdirs result
            // is not checked, and a failure shows up as an IOException from the calls that follow.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            fw = new FileWriter(file, recreate);
            br = new BufferedReader(new StringReader(content));
            bw = new BufferedWriter(fw);
            // Copies in chunks of up to 4096 chars; e.g. 10000 chars take reads of 4096, 4096 and
            // 1808, then read returns -1.
            char[] buf = new char[4096];
            while (true) {
                int read = br.read(buf);
                if (read != -1) {
                    bw.write(buf, 0, read);
                } else {
                    // Flushing before the return pushes the buffered tail to the file while the
                    // write lock is still held; the finally block runs after the return value is
                    // fixed.
                    bw.flush();
                    return true;
                }
            }
        } catch (IOException e) {
            return false;
        } finally {
            // Closed in reader, buffered writer, raw writer order; closing the BufferedWriter also
            // closes fw.
            closeQuietly(br);
            closeQuietly(bw);
            closeQuietly(fw);
            fileLock.writeLock().unlock();
            releaseLock(path);
        }
    }
}
