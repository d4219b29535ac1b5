package app.ui.drawable;

import android.content.Context;

import com.iqiyi.flag.R;

import a.b.i.b.ContextCompat;

import g.g.b.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * 透明底色，选择按钮颜色描边
 */
public final class TransparentSelectDrawable extends GradientStrokeDrawable
{
    /**
     * A 60-pixel radius gives fully round ends for any height up to 120 pixels. The stroke is 4
     * pixels.
     */
    public TransparentSelectDrawable(@NotNull Context context)
    {
        super(60f, ContextCompat.a(context, R.color.transparent), ContextCompat.a(context, R.color.colorSelectButton), 4);

        if (context == null)
        {
            Intrinsics.a("context");
            throw null;
        }
    }
}
