package app.feed.publish;

import app.device.util2.AppLog;
import app.upload3.UploadCallback;
import app.upload3.UploadResult;
import org.jetbrains.annotations.NotNull;

/**
 * Links the image upload to SendFlagJob. Progress goes to the job's callback; a result or an error
 * resumes its continuation.
 */
public final class ImageUploadCallback extends UploadCallback {
    public final SendFlagJob job;

    @Override
    public void onError(@NotNull String msg) {
        if (msg == null) {
            g.g.b.i_2.a("msg");
            throw null;
        }
        // An error resumes with FALSE and no result, so the waiting job sees a failure value, not
        // an exception.
        g.d.e_2 continuation = this.job.continuation;
        continuation.resumeWith(new g.i_2<>(Boolean.FALSE, null));
    }

    public ImageUploadCallback(SendFlagJob sendFlagJob) {
        this.job = sendFlagJob;
    }

    @Override
    public void onProgress(long total, long progress) {
        // Arrives as total, progress, but the callback takes progress first.
        AppLog.debug(PublishTaskManager.class, "uploading image, progress: " + progress + ", total: " + total);
        this.job.callback.invoke(Long.valueOf(progress), Long.valueOf(total));
    }

    @Override
    public void onResult(Object result) {
        UploadResult uploadResult = (UploadResult) result;
        g.d.e_2 continuation = this.job.continuation;
        continuation.resumeWith(new g.i_2<>(Boolean.TRUE, uploadResult));
    }
}
