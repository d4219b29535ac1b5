/*
 * RecyclerView that draws a pinned section header over its content and acts as the ListViewWrapper
 * through which PinnedHeaderHelper queries positions, view types and padding. The helper owns the
 * pinned entry: this view offers it touch events first, paints it after the children in
 * dispatchDraw, has it rebuilt on width change, data change and state restore, and has it recycled
 * on adapter change. Header questions go to the adapter when it implements ScrollChecker, section
 * queries when it implements SectionIndexer.
 */
package app.ui.pinned;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Parcelable;
import android.os.Trace;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.SectionIndexer;

import app.log.debug.DebugLog;
import app.plugin.util.PluginUtils;
import app.util.StringUtils;
import ptr.core.ListViewWrapper;
import ptr.core.PinnedHeaderInfo;
import ptr.core.ScrollChecker;
import ptr.touch.PinnedHeaderHelper;

public class PinnedSectionRecyclerView extends RecyclerView implements ListViewWrapper {
    /**
     * The obtained [layoutParams] will be variable for linear layouts,
     * so we systematically set [layoutParams].width = MATCH_PARENT.
     *
     *
     * Note that if the layout manager is null,
     * an [IllegalStateException] will be thrown.
     *
     * @return The new layout parameters
     */
    @Override
    public ViewGroup.LayoutParams generateDefaultLayoutParams() {
        LayoutManager layoutManager = getLayoutManager();

        if (layoutManager == null) {
            throw new IllegalStateException(
                    StringUtils.concat("RecyclerView has no LayoutManager ", this)
            );
        } else {
            ViewGroup.LayoutParams lp = layoutManager.generateDefaultLayoutParams();

            if (getLayoutManager() instanceof LinearLayoutManager) {
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }

            return lp;
        }

    }

    @Override
    public void invalidate() {
        super.invalidate();
        // The null check matters if this runs from the RecyclerView constructor, before field
        // initializers have assigned pinnedHelper; the pinned view is invalidated with the list
        // because dispatchDraw paints it.
        if(pinnedHelper != null) {
            if(pinnedHelper.pinnedEntry != null) {
                pinnedHelper.pinnedEntry.view.invalidate();
            }
        }
    }

