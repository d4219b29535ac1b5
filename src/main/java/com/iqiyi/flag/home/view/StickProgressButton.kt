package com.iqiyi.flag.home.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import flag.home.actions.StickProgressClickListener

/**
 * The check-in ("stick") button: a progress ring around a dot that is filled once done. A click
 * flips done when [autoChangeIcon] is on, then calls [onClick].
 */
class StickProgressButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ProgressAroundButton(context, attrs) {

    var autoChangeIcon = false

    var done = false
        set(value) {
            field = value
            invalidate()
        }

    var onClick: ((StickProgressButton) -> Unit)? = null

    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.rgb(255, 122, 69)
        strokeWidth = ringWidth
    }

    init {
        setOnClickListener(StickProgressClickListener(this))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        dotPaint.style = if (done) Paint.Style.FILL else Paint.Style.STROKE
        val radius = Math.min(width, height) / 4f
        canvas.drawCircle(width / 2f, height / 2f, radius, dotPaint)
    }
}
