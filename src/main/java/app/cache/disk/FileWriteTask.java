/*
 * Writes one cache entry to disk under a per-key write lock and, when the write reports success,
 * records the key and path in the DiskCache's in-memory map. run gets the lock from
 * DiskCache.acquireLock, resolves the target file with DiskCache.getCacheFile, writes with
 * FileUtils.writeText, and then unlocks and calls releaseLock in finally.
 */
package app.cache.disk;

import storage.file.FileUtils;

import java.io.File;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class FileWriteTask implements Runnable {
    public final String key;
    public final String path;
    public final boolean overwrite;
    public final DiskCache cache;
    
    @Override
    public void run() {
        ReentrantReadWriteLock lock = null;

        try {
            lock = DiskCache.acquireLock(this.key);
            // acquireLock may return null, and in that case the write goes ahead without locking.
            if (lock != null) lock.writeLock().lock();
            
            File file_obj = DiskCache.getCacheFile(this.cache, this.key, DiskCache.getCacheDir(this.cache), true);

            if (FileUtils.writeText(this.path, file_obj.getPath()))
                DiskCache.getCache(cache).put(this.key, this.path);
            
        } finally {
            if (lock != null) lock.writeLock().unlock();
            // releaseLock runs even when no lock was obtained or the write threw.
            DiskCache.releaseLock(this.key);
        }
    }

    public FileWriteTask(DiskCache outer, String key, String path, boolean overwrite) {
        this.cache = outer;
        this.key = key;
        this.path = path;
        this.overwrite = overwrite;
    }
}
