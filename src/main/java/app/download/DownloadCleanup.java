/*
 * Removes one task's flag and timeout entries under DownloadManager.lock, after which
 * DownloadCallback's flag check reads false and cancel() of that id does nothing.
 */
package app.download;

public final class DownloadCleanup implements DownloadManager.TaskCleanup {
    public final long taskId;

    public DownloadCleanup(long taskId) {
        this.taskId = taskId;
    }

    public void removeTask() {
        synchronized (DownloadManager.lock) {
            DownloadManager.activeFlags.delete(this.taskId);
            DownloadManager.timeoutMap.delete(this.taskId);
        }
    }

    public void clearTask() {
        synchronized (DownloadManager.lock) {
            DownloadManager.activeFlags.delete(this.taskId);
            DownloadManager.timeoutMap.delete(this.taskId);
        }
    }
}
