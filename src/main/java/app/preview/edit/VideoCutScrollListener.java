/*
 * Tracks horizontal scrolling of the cut dialog's thumbnail strip. Every scroll step adds dx to
 * the dialog's scroll distance and refreshes the scroll and range views. When scrolling stops, the
 * timeline controller first gets the strip's total width, visible width and distance, then runs
 * its post-control step.
 */
package app.preview.edit;

import android.support.v7.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class VideoCutScrollListener extends RecyclerView.OnScrollListener {
    @Override
    public void onScrollStateChanged(@NotNull RecyclerView recyclerView, int newState) {
        if (recyclerView == null) {
            Intrinsics.checkNotNullParameter(null, "recyclerView");
        }

        // 0 is RecyclerView's idle scroll state, reached when the strip has come to rest.
        if (newState == 0) {
            VideoCutDialog.TimelineController timelineController = owner.getTimelineController();
            if (timelineController != null) {
                // Full strip width; for example, 20 thumbnails of 60 px give 1200. The controller
                // must be a CutBarListener, or the cast throws ClassCastException.
                int originViewWidth = owner.getThumbnailCount() * owner.getThumbnailWidth();
                int visibleViewWidth = owner.getTimelineWidth();
                int scrollDistance = owner.getScrollDistance();
                ((CutBarListener) timelineController).onViewSizeConfirmed(originViewWidth, visibleViewWidth,
                        scrollDistance);
            }

            // The controller is fetched again, so a missing one skips only this step; the step
            // restarts the player and re-enables the controls.
            VideoCutDialog.TimelineController timeline = owner.getTimelineController();
            if (timeline != null) {
                ((CutBarListener) timeline).onPostControl();
            }
        }

    }

    @Override
    public void onScrolled(@NotNull RecyclerView recyclerView, int dx, int dy) {
        if (recyclerView == null) {
            Intrinsics.checkNotNullParameter(null, "recyclerView");
        }

        VideoCutDialog dialog = owner;
        // dx is signed, so scrolling back lowers the distance, which stays a running sum of every
        // step.
        dialog.setScrollDistance(dialog.getScrollDistance() + dx);
        owner.updateScroll(owner.getScrollDistance());
        owner.updateRange(owner.getStartPos(), owner.getEndPos());
    }

    public VideoCutScrollListener(VideoCutDialog owner) {
        this.owner = owner;
    }

    public final VideoCutDialog owner;
}
