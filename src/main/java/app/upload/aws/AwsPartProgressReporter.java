/*
 * Forwards byte progress of a single upload part to the callback held by its AwsVideoUploader,
 * tagging each event with stage code 0 plus this part's index and the total part count.
 */
package app.upload.aws;

import app.feed.publish.PublishUploadCallback;
import bce.http.transfer.ProgressListener;

import org.jetbrains.annotations.NotNull;

/**
 * 分片上传进度监听器
 */
public final class AwsPartProgressReporter implements ProgressListener {
    public final AwsVideoUploader task;
    public final int partIndex;
    public final int partCount;
    
    @Override
    public void onProgress(long byteContributed, long byteTotal) {
        // The callback is read from the task on every event, so one set or cleared after this
        // reporter was built still takes effect, and a null callback drops the event.
        PublishUploadCallback callback = (PublishUploadCallback) this.task.callback;
        if (callback != null) {
            callback.onProgress(0, byteContributed, byteTotal, this.partIndex, this.partCount);
        }
    }
    
    public AwsPartProgressReporter(@NotNull AwsVideoUploader task, int partIndex, int partCount) {
        this.task = task;
        this.partIndex = partIndex;
        this.partCount = partCount;
    }
}
