/*
 * Acts as the function that receives a cover upload's outcome as a numeric code, an optional
 * UploadResult and an optional message. It writes its findings into the Ref holders passed to its
 * constructor, which act as shared out-parameters for anyone holding the same objects: the
 * message, the elapsed time, a success flag and a counter. Code 0 copies the result's fileUrl onto
 * the uploader's feed as its static cover and sets the flag. Any other code logs and decrements
 * the counter.
 */
package app.oven.upload;

import android.os.SystemClock;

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
import kotlin.jvm.internal.Ref.LongRef;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class CoverUploadFinish extends Lambda implements Function3 {
    public final BooleanRef $success;
    public final IntRef $counter$inlined;
    public final ObjectRef $msg$inlined;
    public final LongRef $elapsedMs$inlined;
    public final long $start$inlined;
    public final OvenUploader this$0;

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3) {
        int code = ((Number) obj).intValue();
        UploadResult uploadResult = (UploadResult) obj2;
        String message = (String) obj3;
        // Recorded for every code, so a success, which CoverUploadCallback reports with a null
        // message, overwrites any earlier message with null.
        this.$msg$inlined.element = message;
        // Milliseconds since $start$inlined on the monotonic boot clock. For example, a start of
        // 10000 and a current reading of 12500 store 2500.
        this.$elapsedMs$inlined.element = SystemClock.elapsedRealtime() - this.$start$inlined;
        if (code == 0) {
            PendingFeed pendingFeed = this.this$0.feed;
            if (pendingFeed == null) {
                Intrinsics.throwNpe();
            }
            // Code 0 requires a non-null result. A null here throws NullPointerException before
            // the feed or $success is changed.
            if (uploadResult == null) {
                Intrinsics.throwNpe();
            }
            pendingFeed.setStaticCoverUrl(uploadResult.fileUrl);
            this.$success.element = true;
        } else {
            if (code == 1) {
                PublishLog publishLog = PublishLog.INSTANCE;
                String appKey = this.this$0.appKey;
                if (appKey == null) {
                    Intrinsics.throwNpe();
                }
                publishLog.error(appKey, "OvenUploader", "upload cover fail, reason: " + code);
            } else {
                PublishLog publishLog2 = PublishLog.INSTANCE;
                String appKey = this.this$0.appKey;
                if (appKey == null) {
                    Intrinsics.throwNpe();
                }
                publishLog2.error(appKey, "OvenUploader", "upload cover fail, reason: " + code);
            }
            Ref.IntRef intRef = this.$counter$inlined;
            intRef.element--;
        }
        return Unit.INSTANCE;
    }

    public CoverUploadFinish(OvenUploader ovenUploader, ObjectRef objectRef, LongRef longRef, long j, BooleanRef booleanRef, IntRef intRef) {
        super(3);
        this.this$0 = ovenUploader;
        this.$msg$inlined = objectRef;
        this.$elapsedMs$inlined = longRef;
        this.$start$inlined = j;
        this.$success = booleanRef;
        this.$counter$inlined = intRef;
    }
}
