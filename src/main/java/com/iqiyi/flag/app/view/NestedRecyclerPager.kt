/*
 * A RecyclerView used as a vertical pager that decides, for each touch gesture, whether to take a
 * drag away from the page inside it. An ACTION_DOWN records the start point. Each later
 * ACTION_MOVE past the touch slop asks the callback set through setCurrentViewAction for the
 * current page view. The pager intercepts only vertical drags that this page can no longer scroll
 * in that direction.
 */
package com.iqiyi.flag.app.view

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import app.device.util2.AppLog

class NestedRecyclerPager : RecyclerView {

    constructor(context: Context) : super(context) {
        val configuration = ViewConfiguration.get(context)
        touchSlop = configuration.scaledTouchSlop
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val configuration = ViewConfiguration.get(context)
        touchSlop = configuration.scaledTouchSlop
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        val configuration = ViewConfiguration.get(context)
        touchSlop = configuration.scaledTouchSlop
    }

    // Supplies the view of the current page; evaluated on every move
    private var currentViewProvider: (() -> View?)? = null

    fun setCurrentViewAction(action: (() -> View?)) {
        currentViewProvider = action
    }

    /**
     * Position of the last ACTION_DOWN; move distances are measured from here, not from the
     * previous move.
     */
    private var initialTouchX = 0f
    private var initialTouchY = 0f
    /**
     * Scaled touch slop, set by every constructor; moves within it on both axes are never
     * intercepted.
     */
    private val touchSlop: Int

    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {

        // keeps RecyclerView's own touch tracking up to date; its result is not used
        super.onInterceptTouchEvent(event)

        var intercept = false
        val action = event?.actionMasked
        if (action == MotionEvent.ACTION_DOWN) {
            initialTouchX = event!!.x
            initialTouchY = event.y
        } else if (action == MotionEvent.ACTION_MOVE) {
            val diffY = event!!.y - initialTouchY
            val diffX = event.x - initialTouchX
            // without a current view the pager takes the move
            if (Math.abs(diffY) > touchSlop || Math.abs(diffX) > touchSlop) {
                intercept = currentViewProvider?.invoke()?.let {
                    // Ties, where both distances are equal, also go to the child.
                    if (Math.abs(diffX) >= Math.abs(diffY)) {
                        // horizontal moves are left to the child
                        false
                    } else {
                        // A finger moving up (diffY < 0) checks downward scrolling. Example: diffY
                        // = -30 and diffX = 5 with a slop of 8. While the page can still scroll
                        // down it keeps the gesture; at its end the pager intercepts.
                        val direction = if (diffY < 0) 1 else -1
                        AppLog.info(javaClass, "handleMove, dy: " + diffY)
                        !it.canScrollVertically(direction)
                    }
                } ?: true
            }
        }
        AppLog.info(javaClass, "onInterceptTouchEvent, action: ${event?.actionMasked}, intercept: $intercept")
        return intercept
    }
}
