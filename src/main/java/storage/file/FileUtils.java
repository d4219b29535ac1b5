/*
 * Reads and writes whole text files, serializing access per path with a shared
 * ReentrantReadWriteLock: writers take the write lock and readers the read lock. Locks live in
 * fileLocks and are counted per path in fileLockUsers. getFileLock and releaseFileLock must be
 * called in pairs, and a caller has to unlock before releasing, because releaseFileLock drops the
 * map entry only when the count reaches zero and the lock is free. Failures are logged through
 * PluginUtils and reported as false or an empty string rather than thrown.
 */
package storage.file;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import app.plugin.util.PluginUtils;

public class FileUtils {
    static {
        FileUtils.class.toString();
    }
    /**
     * Maps each path to its lock; the map is also the monitor for every lookup and update in
     * getFileLock and releaseFileLock, which keeps it consistent with fileLockUsers.
     */
    public static ConcurrentMap<String, ReentrantReadWriteLock> fileLocks = new ConcurrentHashMap<>();

    // Number of getFileLock calls per path not yet matched by releaseFileLock; guarded by fileLocks.
    private static final Map<String, Integer> fileLockUsers = new HashMap<>();

    /**
     * 向文件写文本数据
     * @param text  文本
     * @param filePath  文件路径
     */
    public static boolean writeText(String text, String filePath) {
        // A null text returns false without creating the file or taking a lock.
        if (text != null) {
            Reader reader = null;
            Writer writer = null;
            boolean success = false;
            FileWriter fileWriter = null;
            ReentrantReadWriteLock lock = getFileLock(filePath);
            lock.writeLock().lock();

            try {
                File file = new File(filePath);
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }

                if (!file.exists()) {
                    file.createNewFile();
                }

                // The false flag opens the file for overwrite, so the old content is replaced
                // rather than appended to.
                fileWriter = new FileWriter(file, false);

                reader = new BufferedReader(new StringReader(text));
                writer = new BufferedWriter(fileWriter);
                char[] buffer = new char[4096];

                int count;
                while ((count = reader.read(buffer)) != -1) {
                    writer.write(buffer, 0, count);
                }

                writer.flush();
                success = true;
            } catch (IOException e) {
                PluginUtils.logException(e);
            } finally {
                closeQuietly(reader);
                closeQuietly(writer);
                closeQuietly(fileWriter);
                // Unlocking must come before releaseFileLock: if the lock were still write-locked
                // when released, its entry would stay in the map after the count reached zero.
                lock.writeLock().unlock();
                releaseFileLock(filePath);
            }

            return success;
        } else {
            return false;
        }
    }

    /**
     * 从特定文件获取文本
     * @param filePath 文件位置
     * @return  数据
     */
    @Deprecated
    public static String readTextFromPath(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            // A missing file returns an empty string without touching the lock map, and readText
            // receives a null charset, which means the platform default.
            return "";
        }
        return readText(file, null);
    }

    /**
     * 吧文件内容强制读取到字符串
     */
    public static String readText(File file, String charsetName) {
        // Returns empty for a null or missing file; on a read error fileContent is never given the
        // partial text, so the result is empty as well.
        if (file != null && file.exists()) {
            String fileContent = "";
            Reader reader = null;
            InputStream stream = null;
            StringWriter writer = new StringWriter();
            ReentrantReadWriteLock lock = getFileLock(file.getAbsolutePath());
            if (lock != null) {
                lock.readLock().lock();
            }

            try {
                stream = new FileInputStream(file);
                if (TextUtils.isEmpty(charsetName)) {
                    reader = new InputStreamReader(stream);
                } else {
                    reader = new InputStreamReader(stream, charsetName);
                }

                char[] buffer = new char[4096];

                int count;
                while (-1 != (count = reader.read(buffer))) {
                    writer.write(buffer, 0, count);
                }

                fileContent = writer.toString();
            } catch (IOException e) {
                PluginUtils.logException(e);
            } finally {
                closeQuietly(reader);
                closeQuietly(writer);
                closeQuietly(stream);
                if (lock != null) {
                    lock.readLock().unlock();
                }

                releaseFileLock(file.getAbsolutePath());
            }

            return fileContent;
        } else {
            return "";
        }
    }

    /**
     * Every call adds one user for the path, whether the lock is new or already exists. Example:
     * two readers ask for the same path, so the count becomes 2; the first release lowers it to 1
     * and the entry stays, and the second brings it to 0 and removes the entry if no thread holds
     * or waits for the lock.
     */
    public static ReentrantReadWriteLock getFileLock(String filePath) {
        synchronized(fileLocks) {
            Integer users = fileLockUsers.get(filePath);
            fileLockUsers.put(filePath, users == null ? 1 : users + 1);
            if (fileLocks.containsKey(filePath)) {
                return fileLocks.get(filePath);
            } else {
                if (!fileLocks.containsKey(filePath)) {
                    fileLocks.put(filePath, new ReentrantReadWriteLock());
                }

                return fileLocks.get(filePath);
            }
        }
    }

    /**
     * 关闭
     */
    public static void closeQuietly(Closeable closeable) {
        // Null is ignored, and close errors, including IllegalStateException, are logged instead
        // of thrown, so the cleanup steps that follow in finally blocks still run.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException | IllegalStateException e) {
                PluginUtils.logException(e);
            }
        }
    }

    public static void releaseFileLock(String filePath) {
        synchronized(fileLocks) {
            if (fileLocks.containsKey(filePath)) {
                ReentrantReadWriteLock lock = fileLocks.get(filePath);
                Integer users = fileLockUsers.get(filePath);
                int remaining = users == null ? 0 : users - 1;
                if (remaining > 0) {
                    fileLockUsers.put(filePath, remaining);
                } else {
                    // If the count reaches zero while the lock is still held or awaited, only the
                    // count entry goes and the lock stays in fileLocks; the next getFileLock
                    // reuses it, starting again from a count of 1.
                    fileLockUsers.remove(filePath);
                }
                // The entry is removed once every caller of getFileLock has released it and nobody
                // holds or waits for the lock, so the map does not keep one lock per path ever used.
                if (remaining <= 0 && !lock.hasQueuedThreads() && lock.getReadLockCount() == 0 && !lock.isWriteLocked()) {
                    fileLocks.remove(filePath);
                }
            }

        }
    }
}
