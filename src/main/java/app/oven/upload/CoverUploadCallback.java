/*
 * Relays a cover upload's events to the OvenUploader that created it and to the three-argument
 * function in $callback. Progress records the uploaded byte count on the uploader and forwards it
 * to the uploader's contract. The error and result paths each log, invoke $callback with 0 for
 * success or 1 for failure, and then count down $latch once, so anything awaiting the latch sees
 * what $callback did.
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

public final class CoverUploadCallback extends UploadCallback<UploadResult> {
    public final Function3 $callback;
    public final CountDownLatch $latch;
    public final OvenUploader this$0;

    @Override // app.upload3.UploadCallback
    public void onProgress(long total, long uploaded) {
        // Stored before forwarding, so the uploader's byte count stays current even when no
        // contract is set.
        this.this$0.uploadedBytes = uploaded;
        UploadContract uploadContract = this.this$0.callback;
        // The contract is cast to PublishUploadCallback, so any other implementation throws
        // ClassCastException. Cover progress passes 2 as the first argument and piece 0 of 1
        // total, the positions where RangeUploadCallback passes its slice counter and total.
        if (uploadContract != null) {
            ((PublishUploadCallback) uploadContract).onProgress(2, uploaded, total, 0, 1);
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
        publishLog.error(appKey, "OvenUploader", "uploadCover onFailure: " + msg);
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
        publishLog.info(str, "OvenUploader", "uploadCover onSuccess, data = " + uploadResult);
        // A result with no data counts as failure: $callback gets code 1 and a null message,
        // unlike onError, which passes its text.
        if (uploadResult == null) {
            PublishLog publishLog2 = PublishLog.INSTANCE;
            String str2 = this.this$0.appKey;
            if (str2 == null) {
                Intrinsics.throwNpe();
            }
            publishLog2.error(str2, "OvenUploader", "uploadCover onSuccess but no data");
            this.$callback.invoke(1, null, null);
        } else {
            this.$callback.invoke(0, uploadResult, null);
        }
        this.$latch.countDown();
    }

    public CoverUploadCallback(OvenUploader ovenUploader, Function3 function3, CountDownLatch countDownLatch) {
        this.this$0 = ovenUploader;
        this.$callback = function3;
        this.$latch = countDownLatch;
    }
}
