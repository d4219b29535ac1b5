/*
 * Linear layout manager that reports positions folded into one cycle of cycleLength, but only to
 * callers running inside CircleIndicator2. That lets the indicator map repeated items onto its
 * dots, while scrolling and other callers still see raw adapter positions.
 */
package com.iqiyi.flag.dailytask

import me.relex.circleindicator.CircleIndicator2
import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.view.View

class InfiniteTasksLayoutManager(context: Context?, orientation: Int, reverseLayout: Boolean, val cycleLength: Int) : LinearLayoutManager(context, orientation, reverseLayout) {
    override fun getPosition(view: View): Int {
        // The stack is scanned on every call, so the cost grows with call depth.
        val stack = Thread.currentThread().stackTrace

        // only calls coming from the indicator get the position folded into one cycle
        var called: Boolean = false
        for (element in stack) {
            if (element.className == CircleIndicator2::class.java.name) {
                called = true
                break
            }
        }
        // With cycleLength 3, raw position 7 becomes 1 for the indicator. Positions 0 and 1 pass
        // unchanged. A cycleLength of 0 throws once the position is above 1.
        return if (called && super.getPosition(view) > 1) (super.getPosition(view) % cycleLength) else (super.getPosition(view))
    }
}
