/*
 * Receives the OkHttp response for one download task and streams its body into the target file,
 * reporting percent progress and then completion, failure or abort to the listener. Before each
 * read it checks the task's flag in DownloadManager.activeFlags under DownloadManager.lock, so a
 * cancel() from any thread stops the loop; a chunk that arrives too long after the previous one
 * makes the callback cancel its own task. At the end it drops the task's entries through the
 * DownloadCleanup it was given.
 */
package app.download;

import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class DownloadCallback implements Callback {
    public final DownloadManager.DownloadListener listener;
    public final File targetFile;
    /**
     * Must be a DownloadCleanup, because every use casts it and any other TaskCleanup would throw
     * ClassCastException.
     */
    public final DownloadManager.TaskCleanup cleanup;
    public final long taskId;
    /**
     * Zero or less turns off the gap check between chunks.
     */
    public final long timeoutMillis;
    public final String fileName;

    @Override
    public void onResponse(Call call, Response response) {
        // Any status other than 200, including other 2xx codes, is reported as a failure without
        // the target file being opened.
        if (response.code() != 200) {
            response.close();
            this.listener.onDownloadFailure(this.targetFile);
            ((DownloadCleanup) this.cleanup).removeTask();
            return;
        }
        long total = 0;
        long currentSize = 0;
        int progress = 0;
        byte[] buffer = new byte[2048];
        InputStream in = response.body().byteStream();
        FileOutputStream fileOutputStream = null;
        int len;
        try {
            total = response.body().contentLength();
            in = response.body().byteStream();
            fileOutputStream = new FileOutputStream(this.targetFile);
            long tempTime = SystemClock.elapsedRealtime();
            while (true) {
                // A missing flag counts as false, so a task removed from the map also stops the
                // loop. The check runs before each 2048-byte read, under the maps' lock.
                synchronized (DownloadManager.lock) {
                    if (!DownloadManager.activeFlags.get(this.taskId, Boolean.valueOf(false)).booleanValue()) {
                        break;
                    }
                }
                len = in.read(buffer);
                if (len != -1) {
                    long now = SystemClock.elapsedRealtime();
                    // Cancels the task when the gap since the previous chunk reaches the timeout
                    if (this.timeoutMillis <= 0 || now - tempTime < this.timeoutMillis) {
                        fileOutputStream.write(buffer, 0, len);
                        currentSize += (long) len;
                        // Progress is a whole percent, and the listener hears only when it rises:
                        // with total 10000, 4096 bytes give 40, and the next call waits for 4100
                        // bytes (41).
                        long currentProcess = (currentSize * 100) / total;
                        if (currentProcess > ((long) progress)) {
                            progress = (int) ((100 * currentSize) / total);
                            DownloadManager.DownloadListener downloadListener = this.listener;
                            String push = this.fileName;
                            downloadListener.onDownloadProgress(push, progress);
                        }
                        // tempTime moves only after a chunk is written, so the timeout limits the
                        // gap between chunks, not the length of the whole download.
                        tempTime = now;
                    } else {
                        // The late chunk is not written. The flag now reads false, so the next
                        // pass breaks and the task ends as an abort.
                        DownloadManager.cancel(this.taskId);
                    }
                } else {
                    break;
                }
            }
            fileOutputStream.flush();
            try {
                if (in != null) {
                    in.close();
                }
                fileOutputStream.close();
            } catch (IOException io) {
                io.printStackTrace();
            }
        } catch (IOException io2) {
            io2.printStackTrace();
            try {
                if (in != null) {
                    in.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException io3) {
                io3.printStackTrace();
            }
        } catch (Throwable t) {
            try {
                if (in != null) {
                    in.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException io4) {
                io4.printStackTrace();
            }
            throw t;
        }
        // The flag is read again after the streams close, to tell a cancel apart from a natural
        // end of stream.
        boolean active;
        synchronized (DownloadManager.lock) {
            active = DownloadManager.activeFlags.get(this.taskId, Boolean.valueOf(false)).booleanValue();
        }
        if (active) {
            // Success needs a known positive length and an exact byte match: with total 5000, 4096
            // written bytes is a failure.
            if (total <= 0 || currentSize != total) {
                this.listener.onDownloadFailure(this.targetFile);
            } else {
                this.listener.onDownloadComplete(this.targetFile);
                ((DownloadCleanup) this.cleanup).clearTask();
                return;
            }
        } else {
            // A cancelled task reports abort whatever byte count it reached.
            this.listener.onDownloadAbort(this.targetFile);
        }
        ((DownloadCleanup) this.cleanup).removeTask();
    }

    @Override
    public void onFailure(Call call, IOException e) {
        this.listener.onDownloadFailure(this.targetFile);
        ((DownloadCleanup) this.cleanup).removeTask();
    }

    public DownloadCallback(DownloadManager.DownloadListener listener, File targetFile, DownloadManager.TaskCleanup cleanup, long taskId, long timeoutMillis, String fileName) {
        this.listener = listener;
        this.targetFile = targetFile;
        this.cleanup = cleanup;
        this.taskId = taskId;
        this.timeoutMillis = timeoutMillis;
        this.fileName = fileName;
    }
}
