/*
 * Rounded rectangle filled with a single color and outlined with a stroke; the start color is
 * passed twice as the gradient colors, which makes the fill solid.
 */
package app.ui.drawable;

import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorInt;

import java.util.Collection;

import kotlin.collections.CollectionsKt;

/**
 * 带描边的圆角背景
 */
public class GradientStrokeDrawable extends GradientDrawable
{
    public int startColor;
    public int strokeColor;

    public GradientStrokeDrawable(float radius, @ColorInt int startColor, @ColorInt int strokeColor, int strokeWidth)
    {
        super();
        this.startColor = startColor;
        this.strokeColor = strokeColor;

        setShape(GradientDrawable.RECTANGLE);
        setCornerRadius(radius);
        setColors(CollectionsKt.toIntArray((Collection) CollectionsKt.listOf(new Integer[]{startColor, startColor})));
        // GradientDrawable takes the corner radius and stroke width in pixels.
        setStroke(strokeWidth, strokeColor);
        setOrientation(getOrientation());
    }
}
