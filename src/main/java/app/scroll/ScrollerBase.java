package app.scroll;

/**
 * What a fling scroller offers: start or stop a fling, step it (updateScroll returns true while
 * it still moves) and read the current position.
 */
public abstract class ScrollerBase {

    public abstract boolean updateScroll();

    public abstract void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY);

    public abstract void forceFinished(boolean finished);

    public abstract boolean isFinished();

    public abstract int getCurrX();

    public abstract int getCurrY();
}
