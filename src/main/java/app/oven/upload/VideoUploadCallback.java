/*
 * Relays a whole-video upload's events to the OvenUploader and to the three-argument function in
 * $callback. Progress records uploadedBytes on the uploader and forwards it to its contract with
 * first argument 0, as piece 0 of 1. Errors and results each log, set or clear failReason, invoke
 * $callback with 0 for success or 1 for failure, and then count down $latch exactly once, so
 * anything awaiting the latch observes what $callback did.
 */
package app.oven.upload;

import app.feed.publish.PublishUploadCallback;
import app.upload2.UploadContract;
import app.publish.log.PublishLog;
import app.upload3.UploadCallback;
import app.upload3.UploadResult;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.CountDownLatch;

import org.jetbrains.annotations.NotNull;

public final class VideoUploadCallback extends UploadCallback<UploadResult> {
    public final Function3 $callback;
    public final CountDownLatch $latch;
    public final OvenUploader this$0;

    @Override // app.upload3.UploadCallback
    public void onProgress(long total, long uploaded) {
        this.this$0.uploadedBytes = uploaded;
        UploadContract uploadContract = this.this$0.callback;
        if (uploadContract != null) {
            ((PublishUploadCallback) uploadContract).onProgress(0, uploaded, total, 0, 1);
        }
    }

    @Override // app.upload3.UploadCallback
    public void onError(@NotNull String msg) {
        if (msg == null) {
            Intrinsics.checkParameterIsNotNull(null, "msg");
        }
        PublishLog publishLog = PublishLog.INSTANCE;
        String appKey = this.this$0.appKey;
        if (appKey == null) {
            Intrinsics.throwNpe();
        }
        publishLog.error(appKey, "OvenUploader", "uploadVideo onFailure: " + msg);
        // Unlike CoverUploadCallback, a video failure also records its text as the uploader's
        // failReason, and does so before $callback runs.
        this.this$0.failReason = msg;
        this.$callback.invoke(1, null, msg);
        this.$latch.countDown();
    }

    @Override // app.upload3.UploadCallback
    public void onResult(UploadResult uploadResult) {
        PublishLog publishLog = PublishLog.INSTANCE;
        String str = this.this$0.appKey;
        if (str == null) {
            Intrinsics.throwNpe();
        }
        publishLog.info(str, "OvenUploader", "onSuccess, data = " + uploadResult);
        // A null result counts as failure. failReason is cleared first so that no earlier text
        // goes with it, and the error is logged only after $callback returns.
        if (uploadResult == null) {
            this.this$0.failReason = null;
            this.$callback.invoke(1, null, null);
            PublishLog publishLog2 = PublishLog.INSTANCE;
            String str2 = this.this$0.appKey;
            if (str2 == null) {
                Intrinsics.throwNpe();
            }
            publishLog2.error(str2, "OvenUploader", "uploadVideo onSuccess but no data");
        } else {
            this.$callback.invoke(0, uploadResult, null);
        }
        this.$latch.countDown();
    }

    public VideoUploadCallback(OvenUploader ovenUploader, Function3 function3, CountDownLatch countDownLatch) {
        this.this$0 = ovenUploader;
        this.$callback = function3;
        this.$latch = countDownLatch;
    }
}
