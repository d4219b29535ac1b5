package ptr.core;

/**
 * Pull position: positive while the header is pulled down, negative while the footer is pulled up.
 */
public class PtrIndicator {
    /**
     * Fixed resistance, used when greater than zero
     */
    public static float sResistanceOverride = -1;

    public int invalidPosition = -3000;
    /**
     * unitHeight is derived from this initial value only; changing maxPosition later does not
     * update it.
     */
    public float maxPosition = 100;
    /**
     * Step of the current position at which the resistance grows
     */
    public float unitHeight = maxPosition / 5;
    /**
     * The position must reach below the negative of this to load more
     *
     * @see #isOverLoadMore()
     */
    public int offsetToLoadMore = 0;
    /**
     * The position must reach here to refresh
     *
     * @see #isOverRefreshOffset()
     */
    public int offsetToRefresh = 0;
    /**
     * Current position.
     */
    public int currentPosition = 0;
    public int downPosition;
    /**
     * Previous position.
     */
    public int lastPosition = 0;
    public int pressedPosition = 0;
    /** Last move step, after resistance. */
    public int offsetY;
    public boolean underTouch;

    public boolean isFixed = false;

    /**
     * @return whether the position has passed the load-more offset
     */
    public boolean isOverLoadMore() {
        // False while the previous position sits exactly on the offset.
        return lastPosition != -offsetToLoadMore && currentPosition <= -offsetToLoadMore;
    }

    /**
     * @return whether the position has passed the refresh offset
     */
    public boolean isOverRefreshOffset() {
        return lastPosition != offsetToRefresh && currentPosition >= offsetToRefresh;
    }

    /**
     * Resistance grows in steps of unitHeight, e.g. unitHeight 20: |position| 0-19 gives 1, 20-39
     * gives 1.5, 40-59 gives 2, 60-79 gives 3, 80 and up gives 4.
     */
    public final float getResistance() {
        if (sResistanceOverride > 0) return sResistanceOverride;
        if (Math.abs(currentPosition) < unitHeight) {
            return 1.0f;
        }
        if (Math.abs(currentPosition) < unitHeight * 2) {
            return 1.5f;
        }
        if (Math.abs(currentPosition) < unitHeight * 3) {
            return 2;
        }
        if (Math.abs(currentPosition) < unitHeight * 4) {
            return 3f;
        }
        return 4f;
    }

    /**
     * Check is header reach its init postion.
     *
     * @return true when the current position is zero
     */
    public boolean isInStartPosition() {
        return currentPosition == 0;
    }

    /**
     * @return the header is above the init postion
     */
    public boolean isAboveStartPosition() {
        // At exactly 0 the previous position decides the side, so the return to rest still counts
        // for the header.
        return currentPosition > 0 || currentPosition == 0 && lastPosition > 0;
    }

    /**
     * @return the footer is below the init postion
     */
    public boolean isBelowStartPosition() {
        return currentPosition < 0 || currentPosition == 0 && lastPosition < 0;
    }


    /**
     * True in either direction; only position 0 counts as unmoved.
     */
    public boolean hasMoved() {
        return currentPosition != 0;
    }


}
