/*
 * Rounded rectangle filled with one color. The same value is used for both gradient ends, so the
 * left-to-right orientation shows no change. The corner radius comes from passing 12 to dip2PixF.
 */
package app.ui.drawable;

import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorInt;


import app.ui.job.FormatUtilsKt;


/**
 * 纯色无描边渐变
 */
public final class SolidGradientDrawable extends GradientDrawable
{
    public int startColor;
    public int endColor;

    public SolidGradientDrawable(@ColorInt int color)
    {
        super();

        float radius = FormatUtilsKt.dip2PixF(12);
        int startColor = color;
        this.startColor = startColor;
        int endColor = color;

        this.endColor = endColor;
        setShape(GradientDrawable.RECTANGLE);
        setCornerRadius(radius);
        setColors(new int[]{startColor, endColor});
        setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
    }
}
