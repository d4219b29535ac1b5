/*
 * Turns AppBarLayout offset changes into EXPANDED, COLLAPSED or IDLE callbacks for subclasses. The
 * stored state makes each change of region report once, and repeat events in the same region
 * report IDLE.
 */
package app.ui.appbar

import android.support.design.widget.AppBarLayout

abstract class AppBarStateListener : AppBarLayout.OnOffsetChangedListener {

    enum class State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    private var state = State.IDLE

    override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
        // Example: with totalScrollRange 300, an offset of -150 counts as expanded (150 < 200),
        // while -250 counts as collapsed.
        if (Math.abs(offset) < appBarLayout.totalScrollRange - 100 && state != State.EXPANDED) {
            onStateChanged(appBarLayout, State.EXPANDED)
            state = State.EXPANDED
        } else if (Math.abs(offset) < appBarLayout.totalScrollRange - 100) {
            // Still expanded: report IDLE without changing the stored state
            onStateChanged(appBarLayout, State.IDLE)
        } else {
            if (state == State.COLLAPSED) {
                onStateChanged(appBarLayout, State.IDLE)
            } else {
                onStateChanged(appBarLayout, State.COLLAPSED)
            }
            state = State.COLLAPSED
        }
    }

    abstract fun onStateChanged(appBarLayout: AppBarLayout, state: State)
}
