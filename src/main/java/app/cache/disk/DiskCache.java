package app.cache.disk;

import android.content.Context;

import storage.file.FileUtils;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Big string values kept as one file per key under files/sp_big_string, with the recent ones
 * (up to 512 K characters) in memory. Writes go to the files on one background thread.
 */
public class DiskCache {
    private final File cacheDir;
    private final StringSizeCache cache = new StringSizeCache(this, 512 * 1024);
    private final ExecutorService writer = Executors.newSingleThreadExecutor(new NamedThreadFactory(this));

    public DiskCache(Context context) {
        cacheDir = new File(context.getFilesDir(), "sp_big_string");
    }

    public String getString(String key, String defaultValue) {
        String value = cache.get(key);
        if (value != null) {
            return value;
        }
        ReentrantReadWriteLock lock = acquireLock(key);
        try {
            if (lock != null) lock.readLock().lock();
            File file = getCacheFile(this, key, cacheDir, false);
            if (!file.exists()) {
                return defaultValue;
            }
            value = FileUtils.readTextFromPath(file.getPath());
        } finally {
            if (lock != null) lock.readLock().unlock();
            releaseLock(key);
        }
        cache.put(key, value);
        return value;
    }

    public void putString(String key, String value) {
        cache.put(key, value);
        writer.execute(new FileWriteTask(this, key, value, true));
    }

    public static ReentrantReadWriteLock acquireLock(String key) {
        return FileUtils.getFileLock(key);
    }

    public static void releaseLock(String key) {
        FileUtils.releaseFileLock(key);
    }

    public static File getCacheDir(DiskCache cache) {
        return cache.cacheDir;
    }

    public static StringSizeCache getCache(DiskCache cache) {
        return cache.cache;
    }

    /** The file for key in dir; with create, dir is made first. */
    public static File getCacheFile(DiskCache cache, String key, File dir, boolean create) {
        if (create && !dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, key);
    }
}