    	@Override
	public void postInvalidate() {
        super.postInvalidate();
		// Same pairing as invalidate, posted to the UI thread instead.
		if(pinnedHelper != null) {
		    if(pinnedHelper.pinnedEntry != null) {
                pinnedHelper.pinnedEntry.view.postInvalidate();
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Runs the RecyclerView layout pass inside a guard, so a NullPointerException from it can
        // be logged instead of crashing.
        try {
            super.onLayout(changed, left, top, right, bottom);
            if (pinnedHelper != null) {
                PinnedHeaderHelper helper = pinnedHelper;
                // width changed: rebuild the pinned header
                if (helper.pinnedEntry != null && right - left - helper.parentView.getPaddingLeft() - helper.parentView.getPaddingRight() != helper.pinnedEntry.view.getWidth()) {
                    helper.refreshPinnedHeader();
                }
            }
        } catch (NullPointerException e) {
            // A NullPointerException from layout is logged and swallowed. It is rethrown only when
            // DebugLog.enabled is set.
            DebugLog.debug("PinnedSectionRecyclerView",
                    StringUtils.newBuilder("PinnedSectionRecyclerView error: ").append(e.getMessage()).toString());
            Adapter adapter = getAdapter();
            Context context = getContext();
            StringUtils.newBuilder(" ptr pageInfo=").append(pageInfo).append(" adapter: ")
                    .append(adapter != null ? adapter.getClass().getName() : "null").append(" context: ")
                    .append(context != null ? context.getClass().getName() : "null ").toString();
            if (DebugLog.enabled) {
                throw e;
            }
        }
    }

    /**
     * Moved by setAdapter from the old adapter to the new one, so full data changes reach the
     * pinned header.
     */
    public final AdapterDataObserver adapterObserver = new PinnedDataObserver(this);

    /**
     * Added once in the constructor to recompute the pinned header on each scroll.
     */
    public final OnScrollListener scrollListener = new PinnedScrollListener(this);
    /**
     * Read only by the NullPointerException handling in onLayout; RefreshLoadLayout.setPageInfo
     * forwards to setPageInfo.
     */
    public String pageInfo = null;

    /**
     * Static accessor the listener, observer and runnable classes use to reach the helper.
     */
    public static PinnedHeaderHelper getPinnedHelper(PinnedSectionRecyclerView recyclerView) {
        return recyclerView.pinnedHelper;
    }

    /**
     * Gets this view for both constructor arguments; the constructor then fills in touch slop and
     * the default shadow.
     */
    public final PinnedHeaderHelper pinnedHelper = new PinnedHeaderHelper(this, this);

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The helper sees each event first, and when it returns true RecyclerView's own dispatch
        // is skipped.
        return (pinnedHelper != null ? pinnedHelper.onTouchEvent(ev) : false) || super.dispatchTouchEvent(ev);
    }

    @Nullable
    @Override
    public View getHeaderView(int position, View convertView) {
        Adapter adapter = getAdapter();
        if (adapter != null) {
            // A new holder is created and bound on each call; convertView is not reused.
            ViewHolder holder = adapter.createViewHolder(this, adapter.getItemViewType(position));
            if (holder != null) {
                adapter.bindViewHolder(holder, position);
                return holder.itemView;
            }
        }
        return null;
    }

    @Override
    public void superDispatchTouchEvent(MotionEvent event) {
        // Bypasses the override above and goes straight to RecyclerView's dispatch.
        super.dispatchTouchEvent(event);
    }


    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        PinnedHeaderHelper pinnedHelper = this.pinnedHelper;
        if(pinnedHelper != null) {
            PinnedHeaderInfo entry = pinnedHelper.pinnedEntry;

            if(pinnedHelper != null &&  entry != null) {

                int translateX = pinnedHelper.listView.getListPaddingLeft();
                int translateY = pinnedHelper.listView.getListPaddingTop();
                View pinnedView = entry.view;

                canvas.save();

                // clip pinned view to parent
                int height = pinnedView.getHeight() + ( (pinnedHelper.pinnedBackground == null ? 0 : Math.min(pinnedHelper.lastItemPosition, pinnedHelper.headerTopGap)));
                canvas.clipRect(
                        translateX,
                        translateY,
                        translateX + pinnedView.getWidth(), translateY + height
                );

                // translate pinned view
                canvas.translate(translateX, (float) translateY + pinnedHelper.pinnedOffset);
                // draw pinned view
                pinnedHelper.listView.drawChild(canvas, pinnedHelper.pinnedEntry.view, pinnedHelper.parentView.getDrawingTime());

                // draw shadow below pinned view
                Drawable b = pinnedHelper.pinnedBackground;
                // The shadow spans lastItemPosition pixels below the pinned view and is drawn only
                // while headerTopGap is positive.
                if (b != null && pinnedHelper.headerTopGap > 0) {
                    b.setBounds(pinnedHelper.pinnedEntry.view.getLeft(), pinnedHelper.pinnedEntry.view.getBottom(), pinnedHelper.pinnedEntry.view.getRight(), pinnedHelper.pinnedEntry.view.getBottom() + pinnedHelper.lastItemPosition);
                    pinnedHelper.pinnedBackground.draw(canvas);
                }

                // Pairs with save so the clip and translation do not affect drawing after this
                // method.
                canvas.restore();
            }
        }
    }



    @Override
    public boolean isEmpty() {
        Adapter adapter = getAdapter();
        if(adapter instanceof ScrollChecker) {
            // Returns the adapter's ScrollChecker.isTopReached, or false for other adapters, which
            // keeps PinnedScrollListener from pinning.
            return ((ScrollChecker) adapter).isTopReached();
        }
        return false;
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        // Position and id are ignored; the view's own click handling decides, and a null view
        // gives false.
        return view != null ? view.performClick() : false;
    }

    /**
     * @return Returns `true` if there is no adapter or it has no items, `false` otherwise
     */
    @Override
    public boolean isHeaderVisible() {
        return getAdapter() == null || getItemCount() == 0;
    }

