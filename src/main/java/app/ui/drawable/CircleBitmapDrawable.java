/*
 * Draws a bitmap center-cropped to a square and scaled into a circle of radius padding plus
 * strokeWidth, with a white ring around it. The constructor precomputes the crop rectangle, the
 * destination square and the clip path. draw only clips, draws the bitmap and strokes the ring.
 * All coordinates start at the canvas origin, not at the drawable's bounds.
 */
package app.ui.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 居中裁剪为圆形的位图，外加白色圆形描边
 */
public final class CircleBitmapDrawable extends Drawable
{
    @NotNull
    public final Bitmap bitmap;

    @Override
    public void setAlpha(int alpha)
    {
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter)
    {
    }

    @Override
    public int getOpacity()
    {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void draw(@NotNull Canvas canvas)
    {
        if (canvas == null)
        {
            Intrinsics.checkNotNullParameter(null, "canvas");
            throw null;
        }
        // Saving first lets restore remove the circular clip, so later drawing on the same canvas
        // is not clipped.
        canvas.save();
        canvas.clipPath(circlePath);

        canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
        // The stroke is centered on a radius of padding + strokeWidth/2, so it covers the band
        // from padding to padding + strokeWidth, between the image and the clip edge.
        canvas.drawCircle(radius, radius, padding + strokeWidth / 2f, paint);
        canvas.restore();
    }

    public final int padding;
    public final int strokeWidth;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path circlePath = new Path();

    public final float radius;

    public final Rect srcRect = new Rect();
    public final Rect dstRect = new Rect();
    public final int width;
    public final int height;
    public final int diameter;


    public CircleBitmapDrawable(@NotNull Bitmap bitmap, int padding, int strokeWidth)
    {
        if (bitmap == null)
        {
            Intrinsics.checkNotNullParameter(null, "bitmap");
            throw null;
        }
        this.bitmap = bitmap;
        this.padding = padding;
        this.strokeWidth = strokeWidth;

        this.radius = this.padding + this.strokeWidth;

        this.width = this.bitmap.getWidth();
        this.height = this.bitmap.getHeight();

        this.diameter = Math.min(width, height);

        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);

        circlePath.addCircle(radius, radius, radius, Path.Direction.CW);

        if ((width) > (height))
        {
            // Example: a 300x200 bitmap has a diameter of 200, so xOffset is 50 and the source
            // rectangle is (50, 0, 250, 200), the centered square.
            int xOffset = (int) ((width - diameter) / 2f);

            srcRect.set(xOffset, 0, xOffset + diameter, height);
        }
        else
        {
            int yOffset = (int) ((height - diameter) / 2f);

            srcRect.set(0, yOffset, width, yOffset + diameter);
        }

        // With padding 40 and stroke 4, radius is 44 and the bitmap lands in (4, 4, 84, 84),
        // centered on (44, 44) inside the clip circle.
        dstRect.set(strokeWidth, strokeWidth, strokeWidth + padding * 2, strokeWidth + padding * 2);
    }
}
