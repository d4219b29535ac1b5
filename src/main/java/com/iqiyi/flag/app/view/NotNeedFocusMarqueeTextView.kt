/*
 * A TextView that always reports itself focused and ignores focus changes, so focus-dependent
 * behaviour such as a marquee keeps running without real focus.
 */
package com.iqiyi.flag.app.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.TextView

class NotNeedFocusMarqueeTextView : TextView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun isFocused(): Boolean = true

    override fun onFocusChanged(
        focused: Boolean,
        direction: Int,
        previouslyFocusedRect: Rect?
    ) {
        // 忽略焦点变化
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        // Only gaining window focus is passed on; losing it never reaches TextView's handling.
        if (hasWindowFocus) {
            super.onWindowFocusChanged(hasWindowFocus)
        }
    }
}
