/*
 * Turns the outcome of the range-begin request into an int in $result and then releases $latch.
 * Success gives 0, an error text of exactly "402" gives 402, and any other error gives -1. Every
 * error text is also stored as the uploader's failReason, and progress events are ignored.
 */
package app.oven.upload;

import app.publish.log.PublishLog;
import app.upload3.UploadCallback;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.util.concurrent.CountDownLatch;

import org.jetbrains.annotations.NotNull;

public final class RangeBeginCallback extends UploadCallback<Unit> {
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
        this.this$0.failReason = msg;
        // The comparison is on the whole string, so a text such as "402 " with a trailing space
        // takes the -1 branch and is logged.
        if (Intrinsics.areEqual(msg, "402")) {
            this.$result.element = 402;
        } else {
            PublishLog publishLog = PublishLog.INSTANCE;
            String appKey = this.this$0.appKey;
            if (appKey == null) {
                Intrinsics.throwNpe();
            }
            publishLog.error(appKey, "OvenUploader", "uploadRangeBeginIntrinsic unknown error, code: " + msg);
            this.$result.element = -1;
        }
        this.$latch.countDown();
    }

    @Override // app.upload3.UploadCallback
    public void onResult(Unit unit) {
        // Success leaves the uploader's failReason as it was.
        this.$result.element = 0;
        this.$latch.countDown();
    }

    public RangeBeginCallback(OvenUploader ovenUploader, Ref.IntRef intRef, CountDownLatch countDownLatch) {
        this.this$0 = ovenUploader;
        this.$result = intRef;
        this.$latch = countDownLatch;
    }
}
