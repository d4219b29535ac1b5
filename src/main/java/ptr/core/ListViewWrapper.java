/*
 * Read-only view of a list and its adapter, used by a pinned-header helper: measuring inputs
 * (paddings, default layout params), visible range, item types and ids, header view creation, and
 * routes back into the list's own touch and click handling. Implementations decide what counts as
 * a header type and whether a SectionIndexer is available.
 */
package ptr.core;

import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;

/**
 * An interface which is used for separate table adapting and header logic
 */
public interface ListViewWrapper {
    ViewGroup.LayoutParams generateDefaultLayoutParams();

    boolean drawChild(Canvas canvas, View child, long drawingTime);

    /**
     * Sends the event to the list's own handling, bypassing any interception done for the pinned
     * header.
     */
    void superDispatchTouchEvent(MotionEvent event);

    @Nullable SectionIndexer getSectionIndexer();

    /**
     * The second argument is a previously used header view that may be reused, or null when none
     * exists.
     */
    @Nullable View getHeaderView(int headerPosition, View headerInfoView);

    int getFirstVisiblePosition();

    @Nullable View getChildAtPosition(int i);

    int getLastVisiblePosition();

    int getListPaddingTop();

    int getListPaddingBottom();

    int getListPaddingLeft();

    int getListPaddingRight();

    boolean performItemClick(View view, int position, long itemId);

    int getItemCount();

    int getItemViewType(int i);

    boolean isHeaderViewType(int itemViewType);

    boolean isEmpty();

    boolean isHeaderVisible();

    long getItemId(int position);
}
