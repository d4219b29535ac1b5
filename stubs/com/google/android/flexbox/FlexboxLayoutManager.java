// Stand-in for Google's flexbox-layout 1.x (com.google.android:flexbox), which no registry serves: only the members the app calls.
// It lays items out in rows from the start edge and wraps to a new row when one is full (FlexWrap.WRAP,
// FlexDirection.ROW, JustifyContent.FLEX_START); with STRETCH every item of a row takes the row's height.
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

    public int getFlexWrap() {
        return flexWrap;
    }

    public void setFlexWrap(int flexWrap) {
        this.flexWrap = flexWrap;
        requestLayout();
    }

    public int getFlexDirection() {
        return flexDirection;
    }

    public void setFlexDirection(int flexDirection) {
        this.flexDirection = flexDirection;
        requestLayout();
    }

    public int getAlignItems() {
        return alignItems;
    }

    public void setAlignItems(int alignItems) {
        this.alignItems = alignItems;
        requestLayout();
    }

    public int getJustifyContent() {
        return justifyContent;
    }

    public void setJustifyContent(int justifyContent) {
        this.justifyContent = justifyContent;
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int lineStart = 0;
        int lineHeight = 0;
        int count = state.getItemCount();
        View[] views = new View[count];
        int[] lefts = new int[count];
        int[] heights = new int[count];
        for (int i = 0; i < count; i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int w = getDecoratedMeasuredWidth(child);
            int h = getDecoratedMeasuredHeight(child);
            if (flexWrap != FlexWrap.NOWRAP && x + w > right && x > left) {
                layoutLine(views, lefts, heights, lineStart, i, y, lineHeight);
                x = left;
                y += lineHeight;
                lineStart = i;
                lineHeight = 0;
            }
            views[i] = child;
            lefts[i] = x;
            heights[i] = h;
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
        layoutLine(views, lefts, heights, lineStart, count, y, lineHeight);
    }

    private void layoutLine(View[] views, int[] lefts, int[] heights, int from, int to, int top, int lineHeight) {
        for (int i = from; i < to; i++) {
            int h = alignItems == AlignItems.STRETCH ? lineHeight : heights[i];
            layoutDecorated(views[i], lefts[i], top, lefts[i] + getDecoratedMeasuredWidth(views[i]), top + h);
        }
    }
}
