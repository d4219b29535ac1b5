/*
 * Glide bitmap transformation that center-crops an image to the requested size and redraws it with
 * rounded corners. transform crops first, then paints the crop through a clamped BitmapShader into
 * a pooled ARGB_8888 bitmap. updateDiskCacheKey ties cached results to the class name and the
 * rounded radius.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.util.Preconditions;

import java.security.MessageDigest;

/**
 * 圆角矩形转换器
 */
public class RoundedCornersTransform extends BitmapTransformation {
    /**
     * Per instance, so each transform draws with and keys the cache on the radius passed to its
     * own constructor.
     */
    public float radius;

    /**
     * The radius is stored as a float. Zero or a negative value makes Glide's
     * Preconditions.checkArgument throw IllegalArgumentException, after the field is already
     * assigned.
     */
    public RoundedCornersTransform(int radius) {
        this.radius = radius;
        Preconditions.checkArgument(this.radius > 0, "roundingRadius must be greater than 0.");
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth,
                    int outHeight) {
        Bitmap transformedBitmap = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        if (transformedBitmap == null) {
            return null;
        }
        // ARGB_8888 gives the output an alpha channel for the corner areas outside the rounded
        // rectangle. The fallback allocates a fresh bitmap of the same size if the pool yields
        // none.
        Bitmap result = pool.get(transformedBitmap.getWidth(), transformedBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(transformedBitmap.getWidth(), transformedBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(transformedBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, transformedBitmap.getWidth(), transformedBitmap.getHeight());
        // Both corner radii equal radius. The rectangle covers the whole bitmap and the shader
        // maps the crop onto it pixel for pixel, so only the four corners are cut away.
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key is the class name followed by the radius rounded to an int. For example, radius
        // 12 gives app.image.RoundedCornersTransform12, so transforms with different radii cache
        // separately.
        messageDigest.update((RoundedCornersTransform.class.getName() + Math.round(radius)).getBytes(Key.CHARSET));
    }
}
