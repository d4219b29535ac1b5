/*
 * Item decoration that gives the first adapter item its own left offset and every other item a
 * shared one, plus fixed top and bottom offsets. The right offset is left as RecyclerView passes
 * it in.
 */
package app.ui.grid.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class EdgeOffsetDecoration extends android.support.v7.widget.RecyclerView.ItemDecoration
{

    public int firstLeft;
    public int otherLeft;
    public int top;
    public int bottom;

    @Override
    public void getItemOffsets(@NotNull Rect outRect, @NotNull View view, @NotNull RecyclerView parent,
            @NotNull android.support.v7.widget.RecyclerView.State state)
    {
        if (outRect == null)
        {
            Intrinsics.checkNotNullParameter(null, "outRect");
            throw null;
        }
        if (view == null)
        {
            Intrinsics.checkNotNullParameter(null, "view");
            throw null;
        }
        if (parent == null)
        {
            Intrinsics.checkNotNullParameter(null, "parent");
            throw null;
        }
        if (state == null)
        {
            Intrinsics.checkNotNullParameter(null, "state");
            throw null;
        }

        // When the adapter position is unknown, this returns NO_POSITION (-1), which is not 0 and
        // so takes the otherLeft branch.
        int position = parent.getChildAdapterPosition(view);

        // Example: firstLeft 32 and otherLeft 8 give a 32-pixel inset before the first item and an
        // 8-pixel inset before each later one.
        outRect.left = position == 0 ? firstLeft : otherLeft;
        outRect.top = top;
        outRect.bottom = bottom;
    }

    public EdgeOffsetDecoration(int firstLeft,int otherLeft , int top, int bottorm)
    {
        this.firstLeft = firstLeft;
        this.otherLeft = otherLeft;
        this.top = top;
        this.bottom = bottorm;
    }
}
