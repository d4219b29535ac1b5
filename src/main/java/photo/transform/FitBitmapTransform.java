/*
 * A Glide bitmap transformation that scales an image to fit the screen size read at construction
 * while keeping its aspect ratio. The result is drawn into an RGB_565 bitmap taken from the pool.
 * The context is held weakly; if it has been cleared, the image is stretched to the full container
 * instead. The cache key, equality and hash depend only on a fixed ID string and the container
 * size, so transforms built for the same screen size are interchangeable.
 */
package photo.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import app.device.util2.AppLog;
import app.passport.helper.PassportUtilsKt;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FitBitmapTransform extends BitmapTransformation {

  public FitBitmapTransform(@NotNull Context context) {
    super();
    // A null context is rejected with an exception from Kotlin's parameter check.
    if (context == null) {
      Intrinsics.checkNotNullParameter(null, "context");
      throw null;
    }
    this.containerSize = PassportUtilsKt.getScreenSize(context);
    this.contextRef = new WeakReference<>(context);

  }

  @Override
  @NotNull
  public Bitmap transform(@NotNull BitmapPool pool, @NotNull Bitmap toTransform, int outWidth, int outHeight) {

    if (pool == null) {
      Intrinsics.checkNotNullParameter(null, "pool");
      throw null;
    }
    if (toTransform == null) {
      Intrinsics.checkNotNullParameter(null, "toTransform");
      throw null;
    }
    AppLog.debug(FitBitmapTransform.class,
        new StringBuilder().append("bitmap x: ").append(toTransform.getWidth()).append(", y: ")
        .append(toTransform.getHeight()).toString());

    // Fit the bitmap inside the container while keeping its aspect ratio
    Point targetSize;
    // Only whether the context is still alive matters here; the size comes from containerSize, not
    // from the context.
    if (((Context) this.contextRef.get()) != null) {
      int srcWidth = toTransform.getWidth();
      int srcHeight = toTransform.getHeight();

      targetSize = new Point();
      // Compares height/width ratios. For example, a 1000x500 bitmap (0.5) in a 1080x1920
      // container (about 1.78) is width-bound and becomes 1080x540. A 500x2000 bitmap (4.0) is
      // height-bound and becomes 480x1920.
      if (srcHeight * 1.0F / srcWidth < this.containerSize.y * 1.0F / this.containerSize.x) {
        targetSize.x = this.containerSize.x;
        targetSize.y = (int) (srcHeight * 1.0F / srcWidth * this.containerSize.x);
      } else {
        targetSize.y = this.containerSize.y;
        targetSize.x = (int) (this.containerSize.y * 1.0F / (srcHeight * 1.0F / srcWidth));
      }
    } else {
      targetSize = this.containerSize;
    }

    AppLog.debug(FitBitmapTransform.class,
        new StringBuilder().append("target x: ").append(targetSize.x).append(", y: ").append(targetSize.y).toString());
    // RGB_565 has no alpha channel, so any transparency in the source is lost.
    Bitmap result = pool.get(targetSize.x, targetSize.y, Bitmap.Config.RGB_565);

    Intrinsics.checkExpressionValueIsNotNull(result, "pool.get(targetSize.x, t\u2026y, Bitmap.Config.RGB_565)");

    // If drawing fails, the trace is printed and the pool bitmap is still returned without the
    // drawn image.
    try {

      Rect destRect = new Rect(0, 0, targetSize.x, targetSize.y);
      AppLog.debug(this.getClass(), destRect.toString());
      Canvas canvas = new Canvas(result);
      // A null source rect draws the whole bitmap, scaled into destRect.
      canvas.drawBitmap(toTransform, null, destRect, null);
      // Detaches the canvas from the result before the result is returned.
      canvas.setBitmap(null);
    } catch (Exception e) {
      e.printStackTrace();
    }

    return result;
  }

  @Override
  public void updateDiskCacheKey(@NotNull MessageDigest messageDigest) {
    if (messageDigest == null) {
      Intrinsics.checkNotNullParameter(null, "messageDigest");
      throw null;
    }
    messageDigest.update(idBytes);
    // Appends 8 bytes, the width then the height, as big-endian ints, so the disk cache key
    // changes with the container size.
    messageDigest.update((ByteBuffer.allocate(8)
        .putInt(this.containerSize.x)
        .putInt(this.containerSize.y)
        .array()

    ));
  }

  /**
   * Instances compare equal only when their container sizes match; a constant hashCode stays consistent.
   */
  @Override
  public boolean equals(@Nullable Object other) {
    // The context is not compared, only the container dimensions.
    return other instanceof FitBitmapTransform
        && ((FitBitmapTransform) other).containerSize.x == this.containerSize.x
        && ((FitBitmapTransform) other).containerSize.y == this.containerSize.y;
  }

  @Override
  public int hashCode() {
    return ID.hashCode();
  }

  /**
   * Screen size captured in the constructor, used as the fit bounds and as part of the cache key.
   */
  public final Point containerSize;
  public final WeakReference<Context> contextRef;

  private static final String ID = "com.iqiyi.pizza.transformations.picture";
  /**
   * UTF-8 encoding of ID, built once in the static block and fed into every disk cache key.
   */
  public static final byte[] idBytes;

  static {
    Charset charset = Charset.forName("UTF-8");
    Intrinsics.checkExpressionValueIsNotNull(charset, "Charset.forName(charsetName)");
    byte[] bytes = ID.getBytes(charset);
    Intrinsics.checkExpressionValueIsNotNull(bytes, "(this as java.lang.String).getBytes(charset)");
    idBytes = bytes;
  }
}
