/*
 * Reports one slice of a ranged upload. Progress goes to the uploader's sliceBytes and to its
 * contract, tagged with this slice's $counter and $totalCounter. The final outcome becomes an int
 * in $result before $latch is counted down. Any success yields 0. An error stores its text as
 * failReason and yields 405 for exactly "405", or -1 otherwise.
 */
package app.oven.upload;

import app.feed.publish.PublishUploadCallback;
import app.upload2.UploadContract;
import app.publish.log.PublishLog;
import app.upload3.UploadCallback;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.util.concurrent.CountDownLatch;

import org.jetbrains.annotations.NotNull;

public final class RangeUploadCallback extends UploadCallback<Integer> {
    public final int $counter;
    public final int $totalCounter;
    public final CountDownLatch $latch;
    public final Ref.IntRef $result;
    public final OvenUploader this$0;

    @Override // app.upload3.UploadCallback
    public void onProgress(long total, long uploaded) {
        // Writes the per-slice count to sliceBytes rather than to uploadedBytes, which the
        // whole-video and cover callbacks set.
        this.this$0.sliceBytes = uploaded;
        UploadContract uploadContract = this.this$0.callback;
        // The cast to PublishUploadCallback throws ClassCastException for any other contract. The
        // first argument is 0, as for whole-video progress.
        if (uploadContract != null) {
            ((PublishUploadCallback) uploadContract).onProgress(0, uploaded, total, this.$counter, this.$totalCounter);
        }
    }

    @Override // app.upload3.UploadCallback
    public void onError(@NotNull String msg) {
        if (msg == null) {
            Intrinsics.checkParameterIsNotNull(null, "msg");
        }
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
            publishLog2.error(appKey, "OvenUploader", "uploadRangeIntrinsic unknown error, code: " + msg);
            this.$result.element = -1;
        }
        this.$latch.countDown();
    }

    @Override // app.upload3.UploadCallback
    public void onResult(Integer num) {
        // The Integer value is not examined; any result counts as success.
        this.$result.element = 0;
        this.$latch.countDown();
    }

    public RangeUploadCallback(OvenUploader ovenUploader, Ref.IntRef intRef, CountDownLatch countDownLatch, int i, int i2) {
        this.this$0 = ovenUploader;
        this.$result = intRef;
        this.$latch = countDownLatch;
        this.$counter = i;
        this.$totalCounter = i2;
    }
}
