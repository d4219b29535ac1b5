package app.net.http.cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Responses kept as files under a directory, one per key (its hash as the name). When the files
 * pass maxBytes, the oldest are deleted.
 */
public class DiskCache implements Cache {
    public final File dir;
    public final int maxBytes;

    public DiskCache(File dir, int maxBytes) {
        this.dir = dir;
        this.maxBytes = maxBytes;
    }

    /** Makes the cache directory; CacheDispatcher calls it before its first lookup. */
    public synchronized void initialize() {
        dir.mkdirs();
    }

    private File fileFor(String key) {
        return new File(dir, Integer.toHexString(key.hashCode()) + "_" + Integer.toHexString(key.length()));
    }

    @Override
    public synchronized CacheEntry get(String key, boolean asText) {
        if (key == null) return null;
        File f = fileFor(key);
        if (!f.isFile()) return null;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
            CacheEntry entry = (CacheEntry) in.readObject();
            if (asText && entry.stringData == null && entry.data != null) entry.stringData = new String(entry.data);
            return entry;
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            f.delete();
            return null;
        }
    }

    @Override
    public synchronized void put(String key, CacheEntry entry) {
        if (key == null || entry == null) return;
        dir.mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(fileFor(key)))) {
            out.writeObject(entry);
        } catch (IOException e) {
            fileFor(key).delete();
            return;
        }
        trim();
    }

    @Override
    public synchronized void remove(String key) {
        if (key != null) fileFor(key).delete();
    }

    @Override
    public synchronized void clear() {
        File[] files = dir.listFiles();
        if (files != null) for (File f : files) f.delete();
    }

    private void trim() {
        File[] files = dir.listFiles();
        if (files == null) return;
        long total = 0;
        for (File f : files) total += f.length();
        if (total <= maxBytes) return;
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        for (File f : files) {
            if (total <= maxBytes) break;
            total -= f.length();
            f.delete();
        }
    }
}
