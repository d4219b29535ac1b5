/*
 * Bottom sheet dialog that, once created, sizes its window to the full screen width and to the
 * screen height minus the status bar, and pins it to the bottom edge.
 */
package app.ui.dialog;

import android.support.design.widget.BottomSheetDialog;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;

import app.passport.helper.PassportUtilsKt;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FullWidthBottomDialog extends BottomSheetDialog
{
    public FullWidthBottomDialog(@NotNull Context context, int theme)
    {
        super(context, theme);

        if (context == null)
        {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
    }

    public FullWidthBottomDialog(@NotNull Context context)
    {
        this(context, 0);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Point size = PassportUtilsKt.getScreenSize(getContext());
        int statusHeight = PassportUtilsKt.getStatusBarHeight(getContext());
        // For example, a screen height of 1920 with a status bar height of 72 gives a window
        // height of 1848.
        int dialogHeight = size.y - statusHeight;

        Window window = getWindow();

        if (window != null)
        {
            // A width of -1 is MATCH_PARENT, so the sheet spans the full width. Each use of the
            // window is null-checked, so a missing window skips both sizing and gravity.
            window.setLayout(-1, dialogHeight);
        }
        window = getWindow();

        if (window != null)
        {
            window.setGravity(Gravity.BOTTOM);
        }
    }
}
