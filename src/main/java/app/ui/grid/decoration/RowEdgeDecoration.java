/*
 * Item decoration for vertical spacing: the first adapter item gets firstTop above it and every
 * other item gets otherTop, with fixed left and right insets. The bottom offset is left untouched.
 */
package app.ui.grid.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * 行间距
 */
public final class RowEdgeDecoration extends android.support.v7.widget.RecyclerView.ItemDecoration
{

    public int firstTop;
    public int otherTop;
    public int left;
    public int right;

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

        // An unknown adapter position comes back as NO_POSITION (-1) and so gets otherTop.
        int position = parent.getChildAdapterPosition(view);

        // Example: firstTop 24 and otherTop 12 give 24 pixels above the first row and 12 pixels
        // above each later row.
        outRect.top = position == 0 ? firstTop : otherTop;
        outRect.left = left;
        outRect.right = right;
    }

    public RowEdgeDecoration(int firstTop,int otherTop , int left, int right)
    {
        this.firstTop = firstTop;
        this.otherTop = otherTop;
        this.left = left;
        this.right = right;
    }
}
