/*
 * Measures a ConstraintLayout so that, when its width is exact, its height never exceeds 1280/720
 * of that width. Other width modes are measured normally.
 */
package com.iqiyi.flag.app.view

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.View

class ConstraintLayout720P : ConstraintLayout {
    constructor(context: Context) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // This first measure runs before any mode check, so every path calls super.onMeasure
        // twice.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthMode = View.MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = View.MeasureSpec.getSize(widthMeasureSpec)
        var heightSize = View.MeasureSpec.getSize(heightMeasureSpec)
        // 1073741824 is MeasureSpec.EXACTLY; AT_MOST and UNSPECIFIED widths keep the incoming
        // specs unchanged.
        if (widthMode != 1073741824) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        // With an exact width, the height is capped at the 1280:720 ratio of the width
        if (heightSize / widthSize.toFloat() > 1.7777778f) {
            // Example: width 720 and height 1600 give a ratio of about 2.22, which is above 1.78,
            // so the height becomes 1280. With an exact width of 0 and a positive height, the
            // ratio is infinite and the height becomes 0.
            heightSize = (widthSize.toFloat() * 1280 / 720).toInt()
        }
        // The final height spec is always EXACTLY, even when the incoming height was AT_MOST or
        // UNSPECIFIED; a height within the ratio is passed through as is.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(heightSize, 1073741824))
    }
}
