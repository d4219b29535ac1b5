/*
 * Turns an image upload's callbacks into the resumption of one suspended coroutine. An error or a
 * result resumes the stored continuation with a pair whose first element says whether the upload
 * succeeded, and whose second is the result or null. Progress events are logged and handed to the
 * callback function.
 */
package app.feed.publish;

import app.core.flag.feed.publish.PublishManager;
import app.device.util2.AppLog;
import app.upload3.UploadCallback;
import app.upload3.UploadResult;
import kotlin.Pair;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class ImageUploadCallback extends UploadCallback<UploadResult> {
    public final Continuation continuation;
    public final Function2 callback;

    @Override
    public void onError(@NotNull String msg) {
        if (msg == null) {
            Intrinsics.checkNotNullParameter(null, "msg");
            throw null;
        }
        // A failure carries no upload result, so the second element of the pair is null.
        this.continuation.resumeWith(new Pair<>(Boolean.FALSE, null));
    }

    public ImageUploadCallback(Continuation continuation, Function2 callback) {
        this.continuation = continuation;
        this.callback = callback;
    }

    @Override
    public void onProgress(long total, long progress) {
        AppLog.debug(PublishManager.class, "uploading image, progress: " + progress + ", total: " + total);
        // Progress is passed first and total second, the argument order that the Function2
        // updaters in this package unbox.
        this.callback.invoke(Long.valueOf(progress), Long.valueOf(total));
    }

    @Override
    public void onResult(UploadResult uploadResult) {
        // Success pairs TRUE with the upload result, which the resumed code can read as the pair's
        // second element.
        this.continuation.resumeWith(new Pair<>(Boolean.TRUE, uploadResult));
    }
}
