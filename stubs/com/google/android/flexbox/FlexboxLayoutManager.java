// Stand-in for com.google.android:flexbox (Google's flexbox-layout 1.x on the support RecyclerView: the served 3.0.0 is built on androidx and 1.0.0 is not served).
// Lays the items out in rows from the start edge and wraps to a new row when an item does not fit;
// the direction, alignment and justification settings are kept but only the row/wrap layout is done.
package com.google.android.flexbox;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class FlexboxLayoutManager extends RecyclerView.LayoutManager {
    private int flexWrap = FlexWrap.WRAP;
    private int flexDirection = FlexDirection.ROW;
    private int alignItems = AlignItems.STRETCH;
    private int justifyContent = JustifyContent.FLEX_START;

    public FlexboxLayoutManager(Context context) {
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int maxWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int w = getDecoratedMeasuredWidth(child);
            int h = getDecoratedMeasuredHeight(child);
            if (flexWrap != FlexWrap.NOWRAP && x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }
            layoutDecorated(child, getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    public int getFlexWrap() { return flexWrap; }
    public void setFlexWrap(int flexWrap) { this.flexWrap = flexWrap; requestLayout(); }
    public int getFlexDirection() { return flexDirection; }
    public void setFlexDirection(int flexDirection) { this.flexDirection = flexDirection; requestLayout(); }
    public int getAlignItems() { return alignItems; }
    public void setAlignItems(int alignItems) { this.alignItems = alignItems; requestLayout(); }
    public int getJustifyContent() { return justifyContent; }
    public void setJustifyContent(int justifyContent) { this.justifyContent = justifyContent; requestLayout(); }
}
