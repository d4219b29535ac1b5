/*
 * Turns decoded video frames into cut-bar thumbnails. Each frame whose time matches a slot in
 * timestamps becomes a scaled bitmap, stored at that slot of the owner's thumbnail list, and a
 * refresh coroutine is launched for it. After each non-null frame, the target is told it changed.
 */
package app.preview.edit.thumb;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.iqiyi.flag.data.model.VideoCutThumbnail;

import app.device.util2.AppLog;
import app.device.util2.MediaUtils;
import app.editor.ExportCallback;
import app.passport.helper.PassportUtilsKt;
import app.preview.edit.NoopCutCallback;
import app.preview.edit.ThumbnailRefreshCoroutineKt;
import app.preview.edit.VideoCutDialog;

import java.io.IOException;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class FrameThumbnailCallback implements ExportCallback {
    public final int width;
    public final int height;
    /**
     * Must be a NoopCutCallback; any other ThumbnailTarget fails the casts in onFrameAvailable.
     */
    public final ThumbnailTarget target;
    /** Export times of the thumbnail slots, in slot order. */
    public final List<Long> timestamps;

    public FrameThumbnailCallback(int width, int height, ThumbnailTarget target, List<Long> timestamps) {
        this.width = width;
        this.height = height;
        this.target = target;
        this.timestamps = timestamps;
    }

    @Override
    public void onFrameAvailable(@Nullable byte[] bArr, int i, int i2, long j) {
        if (bArr != null) {
            // Every slot is scanned, so one frame can fill several slots that share its time.
            for (int slot = 0; slot < this.timestamps.size(); slot++) {
                Number number = this.timestamps.get(slot);
                long timestamp = number.longValue();
                if (timestamp != j) {
                    continue;
                }
                AppLog.debug(FrameThumbnailCallback.class, "timeStamp: " + j);
                int intValue = this.width;
                int intValue2 = this.height;
                Bitmap bitmap;
                try {
                    // keeps the IOException handler valid for the compiler
                    if (false) {
                        throw (IOException) null;
                    }
                    // The frame is i pixels wide and i2 pixels high, with a row stride of i.
                    Bitmap createBitmap = Bitmap.createBitmap(MediaUtils.bytesToArgb(bArr), 0, i, i, i2, Bitmap.Config.ARGB_8888);
                    Matrix matrix = new Matrix();
                    // Scales the frame to width by height; for example, a 640x360 frame fitted
                    // into an 80x45 slot uses 0.125 on both axes.
                    matrix.postScale(((float) intValue) / ((float) i), ((float) intValue2) / ((float) i2));
                    bitmap = Bitmap.createBitmap(createBitmap, 0, 0, i, i2, matrix, true);
                    // The unscaled bitmap is freed at once, since only the scaled copy is kept.
                    createBitmap.recycle();
                } catch (IOException e) {
                    e.printStackTrace();
                    bitmap = null;
                }
                if (bitmap != null) {
                    ThumbnailTarget target = this.target;
                    NoopCutCallback callback = (NoopCutCallback) target;
                    // Each slot whose timestamp equals the frame time is filled in turn. A frame
                    // whose slot lies past the end of the thumbnail list is dropped.
                    if (slot < callback.owner.getThumbnails().size()) {
                        callback.owner.getThumbnails().set(slot, new VideoCutThumbnail(bitmap, true, 0));
                        // A separate refresh coroutine is launched for each slot filled.
                        PassportUtilsKt.launchDefault(kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, cont) -> {
                            ThumbnailRefreshCoroutineKt.refreshThumbnails(callback);
                            return kotlin.Unit.INSTANCE;
                        });
                    }
                }
            }
            ((NoopCutCallback) this.target).onTargetChanged();
        }
    }
}
