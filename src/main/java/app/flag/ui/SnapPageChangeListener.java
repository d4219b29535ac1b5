/*
 * Derives pager-style callbacks from RecyclerView scrolling. On each scroll it finds the view the
 * SnapHelper would settle on and fires onPageSelected when that view's adapter position changes.
 * It then reports through onPageScrolled which page is partly shown and by how much.
 * mCurrentPosition carries the last selected page between calls. Subclasses that override
 * onScrollStateChanged must call super to get the zero-offset report when scrolling stops.
 */
package app.flag.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.view.View;

/**
 * Reports page selection and in-between offsets for a RecyclerView paging with a snap helper of
 * type SnapHelper.
 */
public abstract class SnapPageChangeListener extends RecyclerView.OnScrollListener {
    /**
     * Holds NO_POSITION until a first snap view is found, and while it does, state changes report
     * nothing.
     */
    public int mCurrentPosition = RecyclerView.NO_POSITION;
    @Nullable
    public SnapHelper mSnapHelper;

    @Override
    @CallSuper
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (mCurrentPosition == RecyclerView.NO_POSITION) {
            return;
        }
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // When scrolling settles, the current page is reported with zero offset so listeners
            // end on an exact page.
            this.onPageScrolled(mCurrentPosition, 0f, 0);
        }
    }

    @Override
    public final void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // 计算targetPosition和positionOffset
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The lookup runs only while mSnapHelper is null, so a helper assigned beforehand is kept.
        if (mSnapHelper == null) {
            RecyclerView.OnFlingListener onFlingListener = recyclerView.getOnFlingListener();
            if (onFlingListener instanceof SnapHelper) {
                mSnapHelper = (SnapHelper) onFlingListener;
            }
        }
        View snapView = layoutManager != null ? mSnapHelper.findSnapView(layoutManager):null;
        int targetPosition = snapView != null ? layoutManager.getPosition(snapView) : RecyclerView.NO_POSITION;
        if (targetPosition == RecyclerView.NO_POSITION) {
            return;
        }
        if (mCurrentPosition != targetPosition) {
            mCurrentPosition = targetPosition;
            onPageSelected(mCurrentPosition);
        }
        int targetOffset;
        float positionOffset;
        // These are the pixels still to travel on each axis. Dividing by the page's width or
        // height turns them into a fraction of one page.
        int[] distances = mSnapHelper.calculateDistanceToFinalSnap(layoutManager, snapView);
        if (layoutManager.canScrollHorizontally()) {
            targetOffset = distances[0];
            positionOffset = (float) distances[0] / snapView.getWidth();
        }else {
            targetOffset = distances[1];
            positionOffset = (float) distances[1] / snapView.getHeight();
        }
        // When the distance is zero or negative, the snapped page itself is reported. For example,
        // -270 on a 1080-pixel-wide page reports offset 0.25 and 270 pixels.
        if (positionOffset <= 0f) {
            onPageScrolled(targetPosition, Math.abs(positionOffset), Math.abs(targetOffset));
            return;
        }
        // otherwise measure against the page before the snapped one
        targetPosition--;
        View previousView = layoutManager.findViewByPosition(targetPosition);
        // If the previous page is not laid out, the zero-filled array makes the report an offset
        // of 0.
        int[] previousDistances = new int[2];
        if (previousView != null) {
            previousDistances = mSnapHelper.calculateDistanceToFinalSnap(layoutManager, previousView);
        }
        if (layoutManager.canScrollHorizontally()) {
            targetOffset = previousDistances[0];
            positionOffset = (float) previousDistances[0] / snapView.getWidth();
        } else {
            targetOffset = previousDistances[1];
            positionOffset = (float) previousDistances[1] / snapView.getHeight();
        }
        // Example: a distance of 810 to the previous page's snap point on a 1080-pixel page
        // reports that previous position with 0.75 and 810 pixels.
        onPageScrolled(targetPosition, Math.abs(positionOffset), Math.abs(targetOffset));
    }

    /**
     * Does nothing by default. positionOffset is a fraction of one page and targetOffset is the
     * same distance in pixels; both are passed through Math.abs.
     */
    public void onPageScrolled(int targetPosition, float positionOffset, int targetOffset) {}

    /**
     * Called during scrolling whenever the snap target's position differs from the last one,
     * including the first target found.
     */
    abstract public void onPageSelected(int position);

}
