package app.image;

import a.b.j.a.B;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import e.f.a.c.b.a.d_2;
import e.f.a.c.d.a.e_2;
import e.f.a.c.d.a.x;
import e.f.a.c.f_2;

import java.security.MessageDigest;

/**
 * 圆角矩形转换器
 */
public class RoundedCornersTransform extends e_2 {
    /**
     * Static, so every instance draws with and keys the cache on the radius most recently passed
     * to a constructor.
     */
    public static float radius;

    public RoundedCornersTransform(int radius) {
        RoundedCornersTransform.radius = radius;
        // Rejects zero and negative radii. The int argument is stored as a float, so 1 passes and
        // 0 fails.
        B.a(RoundedCornersTransform.radius > 0, "roundingRadius must be greater than 0.");
    }

    @Override
    public Bitmap a(d_2 pool, Bitmap toTransform, int outWidth,
                    int outHeight) {
        // If this first step yields null, the whole transform returns null and nothing is drawn.
        Bitmap transformedBitmap = x.a(pool, toTransform, outWidth, outHeight);
        if (transformedBitmap == null) {
            return null;
        }
        // ARGB_8888 keeps an alpha channel, so the corners left outside the rounded rect stay
        // transparent. If the pool call returns null, a new bitmap of the same size is allocated.
        Bitmap result = pool.a(transformedBitmap.getWidth(), transformedBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(transformedBitmap.getWidth(), transformedBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // CLAMP edge handling and an exact-size rect mean each output pixel maps to the source
        // pixel at the same position. Anti-aliasing smooths the curved edges.
        paint.setShader(new BitmapShader(transformedBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, transformedBitmap.getWidth(), transformedBitmap.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public void a(@NonNull MessageDigest messageDigest) {
        // The cache key is the class name plus the rounded radius. Radius 12 gives
        // "app.image.RoundedCornersTransform12". Radii from the int constructor never lose
        // anything to rounding.
        messageDigest.update((RoundedCornersTransform.class.getName() + Math.round(radius)).getBytes(f_2.a_5));
    }
}
