/*
 * Forwards a PixelCopy completion to a stored two-argument function, with the boxed result code
 * first and the constructor's bitmap second. That is the order BitmapContinuation.invoke reads
 * them in.
 */
package app.ui.job;

import android.graphics.Bitmap;
import android.view.PixelCopy;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class PixelCopyListener implements PixelCopy.OnPixelCopyFinishedListener {
    public final Function2 function;
    public final Bitmap bitmap;

    public PixelCopyListener(Function2 function2, Bitmap bitmap) {
        this.function = function2;
        this.bitmap = bitmap;
    }

    @Override
    public final void onPixelCopyFinished(int n) {
        Function2 function2;
        function2 = this.function;
        Integer result = n;
        Bitmap bitmap = this.bitmap;
        // A null stored bitmap throws here, before the function runs.
        Intrinsics.checkExpressionValueIsNotNull(bitmap, "bitmap");
        function2.invoke(result, bitmap);
    }
}
