/*
 * Transparent rounded rectangle with an 8-pixel corner radius and a 2-pixel stroke in the
 * colorAccentRed3 resource color, with both colors read through the given context.
 */
package app.ui.drawable;

import android.content.Context;

import com.iqiyi.flag.R;

import android.support.v4.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * 红色描边
 */
public final class RedStrokeDrawable extends GradientStrokeDrawable
{
    public RedStrokeDrawable(@NotNull Context context)
    {
        super(8f, ContextCompat.getColor(context, R.color.transparent), ContextCompat.getColor(context, R.color.colorAccentRed3), 2);

        if (context == null)
        {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
    }
}
