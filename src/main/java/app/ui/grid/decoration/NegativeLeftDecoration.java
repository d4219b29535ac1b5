/*
 * Item decoration that pulls every item after the first leftward by offset, so adjacent items
 * overlap by that amount. The first item and the other sides keep the offsets RecyclerView passes
 * in.
 */
package app.ui.grid.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class NegativeLeftDecoration extends android.support.v7.widget.RecyclerView.ItemDecoration
{

    public int offset;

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

        int position = parent.getChildAdapterPosition(view);

        // Position 0 and NO_POSITION (-1) skip this step. Example: an offset of 20 sets left to
        // -20, so item 1 is drawn twenty pixels over the end of item 0.
        if (position > 0)
        {
            outRect.left = -offset;
        }
    }

    public NegativeLeftDecoration(int offset)
    {
        this.offset = offset;
    }
}
