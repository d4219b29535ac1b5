/*
 * Keeps the section header of the first visible item pinned at the top of a list reached through
 * ListViewWrapper. refreshPinnedHeader finds that header and hands it to createHeader.
 * createHeader reuses or builds the header view, measures it and lays it out, then sets
 * pinnedOffset negative when the next header pushes into it. onTouchEvent captures gestures that
 * begin on the pinned header. It forwards them to the header view, turns a release into
 * performItemClick, and turns a drag beyond touchSlop into a cancel plus a replay to the list.
 * pinnedEntry, recycledEntry and the touch fields are shared state, and the methods run on the UI
 * thread.
 */
package ptr.touch;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;

import ptr.core.ListViewWrapper;
import ptr.core.PinnedHeaderInfo;

public class PinnedHeaderHelper {

    /**
     * Its size and padding bound the header's measurement and hit tests; the fade animator
     * invalidates it.
     */
    public final ViewGroup parentView;
    public final ListViewWrapper listView;

    /**
     * Vertical movement in pixels past which a touch on the header becomes a list scroll; zero
     * unless assigned.
     */
    public int touchSlop;

    /**
     * Scratch rectangle reused by isTouchInView so no Rect is allocated per event.
     */
    public final Rect hitRect = new Rect();
    public final PointF downPoint = new PointF();


    public Drawable pinnedBackground;


    /**
     * The pinned header located at top
     */
    public PinnedHeaderInfo pinnedEntry;
    /**
     * Previous entry kept so its view can go back to getHeaderView for reuse.
     */
    public PinnedHeaderInfo recycledEntry;
    /**
     * Not null only while a gesture that began on the pinned header is being handled.
     */
    public View pinnedView;
    /**
     * Zero or negative pixel shift that moves the pinned header up when the next header reaches
     * it.
     */
    public int pinnedOffset;

    /**
     * Copy of the captured ACTION_DOWN, replayed to the list if the gesture becomes a scroll;
     * resetTouch recycles it.
     */
    public MotionEvent downEvent;

    public ValueAnimator fadeAnimator = null;
    @SuppressWarnings("unused") public int lastItemPosition;

    public PinnedHeaderHelper(ViewGroup parentView, ListViewWrapper listView) {
        this.parentView = parentView;
        this.listView = listView;
    }

    /**
     * Returns the header position for an item, or -1 when the item is out of range or no header
     * lies at or above it. For example, with headers at 0 and 5, item 7 scans 7, 6 and 5 and
     * returns 5.
     */
    public final int findHeaderPosition(final int itemPosition) {
        if (itemPosition >= listView.getItemCount()) return -1;

        if (listView.getSectionIndexer() != null) {
            SectionIndexer sectionIndexer = listView.getSectionIndexer();

            int sectionPosition = sectionIndexer.getSectionForPosition(itemPosition);
            int headerPosition = sectionIndexer.getPositionForSection(sectionPosition);
            // The indexer's answer is used only if that position really has a header view type;
            // otherwise the backward scan decides.
            int itemViewType = listView.getItemViewType(headerPosition);

            if (listView.isHeaderViewType(itemViewType))
                return headerPosition;
        }

        for (int headerPosition = itemPosition; headerPosition >= 0; headerPosition--) {
            int itemViewType = listView.getItemViewType(headerPosition);
            if (listView.isHeaderViewType(itemViewType)) {
                return headerPosition;
            }
        }

        return -1;
    }

