/*
 * Measures and draws danmaku items with a translucent rounded background and no text stroke.
 * measure sets paintWidth to the widest measured line and paintHeight to the line count times the
 * cache height, then subtracts 10dp. drawBackground fills a rounded rectangle whose top is pushed
 * down by the same 10dp, with half the item height as corner radius. The single Paint field is
 * recolored on every background draw.
 */
package app.bulletin.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.ColorInt;
import android.text.TextPaint;

import app.ui.compat.DensityUtils;
import app.passport.helper.PassportUtilsKt;

import com.iqiyi.flag.R;

import master.flame.danmaku.danmaku.model.android.SimpleTextCacheStuffer;
import master.flame.danmaku.danmaku.model.BaseDanmaku;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DanmakuBackgroundStuffer extends SimpleTextCacheStuffer {

    @NotNull
    public final Context context;
    @NotNull
    public final Paint paint;
    @ColorInt
    public final int backgroundColor;

    public DanmakuBackgroundStuffer(@NotNull Context context) {
        super();
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
        this.context = context;
        this.paint = new Paint();
        // The background color is resolved once, from a resource, at construction.
        this.backgroundColor = PassportUtilsKt.getColorCompat(this.context, R.color.blackTransparent40);
    }

    @Override
    public void measure(@NotNull BaseDanmaku danmaku, @NotNull TextPaint textPaint, boolean fromWorkerThread) {
        if (danmaku == null) {
            Intrinsics.checkNotNullParameter(null, "danmaku");
            throw null;
        }
        if (textPaint == null) {
            Intrinsics.checkNotNullParameter(null, "paint");
            throw null;
        }
        String[] lines;
        // Single-line case: width is the measured width of the whole text. With null text, width
        // and height stay 0, and height then becomes minus 10dp after the subtraction below.
        if (danmaku.lines == null) {
            float w = 0.0F;
            Float h = Float.valueOf(0.0F);
            CharSequence text = danmaku.text;
            if (text != null) {
                w = textPaint.measureText(String.valueOf(text));
                h = this.getCacheHeight(danmaku, textPaint);
            }

            danmaku.paintWidth = w;
            danmaku.paintHeight = h.floatValue();
        } else {
            // Multi-line case: every line gets the same cache height, and empty lines add height
            // but no width. For example, 3 lines of height 20 with widths 50, 0 and 80 give
            // paintWidth 80 and paintHeight 60.
            Float h = this.getCacheHeight(danmaku, textPaint);
            float w = 0.0F;
            lines = danmaku.lines;

            for (int i = 0; i < lines.length; ++i) {
                String line = lines[i];
                if (line.length() > 0) {
                    w = Math.max(textPaint.measureText(line), w);
                }
            }

            danmaku.paintWidth = w;
            danmaku.paintHeight = (float) danmaku.lines.length * h;
        }

        // Subtracts 10dp from the height for both cases; drawBackground offsets its rectangle top
        // by the same amount.
        danmaku.paintHeight -= (float) DensityUtils.dpToPx(this.context, 10);
    }

    @Override
    public void drawStroke(@NotNull BaseDanmaku danmaku, @Nullable String lineText, @NotNull Canvas canvas, float left, float top, @NotNull Paint paint) {
        if (danmaku == null) {
            Intrinsics.checkNotNullParameter(null, "danmaku");
            throw null;
        }
        if (canvas == null) {
            Intrinsics.checkNotNullParameter(null, "canvas");
            throw null;
        }
        if (paint == null) {
            Intrinsics.checkNotNullParameter(null, "paint");
            throw null;
        }
    }

    @Override
    public void drawBackground(@NotNull BaseDanmaku danmaku, @NotNull Canvas canvas, float left, float top) {
        if (danmaku == null) {
            Intrinsics.checkNotNullParameter(null, "danmaku");
            throw null;
        }
        if (canvas == null) {
            Intrinsics.checkNotNullParameter(null, "canvas");
            throw null;
        }
        this.paint.setColor(this.backgroundColor);
        // The rectangle spans the item width, from 10dp below top down to top plus paintHeight.
        RectF rect = new RectF(left, top + (float) DensityUtils.dpToPx(this.context, 10), left + danmaku.paintWidth, top + danmaku.paintHeight);
        // For example, paintHeight 40 gives a corner radius of 20.
        float roundRadius = danmaku.paintHeight / (float) 2;
        canvas.drawRoundRect(rect, roundRadius, roundRadius, this.paint);
    }
}
