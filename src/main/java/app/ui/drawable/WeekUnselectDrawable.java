/*
 * Outline for the unselected state: transparent fill, an 8-pixel corner radius and a 2-pixel
 * stroke in the publish_week_unselect color, resolved through the given context.
 */
package app.ui.drawable;

import android.content.Context;

import com.iqiyi.flag.R;

import android.support.v4.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * 未选中状态边框
 */
public final class WeekUnselectDrawable extends GradientStrokeDrawable
{
    public WeekUnselectDrawable(@NotNull Context context)
    {
        super(8f, ContextCompat.getColor(context, R.color.transparent)
                , ContextCompat.getColor(context, R.color.publish_week_unselect), 2);

        if (context == null)
        {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
    }
}
