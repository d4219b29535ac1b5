package com.iqiyi.flag.home.view

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A round button with a progress ring drawn around its edge. Progress runs from 0 to 100 and the
 * ring starts at the top, going clockwise.
 */
open class ProgressAroundButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    protected val ringWidth = 3 * resources.displayMetrics.density

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = ringWidth
        color = Color.LTGRAY
    }

    private val ringPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = ringWidth
        strokeCap = Paint.Cap.ROUND
        color = Color.rgb(255, 122, 69)
    }

    private val ringBounds = RectF()

    /** Values outside 0..100 are clamped. ObjectAnimator sets it through setProgress. */
    var progress: Int = 0
        set(value) {
            field = value.coerceIn(0, 100)
            invalidate()
        }

    /**
     * Animates progress from its current value to [target]. [setup] gets the animator before it
     * starts, so callers can add listeners.
     */
    fun animateProgress(target: Int, setup: (ObjectAnimator) -> Unit) {
        val animator = ObjectAnimator.ofInt(this, "progress", progress, target)
        animator.duration = 600
        setup(animator)
        animator.start()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val half = ringWidth / 2
        ringBounds.set(half, half, width - half, height - half)
        canvas.drawOval(ringBounds, trackPaint)
        canvas.drawArc(ringBounds, -90f, 360f * progress / 100, false, ringPaint)
    }
}
