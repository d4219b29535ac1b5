/*
 * Rounded rectangle with an 8-pixel corner radius, filled with the whiteTransparent10 color and
 * outlined by a 2-pixel whiteTransparent24 stroke, with both colors resolved through the given
 * context.
 */
package app.ui.drawable;

import android.content.Context;

import com.iqiyi.flag.R;

import android.support.v4.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * 半透明白色描边
 */
public final class WhiteStrokeDrawable extends GradientStrokeDrawable
{
    public WhiteStrokeDrawable(@NotNull Context context)
    {
        super(8f, ContextCompat.getColor(context, R.color.whiteTransparent10), ContextCompat.getColor(context, R.color.whiteTransparent24), 2);

        if (context == null)
        {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
    }
}
