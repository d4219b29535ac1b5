/*
 * Turns the outcome of the range-finish request into an int in $result and releases $latch once.
 * Errors store their text as the uploader's failReason and map to 405 when the text is exactly
 * "405", or to -1 otherwise, logging either way. A non-null result copies its fileId and fileUrl
 * onto the uploader's feed and yields 0. A null result clears failReason and yields -1. Progress
 * events are ignored.
 */
package app.oven.upload;

import app.publish.log.PublishLog;
import feed.model.PendingFeed;
import app.upload3.UploadCallback;
import app.upload3.UploadResult;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.util.concurrent.CountDownLatch;

import org.jetbrains.annotations.NotNull;

public final class RangeFinishCallback extends UploadCallback<UploadResult> {
    public final CountDownLatch $latch;
    public final Ref.IntRef $result;
    public final OvenUploader this$0;

    @Override // app.upload3.UploadCallback
    public void onProgress(long total, long uploaded) {
    }

    @Override // app.upload3.UploadCallback
    public void onError(@NotNull String msg) {
        if (msg == null) {
            Intrinsics.checkParameterIsNotNull(null, "msg");
        }
        // Set before the branch, so even the -1 case keeps the raw error text on the uploader.
        this.this$0.failReason = msg;
        if (Intrinsics.areEqual(msg, "405")) {
            PublishLog publishLog = PublishLog.INSTANCE;
            String appKey = this.this$0.appKey;
            if (appKey == null) {
                Intrinsics.throwNpe();
            }
            publishLog.error(appKey, "OvenUploader", "file is broken");
            this.$result.element = 405;
        } else {
            PublishLog publishLog2 = PublishLog.INSTANCE;
            String appKey = this.this$0.appKey;
            if (appKey == null) {
                Intrinsics.throwNpe();
            }
            publishLog2.error(appKey, "OvenUploader", "uploadRangeFinishIntrinsic unknown error, code: " + msg);
            this.$result.element = -1;
        }
        this.$latch.countDown();
    }

    @Override // app.upload3.UploadCallback
    public void onResult(UploadResult uploadResult) {
        // A null feed throws NullPointerException here, before $result or $latch is touched.
        if (uploadResult != null) {
            PendingFeed pendingFeed = this.this$0.feed;
            if (pendingFeed == null) {
                Intrinsics.throwNpe();
            }
            pendingFeed.setFileId(uploadResult.fileId);
            PendingFeed pendingFeed2 = this.this$0.feed;
            if (pendingFeed2 == null) {
                Intrinsics.throwNpe();
            }
            pendingFeed2.setUrl(uploadResult.fileUrl);
            this.$result.element = 0;
        } else {
            // Cleared so that this -1 is not reported alongside error text left from an earlier
            // failure.
            this.this$0.failReason = null;
            PublishLog publishLog = PublishLog.INSTANCE;
            String appKey = this.this$0.appKey;
            if (appKey == null) {
                Intrinsics.throwNpe();
            }
            publishLog.error(appKey, "OvenUploader", "uploadRangeFinishIntrinsic success but no data");
            this.$result.element = -1;
        }
        this.$latch.countDown();
    }

    public RangeFinishCallback(OvenUploader ovenUploader, Ref.IntRef intRef, CountDownLatch countDownLatch) {
        this.this$0 = ovenUploader;
        this.$result = intRef;
        this.$latch = countDownLatch;
    }
}
