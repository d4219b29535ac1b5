/*
 * Draws a round progress indicator: a filled background disc with a pie-shaped wedge on top whose
 * angle follows progress as a percentage. Sizes and colours start from defaults, and styled
 * attributes can override them at construction. onMeasure computes both bounding squares from the
 * measured width and onDraw reads them, so drawing depends on a measure pass having run first.
 */
package com.iqiyi.flag.goal.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.support.annotation.Keep
import android.util.AttributeSet
import android.view.View
import app.passport.helper.getColorCompat
import app.device.util2.AppLog
import app.ui.job.dipToPx
import com.iqiyi.flag.R

/**
 * 扇形进度条
 */
class SectorProgressView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : View(context, attrs, defStyleAttr) {

    private var outerDiameter = 52.dipToPx.toFloat()

    private var innerDiameter = 36.dipToPx.toFloat()

    private var backgroundColor = Color.WHITE

    private var progressColor = Color.WHITE

    private lateinit var outerRectF: RectF

    private lateinit var innerRectF: RectF

    /**
     * The Keep annotation stops code shrinking from removing or renaming the setter. Values are
     * not clamped, so progress above 100 sweeps past a full turn and negative progress sweeps
     * backwards.
     */
    @set:Keep
    var progress: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        if (context != null && attrs != null) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.SectorProgressView, defStyleAttr, 0)
            // Attributes are read by index within the SectorProgressView styleable, and only those
            // present replace the defaults.
            if (array.hasValue(3)) {
                outerDiameter = array.getDimension(3, 0f)
            }
            if (array.hasValue(1)) {
                innerDiameter = array.getDimension(1, 0f)
            }
            if (array.hasValue(2)) {
                backgroundColor = array.getColor(2, getColorCompat(R.color.blackTransparent20))
            }
            if (array.hasValue(0)) {
                progressColor = array.getColor(0, getColorCompat(R.color.white))
            }
            array.recycle()
        }
    }

    private fun setRects(width: Int) {
        // Both squares are centred using width alone, vertically as well: with width 200 and outer
        // diameter 150, the outer square is (25, 25, 175, 175).
        outerRectF = (width - outerDiameter).let { wide ->
            RectF(wide / 2, wide / 2, (width + outerDiameter) / 2, (width + outerDiameter) / 2)
        }
        innerRectF = (width - innerDiameter).let { wide ->
            RectF(wide / 2, wide / 2, (width + innerDiameter) / 2, (width + innerDiameter) / 2)
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (canvas != null) {
            // 画外圈背景
            paint.color = backgroundColor
            paint.style = Paint.Style.FILL
            canvas.drawArc(outerRectF, 0f, 360f, false, paint)

            // 画进度
            paint.color = progressColor
            // Maps percent to degrees: progress 25 gives 25 * 360 / 100 = 90.
            val sweep = progress.times(360f).div(100)
            AppLog.debug(SectorProgressView::class.java, "progress: $progress, sweep: $sweep")
            // The wedge starts at -90 degrees (twelve o'clock) and sweeps clockwise. Passing
            // useCenter as true closes the arc through the centre, which makes a pie wedge.
            canvas.drawArc(innerRectF, -90f, sweep, true, paint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        setRects(measuredWidth)
    }
}
