/*
 * Lookup table from each AppBarStateListener.State ordinal to a switch case number: COLLAPSED is
 * 1, EXPANDED is 2 and IDLE is 3.
 */
package app.home;

import app.ui.appbar.AppBarStateListener;

public final class HomeAppBarStateMap {
    /**
     * The array is sized by the enum's value count, and any state not assigned below keeps 0.
     */
    public static final int[] $SwitchMap$app$ui$appbar$AppBarStateListener$State = new int[AppBarStateListener.State.values().length];

    static {
        $SwitchMap$app$ui$appbar$AppBarStateListener$State[AppBarStateListener.State.COLLAPSED.ordinal()] = 1;
        $SwitchMap$app$ui$appbar$AppBarStateListener$State[AppBarStateListener.State.EXPANDED.ordinal()] = 2;
        $SwitchMap$app$ui$appbar$AppBarStateListener$State[AppBarStateListener.State.IDLE.ordinal()] = 3;
    }
}
