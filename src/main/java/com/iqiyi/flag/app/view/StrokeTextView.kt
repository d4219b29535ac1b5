/*
 * Draws outlined text by keeping a second, unattached TextView whose paint strokes the glyphs, and
 * drawing it under this view's normal text. Each constructor builds that view with the same
 * arguments and then calls applyAttributes. setLayoutParams, onMeasure and onLayout mirror this
 * view's params, text, measure specs and bounds onto it, so both draw in the same place.
 */
package com.iqiyi.flag.app.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView
import com.iqiyi.flag.R

class StrokeTextView : TextView {

    var strokeWidth = 4.0f
    var strokeColor = Color.parseColor("#FFBF00")

    constructor(context: Context) : super(context) {
        //需要为当前描边TextView set相同的内容
        this.strokeView = TextView(context)

        applyAttributes(context, null)
    }

    var strokeView: TextView? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        strokeView = TextView(context, attrs)
        applyAttributes(context, attrs)
    }

    /**
     * Reads the stroke width and color from the StrokeTextView styleable, falling back to 4.0f and
     * the default color. It then sets the stroke view's paint to STROKE with that width and copies
     * over the color and this view's gravity.
     */
    fun applyAttributes(context: Context, attrs: AttributeSet?) {
        val ta = this.context.obtainStyledAttributes(attrs, R.styleable.StrokeTextView)
        if (ta != null) {
            strokeWidth = ta.getDimension(1, 4.0f)
            strokeColor = ta.getColor(0, Color.parseColor("#FFBF00"))
            ta.recycle()
        }

        strokeView?.paint?.apply {
            strokeWidth = this@StrokeTextView.strokeWidth
            style = Paint.Style.STROKE
        }?.also {
            strokeView?.setTextColor(strokeColor)
            strokeView?.gravity = gravity
        }
    }

    override fun onDraw(canvas: Canvas) {
        // The stroke is drawn first, so the fill text from super covers the inner half of the
        // outline.
        strokeView?.draw(canvas)
        super.onDraw(canvas)
    }

    override fun setLayoutParams(params: ViewGroup.LayoutParams) {
        super.setLayoutParams(params)
        strokeView?.layoutParams = params

    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        strokeView = TextView(context, attrs, defStyle)
        applyAttributes(context, attrs)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        strokeView?.layout(left, top, right, bottom)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Text is copied only when it differs, followed by postInvalidate so the new outline gets
        // drawn.
        if (strokeView?.text != text) {
            strokeView?.text = text
            postInvalidate()
        }
        strokeView?.measure(widthMeasureSpec, heightMeasureSpec)
    }
}
