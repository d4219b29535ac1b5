/*
 * Builds a solid rounded-rectangle background for one goal card, with radii converted from dp to
 * pixels when it is constructed.
 */
package app.flag.goal;

import android.graphics.drawable.GradientDrawable;

import app.ui.job.FormatUtilsKt;

import java.util.Collection;

import kotlin.collections.CollectionsKt;

public final class GoalBackgroundDrawable extends GradientDrawable
{
    public GoalBackgroundDrawable(int color)
    {
        // Shape 0 is GradientDrawable.RECTANGLE, the only shape that uses per-corner radii.
        setShape(0);
        float[] radii = new float[8];
        int length = radii.length;
        for (int i = 0; i < length; i++)
        {
            // Indices 4 and 5 are the bottom-right corner, which gets the larger radius
            radii[i] = FormatUtilsKt.dip2PixF(4 > i || 5 < i ? 12 : 24);
        }
        setCornerRadii(radii);
        // Both gradient stops are the same color, so the fill is flat.
        setColors(CollectionsKt.toIntArray((Collection<Integer>)CollectionsKt.listOf(new Integer[] {
            Integer.valueOf(color), Integer.valueOf(color)
        })));
    }
}
