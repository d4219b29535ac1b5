/*
 * Acts as the function that receives a whole-video upload's outcome as a code, an optional
 * UploadResult and a message. On code 0 it copies the result's fileId and fileUrl onto the
 * uploader's feed, sets the shared $success flag, hands the feed to the uploader's contract with
 * code 0, and recomputes uploadSpeed. Any other code logs and decrements the shared $counter.
 * Unlike CoverUploadFinish, it records neither the message nor the elapsed time.
 */
package app.oven.upload;

import android.os.SystemClock;

import app.feed.publish.PublishUploadCallback;
import app.upload2.UploadContract;
import app.publish.log.PublishLog;
import feed.model.PendingFeed;
import app.upload3.UploadResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Ref.IntRef;

import java.io.File;

public final class VideoUploadFinish extends Lambda implements Function3 {
    public final IntRef $counter;
    public final long $start;
    public final BooleanRef $success;
    public final OvenUploader this$0;

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3) {
        int code = ((Number) obj).intValue();
        UploadResult uploadResult = (UploadResult) obj2;
        String message = (String) obj3;
        // The feed is updated before the contract's onResult, so the contract receives a feed that
        // already carries the new file id and URL.
        if (code == 0) {
            PendingFeed pendingFeed = this.this$0.feed;
            if (pendingFeed == null) {
                Intrinsics.throwNpe();
            }
            if (uploadResult == null) {
                Intrinsics.throwNpe();
            }
            pendingFeed.setFileId(uploadResult.fileId);
            PendingFeed pendingFeed2 = this.this$0.feed;
            if (pendingFeed2 == null) {
                Intrinsics.throwNpe();
            }
            pendingFeed2.setUrl(uploadResult.fileUrl);
            this.$success.element = true;
            // The contract is notified only when one is set, but uploadSpeed is recomputed either
            // way. For example, a 6000000-byte file at videoUrl finishing 3000 ms after $start
            // gives 2000. File.length returns 0 for a missing file, which gives a speed of 0.
            UploadContract uploadContract = this.this$0.callback;
            if (uploadContract != null) {
                PendingFeed pendingFeed3 = this.this$0.feed;
                if (pendingFeed3 == null) {
                    Intrinsics.throwNpe();
                }
                ((PublishUploadCallback) uploadContract).onResult(0, pendingFeed3);
            }
            // bytes per millisecond since the upload started
            this.this$0.uploadSpeed = (int) (new File(this.this$0.videoUrl).length() / (SystemClock.elapsedRealtime() - this.$start));
        } else {
            if (code == 1) {
                PublishLog publishLog = PublishLog.INSTANCE;
                String appKey = this.this$0.appKey;
                if (appKey == null) {
                    Intrinsics.throwNpe();
                }
                publishLog.error(appKey, "OvenUploader", "upload video fail, reason: " + code);
            } else {
                PublishLog publishLog2 = PublishLog.INSTANCE;
                String appKey = this.this$0.appKey;
                if (appKey == null) {
                    Intrinsics.throwNpe();
                }
                publishLog2.error(appKey, "OvenUploader", "upload video fail, reason: " + code);
            }
            // Each non-zero code takes one off $counter; for example, a counter at 3 drops to 1
            // after two failures.
            Ref.IntRef intRef = this.$counter;
            intRef.element--;
        }
        return Unit.INSTANCE;
    }

    public VideoUploadFinish(OvenUploader ovenUploader, BooleanRef booleanRef, long j, IntRef intRef) {
        super(3);
        this.this$0 = ovenUploader;
        this.$success = booleanRef;
        this.$start = j;
        this.$counter = intRef;
    }
}
