/*
 * An ImageSpan that lines its drawable up with the text line. getSize reshapes the line's font
 * metrics around the image height so the line makes room for it. draw translates the canvas to
 * place the image according to the vertical alignment.
 */
package app.flag.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class VerticalImageSpan extends ImageSpan {
    public VerticalImageSpan(@NotNull Context context, int resId, int verticalAlignment) {
        super(context, resId, verticalAlignment);
    }

    @Override
    public int getSize(@NotNull Paint paint, @NotNull CharSequence charSequence, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        int imageHeight = rect.bottom - rect.top;
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            // Example: an image height of 60 and a font height of 40 give drHeight 30 and quarter
            // 10. Ascent and top become -40 and descent and bottom become 20, a 60-pixel line
            // centred 10 pixels above the baseline.
            int drHeight = imageHeight / 2;
            int quarter = fontHeight / 4;
            int top = drHeight - quarter;
            int i = -(drHeight + quarter);
            fm.top = i;
            fm.ascent = i;
            fm.descent = top;
            fm.bottom = top;
        }
        // The advance is the drawable's right bound, which equals its width only when its bounds
        // start at 0.
        return rect.right;
    }

    @Override
    public void draw(@Nullable Canvas canvas, @Nullable CharSequence charSequence, int start, int end, float x, int top, int y, int bottom, @Nullable Paint paint) {
        Drawable drawable = getDrawable();
        if (canvas != null) {
            // Saving and restoring keeps the translation below from carrying over into later
            // drawing on the same canvas.
            canvas.save();
        }
        int transY;
        Paint.FontMetricsInt fm = null;
        if (paint != null) {
            fm = paint.getFontMetricsInt();
        }
        // For any other alignment, this value stands, placing the image's bottom on the line's
        // bottom.
        transY = bottom - drawable.getBounds().bottom;
        if (mVerticalAlignment == ALIGN_BASELINE) {
            if (fm == null) {
                throw new NullPointerException();
            }
            transY -= fm.descent;
        } else if (mVerticalAlignment == 2) {
            // centred on the text line
            if (fm == null) {
                throw new NullPointerException();
            }
            // Example: y 100, ascent -30 and descent 10 give a text centre of 90, so a 40-pixel
            // image is drawn from 70.
            transY = (y + fm.descent + y + fm.ascent) / 2 - drawable.getBounds().bottom / 2;
        }
        if (canvas != null) {
            canvas.translate(x, (float)transY);
        }
        drawable.draw(canvas);
        if (canvas != null) {
            canvas.restore();
        }
    }
}
