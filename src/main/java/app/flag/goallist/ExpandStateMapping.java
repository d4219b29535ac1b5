/*
 * Maps the ordinal of each AppBarStateListener.State to a case number for switch use: COLLAPSED to
 * 1, EXPANDED to 2 and IDLE to 3, while any other state keeps 0.
 */
package app.flag.goallist;

import app.ui.appbar.AppBarStateListener;

public final class ExpandStateMapping {
    public static final int[] STATE_SWITCH_MAP = new int[AppBarStateListener.State.values().length];

    static {
        STATE_SWITCH_MAP[AppBarStateListener.State.COLLAPSED.ordinal()] = 1;
        STATE_SWITCH_MAP[AppBarStateListener.State.EXPANDED.ordinal()] = 2;
        STATE_SWITCH_MAP[AppBarStateListener.State.IDLE.ordinal()] = 3;
    }
}
