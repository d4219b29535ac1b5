package app.ui.drawable;

import android.content.Context;

import com.iqiyi.flag.R;

import a.b.i.b.ContextCompat;

import g.g.b.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * 红色描边
 */
public final class RedStrokeDrawable extends GradientStrokeDrawable
{
    /**
     * Same shape as GreenStrokeDrawable but with a 2-pixel stroke.
     */
    public RedStrokeDrawable(@NotNull Context context)
    {
        super(8f, ContextCompat.a(context, R.color.transparent), ContextCompat.a(context, R.color.colorAccentRed3), 2);

        if (context == null)
        {
            Intrinsics.a("context");
            throw null;
        }
    }
}
