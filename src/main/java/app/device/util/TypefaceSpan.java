/*
 * Text span that swaps in its own typeface for both measuring and drawing. It keeps the paint's
 * current bold and italic style, faking whatever the new typeface cannot render.
 */
package app.device.util;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class TypefaceSpan extends MetricAffectingSpan {
    public final Typeface typeface;

    public TypefaceSpan(@NotNull Typeface typeface) {
        Intrinsics.checkParameterIsNotNull(typeface, "typeface");
        this.typeface = typeface;
    }

    public final void applyTypeface(Paint paint) {
        int style;
        Typeface currentTypeface = paint.getTypeface();
        if (currentTypeface != null) {
            style = currentTypeface.getStyle();
        } else {
            // A paint without a typeface counts as normal style 0, so nothing gets faked.
            style = 0;
        }
        Typeface styledTypeface = Typeface.create(this.typeface, style);
        Intrinsics.checkExpressionValueIsNotNull(styledTypeface, "styledTypeface");
        // Emulate bold and italic that the typeface itself lacks.
        int missingStyle = (~styledTypeface.getStyle()) & style;
        if ((missingStyle & 1) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((missingStyle & 2) != 0) {
            paint.setTextSkewX(-0.25f);
        }
        paint.setTypeface(styledTypeface);
    }

    @Override
    public void updateDrawState(@Nullable TextPaint textPaint) {
        if (textPaint != null) {
            applyTypeface(textPaint);
        }
    }

    /**
     * Applying the same change while measuring keeps the measured widths in line with the drawn
     * text.
     */
    @Override
    public void updateMeasureState(@NotNull TextPaint textPaint) {
        Intrinsics.checkParameterIsNotNull(textPaint, "textPaint");
        applyTypeface(textPaint);
    }
}
