/*
 * Turns a two-argument callback, a result code and then a bitmap, into resuming a suspended
 * coroutine with that bitmap. PixelCopyListener calls it with exactly that pair.
 */
package app.ui.job;

import android.graphics.Bitmap;

import kotlinx.coroutines.CancellableContinuation;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BitmapContinuation extends Lambda implements Function2 {
    public final CancellableContinuation continuation;

    public BitmapContinuation(CancellableContinuation continuation) {
        super(2);
        this.continuation = continuation;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        ((Number) obj).intValue();
        Bitmap bitmap = (Bitmap) obj2;
        // A null bitmap throws before the resume, leaving the continuation still suspended.
        if (bitmap == null) {
            Intrinsics.checkNotNullParameter(null, "bitmap");
            throw null;
        }
        continuation.resumeWith(bitmap);
        return Unit.INSTANCE;
    }
}