    public final void createHeader(final int headerPosition, final int firstVisibleItem,
            int visibleItemCount) {

        // A different header replaces the current one; the same position keeps the existing view
        // and only the offset is recomputed.
        if (pinnedEntry != null && pinnedEntry.position != headerPosition) {
            recyclePinnedEntry();
        }

        if (pinnedEntry == null) {
            // Keep the header pinned to the top, recycle if possible
            PinnedHeaderInfo headerInfo = recycledEntry;
            recycledEntry = null;
            if (headerInfo == null) headerInfo = new PinnedHeaderInfo();

            // For a fresh entry the reuse view is null; when null is returned no entry is pinned,
            // but the offset step still runs.
            View headerView = listView.getHeaderView(headerPosition, headerInfo.view);

            if (headerView != null) {
                ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
                if (layoutParams == null) {
                    layoutParams = listView.generateDefaultLayoutParams();
                    headerView.setLayoutParams(layoutParams);
                }

                // find pinned container height


                int pinnedContainerHeightSpec;
                // The height field is decoded as a measure spec. A plain pixel height such as 120
                // has mode bits UNSPECIFIED, which becomes EXACTLY 120.
                int heightMode = View.MeasureSpec.getMode(layoutParams.height);
                int height = View.MeasureSpec.getSize(layoutParams.height);
                if (heightMode == View.MeasureSpec.UNSPECIFIED) {
                    heightMode = View.MeasureSpec.EXACTLY;
                }
                // Clamps the header to the list's inner height; for example parent 800 with
                // paddings 10 and 10 caps it at 780.
                int maxHeight = parentView.getHeight()
                        - listView.getListPaddingTop() - listView.getListPaddingBottom();
                if (height > maxHeight) {
                    height = maxHeight;
                }
                pinnedContainerHeightSpec = View.MeasureSpec.makeMeasureSpec(height, heightMode);

                headerView.measure(
                        View.MeasureSpec.makeMeasureSpec(parentView.getWidth()
                                - listView.getListPaddingLeft()
                                - listView.getListPaddingRight(), View.MeasureSpec.EXACTLY),
                        pinnedContainerHeightSpec);
                // Laid out at the origin, so getBottom() equals the measured height, which the gap
                // calculation below relies on.
                headerView.layout(0, 0, headerView.getMeasuredWidth(),
                        headerView.getMeasuredHeight());
                // A newly built header starts unshifted.
                pinnedOffset = 0;

                headerInfo.view = headerView;
                headerInfo.position = headerPosition;
                headerInfo.itemId = listView.getItemId(headerPosition);
                pinnedEntry = headerInfo;

                // One animator per pinned entry: it runs 0 to 100 over 2000 ms, redrawing the
                // parent each frame, and recyclePinnedEntry cancels and drops it.
                if (fadeAnimator == null) {
                    fadeAnimator = new ValueAnimator();
                    fadeAnimator.setIntValues(0, 100);
                    fadeAnimator.setDuration(2000);
                    fadeAnimator.addUpdateListener(new HeaderRedrawListener(this));
                }
            }
        }

        // Next, find the closest header above the "next" lower boundary

        final int firstListItem = headerPosition + 1;

        // With no items after the header there is nothing to push it, and pinnedOffset and
        // headerTopGap keep their values.
        if (firstListItem < listView.getItemCount()) {
            final int lastVisiblePosition = listView.getLastVisiblePosition();
            // Number of visible items from firstListItem on; for example header 2, first visible 3
            // and 10 visible give 10 - (3 - 3) = 10.
            int itemCount = visibleItemCount - (firstListItem - firstVisibleItem);
            int limit = listView.getItemCount();

            int nextHeaderPosition = -1;

            if (lastVisiblePosition < limit) {
                // Iterate through all items within the min..max range
                if (firstListItem + itemCount >= limit) {
                    itemCount = limit - firstListItem;
                }

                for (int position = 0; position < itemCount; position++) {
                    final int itemViewType = listView.getItemViewType(firstListItem + position);
                    if (listView.isHeaderViewType(itemViewType)) {
                        nextHeaderPosition = firstListItem + position;
                        break;
                    }
                }
            }

            if (nextHeaderPosition > -1) {
                // Grab the next item frame to check where we need to draw our
                // pinned item.
                final View child = listView.getChildAtPosition(
                        nextHeaderPosition - firstVisibleItem);
                // The next header is not laid out, or no entry is pinned, so pinnedOffset keeps its
                // value.
                if (child == null || pinnedEntry == null) return;

                // Distance between the top of the pinned item and our
                // current header.
                int bottomOfPinnedHeader = pinnedEntry.view.getBottom();
                // Where the pinned header ends in parent coordinates: top padding plus its
                // laid-out bottom.
                int topOfHeader = parentView.getPaddingTop() + bottomOfPinnedHeader;
                // A negative gap means overlap: padding 0, bottom 48 and next header top 30 give
                // -18, so the pinned header moves up 18 pixels.
                headerTopGap = child.getTop() - topOfHeader;
                if (headerTopGap < 0) {
                    pinnedOffset = headerTopGap;
                } else {
                    pinnedOffset = 0;
                }
            } else {
                // No next header in range: the header stays fully pinned, and the gap is set to
                // its largest value.
                pinnedOffset = 0;
                headerTopGap = Integer.MAX_VALUE;
            }
        }
    }

    /**
     * Ends gesture capture and recycles the saved DOWN event, which came from MotionEvent.obtain.
     */
    public final void resetTouch() {
        pinnedView = null;
        if (downEvent != null) {
            downEvent.recycle();
            downEvent = null;
        }
    }

