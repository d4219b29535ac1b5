/*
 * Item decoration that spaces a grid evenly by splitting the spacing between each item's left and
 * right sides according to its column. With includeEdge, the outer edges and the top row also get
 * spacing; without it, only the gaps between items do.
 */
package app.ui.grid.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class GridSpacingDecoration extends android.support.v7.widget.RecyclerView.ItemDecoration
{

    public int spanCount;
    public int spacing;
    public boolean includeEdge;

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
        // spanCount must be positive, because zero makes this modulo throw ArithmeticException.
        int column = position % spanCount;

        if (includeEdge)
        {
            // Example with spanCount 3 and spacing 30: columns 0, 1 and 2 get left/right offsets
            // of 30/10, 20/20 and 10/30, so each inner gap sums to 30 and both outer edges get 30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;

            if (position < spanCount)
            {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        }
        else
        {
            // Without edges, the same grid gives 0/20, 10/10 and 20/0: the inner gaps still sum to
            // 30 and the outer edges get nothing.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount)
            {
                outRect.top = spacing;
            }
        }
    }

    public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge)
    {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }
}
