/*
 * Transparent fill with a 60-pixel corner radius and a 4-pixel stroke in the colorSelectButton
 * resource color, with both colors resolved through the given context.
 */
package app.ui.drawable;

import android.content.Context;

import com.iqiyi.flag.R;

import android.support.v4.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * 透明底色，选择按钮颜色描边
 */
public final class TransparentSelectDrawable extends GradientStrokeDrawable
{
    public TransparentSelectDrawable(@NotNull Context context)
    {
        super(60f, ContextCompat.getColor(context, R.color.transparent), ContextCompat.getColor(context, R.color.colorSelectButton), 4);

        if (context == null)
        {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
    }
}
