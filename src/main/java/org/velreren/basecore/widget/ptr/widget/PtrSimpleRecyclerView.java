/*
 * Supplies a RecyclerView as the scrolling content of the generic RefreshLoadLayout and answers
 * that layout's questions about the list: whether the first or last item is fully visible, the
 * visible positions, the list padding and the header-aware adapter. The list is the base class's
 * contentView field, built in createContentView. Adapter, layout manager, item animator and scroll
 * listeners are forwarded to it only once it exists. Calls made before that are dropped without
 * effect.
 */
package org.velreren.basecore.widget.ptr.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.StyleRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import app.plugin.util.PluginUtils;
import ptr.core.HeaderMarker;
import ptr.core.TypedView;
import app.ui.loadmore.LoadMoreScrollListener;
import app.ui.pinned.PinnedSectionRecyclerView;
import app.ui.pinned.RefreshLoadLayout;

public class PtrSimpleRecyclerView extends RefreshLoadLayout<RecyclerView> {

    public PtrSimpleRecyclerView(Context paramContext) {
        super(paramContext, null, 0);
    }

    public PtrSimpleRecyclerView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet, 0);
    }

    public PtrSimpleRecyclerView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PtrSimpleRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void setStateListener(TypedView<RecyclerView> stateListener) {
        // Each call registers another LoadMoreScrollListener, and RecyclerView keeps earlier
        // listeners, so repeated calls stack them instead of replacing the previous one.
        addOnScrollListener(new LoadMoreScrollListener(stateListener));
    }

    @Override
    public void initView(Context context) {
        // The layout's own setup: indicator, handler holder, auto scroller, velocity tracker, fling
        // limit and touch slop.
        super.initView(context);
        // Nested scrolling is switched on only after the base setup has run.
        setEnableNestedScroll(true);
    }

    /**
     * 滚动Content
     */
    @Override
    public void scrollContentBy(int deltaY) {
        // Only the vertical axis moves. RecyclerView.scrollBy treats a positive deltaY as
        // scrolling toward the end of the list.
        contentView.scrollBy(0, deltaY);
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener paramOnScrollListener) {
        if (contentView != null)
            contentView.addOnScrollListener(paramOnScrollListener);
    }

    /**
     * 创建contentView
     */
    @Override
    public RecyclerView createContentView(Context context) {
        PinnedSectionRecyclerView recyclerView = new PinnedSectionRecyclerView(context);
        // OVER_SCROLL_NEVER suppresses the edge glow when the list reaches either end.
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutParams(generateDefaultLayoutParams());
        // The layout's own background is copied onto the list so the content shows the same
        // drawable. Without one, the list keeps its default background.
        final Drawable bg = this.getBackground();
        if (null != bg) {
            recyclerView.setBackgroundDrawable(bg);
        }
        return recyclerView;
    }

    @Override
    public boolean isLoadingEnd() {
        // With no list or no layout manager, the top cannot be confirmed, so this reports false.
        if (contentView == null || contentView.getLayoutManager() == null)
            return false;
        int firstPosition;
        if (contentView.getLayoutManager() instanceof LinearLayoutManager) {
            firstPosition = ((LinearLayoutManager) contentView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        } else if (contentView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            // One slot per span. The smallest fully visible position across spans decides, e.g.
            // spans reporting {0, 2} give 0, so the top counts as reached.
            int[] positions = ((StaggeredGridLayoutManager) contentView.getLayoutManager()).findFirstCompletelyVisibleItemPositions(new int[((StaggeredGridLayoutManager) contentView.getLayoutManager()).getSpanCount()]);
            firstPosition = PluginUtils.minOf(positions);
        } else {
            // Layout managers of any other kind are treated as always being at the top.
            firstPosition = 0;
        }
        // When no item is fully visible, the layout manager returns -1, which never equals 0.
        return firstPosition == 0;
    }

    @Override
    public boolean canLoadMore() {
        // Without an adapter there is no item count to compare against, so loading more is
        // refused.
        if (contentView == null || contentView.getLayoutManager() == null || contentView.getAdapter() == null)
            return false;
        int firstPosition;
        if (contentView.getLayoutManager() instanceof LinearLayoutManager) {
            firstPosition = ((LinearLayoutManager) contentView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
        } else if (contentView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            int[] positions = ((StaggeredGridLayoutManager) contentView.getLayoutManager()).findLastCompletelyVisibleItemPositions(new int[((StaggeredGridLayoutManager) contentView.getLayoutManager()).getSpanCount()]);
            // The largest fully visible position across spans decides, e.g. {8, 9} with 10 items
            // gives 9, which matches the last index.
            firstPosition = PluginUtils.maxOf(positions);
        } else {
            // For other layout managers, the layout manager's last index stands in, so the result
            // depends only on its count agreeing with the adapter's.
            firstPosition = contentView.getLayoutManager().getItemCount() - 1;
        }
        // An empty linear list yields -1 on both sides and so also reports true.
        return firstPosition == contentView.getAdapter().getItemCount() - 1;
    }

    @Override
    public int getFirstVisiblePosition() {
        return PluginUtils.findFirstVisibleItemPosition2(contentView);
    }

    @Override
    public HeaderMarker getIAdapter() {
        // The adapter is returned only when it also implements HeaderMarker; any other adapter
        // gives null.
        final RecyclerView.Adapter adapter = contentView.getAdapter();
        if (adapter instanceof HeaderMarker) {
            return ((HeaderMarker) adapter);
        }
        return null;
    }

    @Override
    public int getLastVisiblePosition() {
        return PluginUtils.findLastVisibleItemPosition2(contentView);
    }

    @Override
    public int getListPaddingBottom() {
        return contentView.getPaddingBottom();
    }

    @Override
    public int getListPaddingLeft() {
        return contentView.getPaddingLeft();
    }

    @Override
    public int getListPaddingRight() {
        return contentView.getPaddingRight();
    }

    @Override
    public int getListPaddingTop() {
        return contentView.getPaddingTop();
    }

    @Override
    public boolean isRefreshing() {
        // True whenever the list, its layout manager or its adapter is missing, or the adapter has
        // no items. It reflects the data state, not a running refresh.
        return contentView == null || contentView.getLayoutManager() == null || contentView.getAdapter() == null || contentView.getAdapter().getItemCount() == 0;
    }

    public void setAdapter(RecyclerView.Adapter paramAdapter) {
        if (contentView != null)
            contentView.setAdapter(paramAdapter);
    }

    @Override
    public void setIAdapter(HeaderMarker paramIAdapter) {
        // A HeaderMarker that is also an Adapter is installed. A non-null marker that is not an
        // Adapter is ignored and the current adapter stays. Null clears the adapter.
        if (paramIAdapter instanceof RecyclerView.Adapter) {
            setAdapter(((RecyclerView.Adapter) paramIAdapter));
        } else if (paramIAdapter != null) {
            return;
        } else {
            setAdapter(null);
        }
    }

    public void setItemAnimator(RecyclerView.ItemAnimator itemAnimator) {
        if (contentView != null)
            contentView.setItemAnimator(itemAnimator);
    }

    public void setLayoutManager(RecyclerView.LayoutManager paramLayoutManager) {
        if (contentView != null)
            contentView.setLayoutManager(paramLayoutManager);
    }
}