    /**
     * Get the layout manager's child at the given index.
     *
     * @param position The child index
     *
     * @return The child view, or null without a layout manager
     */
    @Override
    @Nullable
    public View getChildAtPosition(int position) {
        if(getLayoutManager() != null) {
            return getLayoutManager().getChildAt(position);
        }
        return null;
    }

    /**
     * Check whether the given view type is a pinned header type, as reported by the adapter.
     *
     * @param viewType The item view type
     *
     * @return Returns `true` if the adapter marks the view type as a header, `false` otherwise
     */
    @Override
    public boolean isHeaderViewType(int viewType) {
        Adapter adapter = getAdapter();
        // The view type is passed to ScrollChecker.isPositionReached; adapters without
        // ScrollChecker have no header types.
        return (adapter instanceof ScrollChecker) ? (((ScrollChecker) adapter).isPositionReached(viewType)) : false;
    }

    @Override
    public int getFirstVisiblePosition() {
        return PluginUtils.findFirstVisibleItemPosition2(this);
    }

    @Override
    public int getItemCount() {
        Adapter adapter = getAdapter();
        return adapter != null ? adapter.getItemCount() : 0;
    }

    @Override
    public long getItemId(int position) {
        Adapter adapter = getAdapter();
        return adapter != null ? adapter.getItemId(position) : 0L;
    }

    @Override
    public int getItemViewType(int position) {
        Adapter adapter = getAdapter();
        return adapter != null ? adapter.getItemViewType(position) : 0;
    }

    @Override
    public int getLastVisiblePosition() {
        return PluginUtils.findLastVisibleItemPosition2(this);
    }

    @Override
    @Nullable
    public SectionIndexer getSectionIndexer() {
        // Only an adapter that itself implements SectionIndexer serves section queries; otherwise
        // the result is null.
        return getAdapter() instanceof SectionIndexer ? ((SectionIndexer) (getAdapter())) : null;
    }

    @Override
    public int getListPaddingBottom() {
        // Each list padding is the view's own padding, which dispatchDraw uses to place and clip
        // the pinned header.
        return getPaddingBottom();
    }

    @Override
    public int getListPaddingLeft() {
        return getPaddingLeft();
    }

    @Override
    public int getListPaddingRight() {
        return getPaddingRight();
    }

    @Override
    public int getListPaddingTop() {
        return getPaddingTop();
    }

    @Override
    public void onRestoreInstanceState(Parcelable parcelable) {
        super.onRestoreInstanceState(parcelable);
        // Posting defers the header rebuild to a later UI-thread pass instead of running it during
        // restoration.
        PinnedRestoreRunnable runnable = new PinnedRestoreRunnable(this);
        post(runnable);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        final Adapter old = getAdapter();
        if (old != null) {
            // Both observer calls come before super.setAdapter, while getAdapter still returns the
            // old adapter, so exactly one adapter holds the observer.
            old.unregisterAdapterDataObserver(adapterObserver);
        }

        if (adapter != null) {
            adapter.registerAdapterDataObserver(adapterObserver);
        }

         // Setting the same adapter again keeps the pinned entry; any other value, null included,
         // recycles it.
         if (old != adapter && pinnedHelper != null) {
            pinnedHelper.recyclePinnedEntry();
        }

        super.setAdapter(adapter);
    }

    public void setPageInfo(String pageInfo) {
        this.pageInfo = pageInfo;
    }


    public PinnedSectionRecyclerView(Context context) {
        super(context, null, 0);
        addOnScrollListener(this.scrollListener);
        PinnedHeaderHelper helper = this.pinnedHelper;
        // Touch slop is read from the helper's parent view context, in pixels scaled for the
        // device.
        helper.touchSlop = ViewConfiguration.get(helper.parentView.getContext()).getScaledTouchSlop();

        // Defaults apply only when no background is set: a top-to-bottom three-color gradient as
        // the shadow, and lastItemPosition as its height, 5 dp in pixels, e.g. 13 at density
        // 2.625.
        if (helper.pinnedBackground == null) {
            helper.pinnedBackground = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[] {664048788, 76846228, 9737364});
            helper.lastItemPosition = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    5f,
                    helper.parentView.getResources().getDisplayMetrics());
        }
    }



}
