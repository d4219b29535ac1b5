/*
 * Wraps another UploadCallback, sending a ReportSender report before forwarding each outcome.
 * onProgress stores the latest byte count in the shared LongRef. onError turns that count into a
 * speed and reports status along with elapsed time and OvenUploader.sessionId. onResult reports
 * elapsed time and the session id. startTime must be a System.currentTimeMillis value taken when
 * the upload began, because elapsed times subtract it from the clock.
 */
package oven.client;

import java.io.File;

import kotlin.jvm.internal.Ref;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.upload3.UploadCallback;
import app.upload3.UploadResult;

public final class ProgressCallback extends UploadCallback<UploadResult> {
    public final String appKey;
    public final UploadCallback delegate;
    public final String filePath;
    /**
     * A mutable holder passed in by reference, so its creator also sees the last progress value
     * stored here.
     */
    public final Ref.LongRef progressHolder;
    public final long startTime;

    @Override
    public void onProgress(long done, long total) {
        // Only the bytes sent so far are kept. The error report derives its speed from them.
        this.progressHolder.element = done;
        this.delegate.onProgress(done, total);
    }

    @Override
    public void onError(@NotNull String msg) {
        if (msg != null) {
            long currentTimeMillis = System.currentTimeMillis();
            File file = new File(this.filePath);
            long consumeTime = System.currentTimeMillis() - this.startTime;
            int speed = 0;
            // Skips the division when no millisecond has passed. Speed is bytes sent per elapsed
            // millisecond, using integer division: 5,000,000 bytes over 2,000 ms gives 2500.
            if (currentTimeMillis != this.startTime) {
                speed = (int) (this.progressHolder.element / (System.currentTimeMillis() - this.startTime));
            }
            // Read at failure time, so it holds the IP stored by the latest request that got a
            // response.
            String sessionId = OvenUploader.sessionId;
            if (this.appKey == null) {
                kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(null, "appKey");
                throw null;
            }
            ReportSender.INSTANCE.reportFileStatus(this.appKey, file, 3, 4, consumeTime, speed, msg, sessionId);
            this.delegate.onError(msg);
            return;
        }
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(null, "msg");
        throw null;
    }

    @Override
    public void onResult(@Nullable UploadResult result) {
        // The success report is sent before the delegate runs, with speed 0 and the elapsed time
        // at the moment of the result.
        ReportSender.INSTANCE.reportFile(this.appKey, new File(this.filePath), 3, 1, System.currentTimeMillis() - this.startTime, 0, -1, OvenUploader.sessionId);
        this.delegate.onResult(result);
    }

    public ProgressCallback(String appKey, String filePath, long startTime, UploadCallback delegate, Ref.LongRef progressHolder) {
        this.appKey = appKey;
        this.filePath = filePath;
        this.startTime = startTime;
        this.delegate = delegate;
        this.progressHolder = progressHolder;
    }
}
