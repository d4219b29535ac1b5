package app.download;

import android.util.LongSparseArray;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Task state is static and keyed by task id, read and written under lock. activeFlags is true while
 * a task runs and false after cancel().
 */
public class DownloadManager {
    public static LongSparseArray<Boolean> activeFlags = new LongSparseArray();
    public static Object lock = new Object();
    public static LongSparseArray<Long> timeoutMap = new LongSparseArray();
    private static final AtomicLong nextTaskId = new AtomicLong(System.currentTimeMillis());

    public interface TaskCleanup {
    }

    public interface DownloadListener {
        void onDownloadProgress(String fileName, int percent);

        void onDownloadAbort(File file);

        void onDownloadComplete(File file);

        void onDownloadFailure(File file);
    }

    public static long download(String url, String directory, String fileName, long timeoutMillis, DownloadListener listener) {
        // Each task takes the next id from a process-wide counter seeded with the start time, so
        // ids are unique within the process.
        long taskId = nextTaskId.getAndIncrement();
        synchronized (lock) {
            activeFlags.put(taskId, Boolean.valueOf(true));
            if (timeoutMillis > 0) {
                timeoutMap.put(taskId, Long.valueOf(timeoutMillis));
            }
        }
        TaskCleanup taskCleanup = new DownloadCleanup(taskId);
        new File(directory).mkdirs();
        File downloadFile = new File(directory, fileName);
        if (downloadFile.exists()) {
            downloadFile.delete();
        }
        OkHttpClient client = new OkHttpClient();
        // The timeout is read back from the map and is 0 when none was given. It sets the connect
        // timeout and also the per-chunk gap limit in DownloadCallback.
        long timeout;
        synchronized (lock) {
            timeout = timeoutMap.get(taskId, Long.valueOf(0)).longValue();
        }
        if (timeout > 0) {
            client = client.newBuilder().connectTimeout(timeout, TimeUnit.MILLISECONDS).build();
        }
        client.newCall(new Request.Builder().url(url).get().build()).enqueue(new DownloadCallback(listener, downloadFile, taskCleanup, taskId, timeout, fileName));
        return taskId;
    }

    public static void cancel(long taskId) {
        synchronized (lock) {
            // Only flips an existing entry. Unknown or already removed ids create nothing.
            if (activeFlags.indexOfKey(taskId) >= 0) {
                activeFlags.put(taskId, Boolean.valueOf(false));
            }
        }
    }
}
