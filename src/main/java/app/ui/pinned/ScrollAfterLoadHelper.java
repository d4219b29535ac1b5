/*
 * Scrolls the content along with the frame after a load starts. onUIRefreshBegin arms it when
 * loading is enabled and the indicator is below its start position and over the load-more offset;
 * each onUIPositionChange then scrolls the content by downPosition and adds that to
 * scrollDistance. It disarms on returning to start from a negative last position, or once
 * scrollDistance reaches the footer's measured height.
 */
package app.ui.pinned;

import android.view.View;

import ptr.core.PtrDispatcher;
import ptr.core.PtrFrameLayout;

public class ScrollAfterLoadHelper extends PtrDispatcher {
    public final RefreshLoadLayout refreshLayout;

    @Override
    public void onUIPositionChange(boolean b, PtrFrameLayout.PtrStatus ptrStatus) {
        View refreshView = RefreshLoadLayout.getRefreshView(refreshLayout);

        if(refreshView == null) {
            return;
        }

        View footerView = RefreshLoadLayout.getFooterView(refreshLayout);

        if (footerView == null) {
            return;
        }

        if (this.scrollTriggered) {
            int currentPosition = this.indicator.currentPosition;
            // Scrolling happens only for currentPosition from -offsetToLoadMore to 0 with a
            // positive downPosition: offset 120, current -60 and downPosition 15 scroll by 15.
            if (currentPosition > 0 || currentPosition < -this.indicator.offsetToLoadMore || this.indicator.downPosition <= 0) {
                // abort scrolling
            } else {
                this.refreshLayout.scrollContentBy(this.indicator.downPosition);
                this.scrollDistance += this.indicator.downPosition;
            }
        }

        boolean inStartPosition;
        if (this.indicator.isInStartPosition() && this.indicator.lastPosition < 0) {
            inStartPosition = true;
        } else {
            inStartPosition = false;
        }

        // With a 150 px footer, ten steps of 15 reach 150 and disarm.
        if (inStartPosition || this.scrollDistance >= RefreshLoadLayout.getContentViewCopy(this.refreshLayout).getMeasuredHeight()) {
            this.scrollTriggered = false;
            this.scrollDistance = 0;
        }
    }

    @Override
    public void onUIRefreshBegin() {
        if (!RefreshLoadLayout.isLoadEnabled(this.refreshLayout) || !RefreshLoadLayout.getScrollInfo(this.refreshLayout).isBelowStartPosition() || !RefreshLoadLayout.getScrollInfoCopy(this.refreshLayout).isOverLoadMore()) {
            return;
        }
        this.scrollTriggered = true;
        this.scrollDistance = 0;
    }

    public boolean scrollTriggered = false;
    public int scrollDistance = 0;

    public ScrollAfterLoadHelper(RefreshLoadLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }
}
