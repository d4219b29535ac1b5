/*
 * Implements ScrollerBase by delegating every call to one OverScroller made from the given
 * context. A caller starts motion with fling. It then polls updateScroll on each frame and reads
 * getCurrX and getCurrY until updateScroll returns false or isFinished reports true. forceFinished
 * stops the motion early.
 */
package app.scroll;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.widget.OverScroller;

/**
 * A very simple Scroller using the OverScroller class.
 */
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class FlingScroller extends ScrollerBase {

    public final OverScroller scroller;
    public boolean hasFlung = false;

    public FlingScroller(Context context) {
        scroller = new OverScroller(context);
    }

    /**
     * Directly forwards all calls of this method to the internal scroller
     */
    @Override
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY) {
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
    }

    @Override
    public boolean updateScroll() {
        // Advances the scroller to the current time; true means motion is still in progress, so
        // callers keep redrawing.
        return scroller.computeScrollOffset();
    }

    @Override
    public void forceFinished(boolean finished) {
        scroller.forceFinished(finished);
    }

    @Override
    public int getCurrX() {
        return scroller.getCurrX();
    }

    @Override
    public int getCurrY() {
        return scroller.getCurrY();
    }

    @Override
    public boolean isFinished() {
        return scroller.isFinished();
    }

}
