/*
 * Relays whole-upload byte progress to the callback of its AwsVideoUploader, reporting it as stage
 * code 2 with part index 0 out of a single part.
 */
package app.upload.aws;

import app.feed.publish.PublishUploadCallback;
import bce.http.transfer.ProgressListener;

import org.jetbrains.annotations.NotNull;

/**
 * 上传进度监听器
 */
public final class AwsUploadProgressReporter implements ProgressListener {
    public final AwsVideoUploader task;
    
    @Override
    public void onProgress(long byteContributed, long byteTotal) {
        // Fetched from the task on each event, so a null callback just skips the report.
        PublishUploadCallback callback = (PublishUploadCallback) this.task.callback;
        if (callback != null) {
            callback.onProgress(2, byteContributed, byteTotal, 0, 1);
        }
        
    }
    
    public AwsUploadProgressReporter(@NotNull AwsVideoUploader task) {
        this.task = task;
    }
}
