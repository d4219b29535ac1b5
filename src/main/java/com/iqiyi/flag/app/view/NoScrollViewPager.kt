/*
 * A ViewPager whose swiping stays off unless scrollEnabled is true, and whose setCurrentItem(item)
 * jumps without animation.
 */
package com.iqiyi.flag.app.view

import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.MotionEvent

class NoScrollViewPager : ViewPager {

    var scrollEnabled = false

    // switches pages without the smooth scroll
    override fun setCurrentItem(item: Int) {
        super.setCurrentItem(item, false)
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * With scrollEnabled false, the pager neither steals touches from its children nor handles
     * them itself.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?) : Boolean = scrollEnabled && super.onInterceptTouchEvent(ev)

    override fun onTouchEvent(ev: MotionEvent?): Boolean = scrollEnabled && super.onTouchEvent(ev)
}