    /**
     * Tests a point against the view's hit rect in parent coordinates: shifted by pinnedOffset,
     * bottom extended by the parent's top padding, sides inset by the parent's horizontal padding.
     */
    public final boolean isTouchInView(View targetView, float x, float y) {
        // map rectangle
        targetView.getHitRect(hitRect);
        hitRect.top += pinnedOffset;
        hitRect.bottom += pinnedOffset + parentView.getPaddingTop();
        hitRect.left += parentView.getPaddingLeft();
        hitRect.right -= parentView.getPaddingRight();
        return hitRect.contains((int) x, (int) y);
    }

    /**
     * Moves the pinned entry into recycledEntry for reuse and cancels its animator; with nothing
     * pinned it does nothing.
     */
    public void recyclePinnedEntry() {
        if (pinnedEntry != null) {
            recycledEntry = pinnedEntry;
            pinnedEntry = null;

            if (fadeAnimator != null) {
                fadeAnimator.cancel();
                fadeAnimator = null;
            }
        }
    }

    /**
     * Pixels from the pinned header's bottom to the next header's top as last computed;
     * Integer.MAX_VALUE when no next header was found.
     */
    public int headerTopGap;

    /**
     * Full rebuild of the pinned header from the current scroll position, discarding the old view.
     */
    public void refreshPinnedHeader() {
        recyclePinnedEntry();

        // Dropping the recycled entry makes createHeader build a new PinnedHeaderInfo, so
        // getHeaderView gets no view to reuse.
        recycledEntry = null;


        // An empty list leaves nothing pinned, since the entry was already recycled above.
        if (listView.getItemCount() <= 0) {
            return;
        }

        // Find first item visible
        final int firstVisibleItem = listView.getFirstVisiblePosition();
        final int headerPosition = findHeaderPosition(firstVisibleItem);

        if (headerPosition == -1) {
            return;
        }


        // Visible count is inclusive, so positions 3 through 12 give 10.
        createHeader(headerPosition, firstVisibleItem, listView.getLastVisiblePosition()
                - firstVisibleItem + 1);
    }

    /**
     * Returns true when the event is consumed by the pinned-header gesture; false lets the caller
     * handle it normally.
     */
    public boolean onTouchEvent(MotionEvent event) {

        float x = event.getX();
        float y = event.getY();
        int action = event.getAction();

        // Capture starts only on a DOWN inside the current pinned header while no gesture is
        // active.
        if (action == MotionEvent.ACTION_DOWN && pinnedView == null &&
                pinnedEntry != null && isTouchInView(pinnedEntry.view, x, y)) {
            pinnedView = pinnedEntry.view;
            downPoint.x = x;
            downPoint.y = y;
            downEvent = MotionEvent.obtain(event);
        }

        if (pinnedView != null) {

            if (isTouchInView(pinnedView, x, y)) {
                // Stops ancestors from intercepting while the finger is over the header.
                parentView.requestDisallowInterceptTouchEvent(true);
                pinnedView.dispatchTouchEvent(event);

                if (fadeAnimator != null) {
                    // Restarts the redraw animation on each event inside the header.
                    fadeAnimator.start();
                }

                // DOWN, and moves within touchSlop of the down point, are consumed without further
                // handling.
                if (action == MotionEvent.ACTION_DOWN || (action == MotionEvent.ACTION_MOVE
                        && Math.abs(y - downPoint.y) <= touchSlop)) {
                    return true;
                }
            }


            // A release ends the gesture with a click on the pinned entry's position and id. The
            // UP also goes to the list first, whether or not it lands inside the header.
            if (action == MotionEvent.ACTION_UP) {
                listView.superDispatchTouchEvent(event);
                if (pinnedEntry != null) {
                    listView.performItemClick(pinnedEntry.view,
                            pinnedEntry.position, pinnedEntry.itemId);
                }
            } else if (action == MotionEvent.ACTION_MOVE &&
                    Math.abs(y - downPoint.y) > touchSlop) {
                // signify an event is cancelled
                MotionEvent cancelEvent = MotionEvent.obtain(event);
                // The header gets CANCEL so it drops its pressed state. The list then gets the
                // saved DOWN and the current MOVE, so it can scroll from where the gesture began.
                cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                pinnedView.dispatchTouchEvent(cancelEvent);
                cancelEvent.recycle();
                listView.superDispatchTouchEvent(downEvent);
                listView.superDispatchTouchEvent(event);
            } else if (action != MotionEvent.ACTION_CANCEL) {
                // the gesture stays on the pinned header
                return true;
            }

            // UP, CANCEL and a move past touchSlop all end capture; any other action returns early
            // and keeps it.
            resetTouch();
            return true;
        }
        // No captured gesture, so the event is left to the caller.
        return false;
    }

}
