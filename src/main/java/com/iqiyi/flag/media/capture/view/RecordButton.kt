/*
 * Draws a round record button as three concentric discs around the view's centre: a partly
 * see-through outer disc, a middle disc in innerColor and a centre disc. Two scale values drive
 * the sizes. fraction scales the outer disc and innerFraction scales the inner two, and their
 * private setters store the value and call invalidate, so every change is repainted. The private
 * animator reaches those setters by property name and eases both values back to 1 over 400 ms.
 * onSizeChanged must run before drawing so that the centre and radius are set, and radius comes
 * from buttonSize rather than from the measured size.
 */
package com.iqiyi.flag.media.capture.view

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.support.annotation.Keep
import android.view.View
import android.view.ViewGroup

import kotlin.math.min

class RecordButton(context: Context) : View(context) {

    private var paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var buttonSize = 0
    private var defaultSize = 0
    private var outerColor = 0
    private var innerColor = 0
    private var centerColor = 0
    private var ringWidth = 0f
    private var centerX = 0f
    private var centerY = 0f
    private var radius = 0f
    /**
     * Scale of the outer disc, where 1 is its resting size. Values above 1 also fade it in onDraw.
     */
    private var fraction = 1.0f
    private var innerFraction = 1.0f

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.color = outerColor
        // The outer circle fades out as it grows beyond its resting size
        val outerFraction = min(1.0999999f, fraction)
        // Maps fraction from the range 1 to 1.1 onto 0 to 1. Above 1.1 it is clamped by the min.
        // For example, fraction 1.05 gives tfRate of about 0.5, alphaF 0.85 and alpha 216.
        // Fraction 1.1 or more gives alpha 178.
        val tfRate = (outerFraction - 1.0f) / 0.099999905f
        val alphaF = 1.0f - tfRate * 0.3f
        paint.alpha = (alphaF * 255).toInt()
        canvas.drawCircle(centerX, centerY, radius * fraction, paint)
        paint.alpha = 0xff

        paint.color = innerColor
        // Radius of the centre disc: the resting radius minus two ring widths, scaled by
        // innerFraction.
        val innerRadius = (radius - 2 * ringWidth) * innerFraction
        // The middle disc extends past the centre disc by ringWidth / 0.65 * (innerFraction -
        // 0.35). At innerFraction 1 that adds exactly ringWidth. At 0.35 it adds nothing, so the
        // middle disc shrinks to the size of the centre disc.
        canvas.drawCircle(centerX, centerY, innerRadius + (ringWidth / (1 - 0.35f)) * (innerFraction - 0.35f), paint)

        paint.color = centerColor
        canvas.drawCircle(centerX, centerY, innerRadius, paint)
    }

    /**
     * Animates both scales from their current values back to 1. ObjectAnimator finds setFraction
     * and setInnerFraction by reflection from the names "fraction" and "innerFraction", so
     * renaming those setters breaks the animation.
     */
    private fun getInactivateAnimator(): ObjectAnimator {
        val p1 = PropertyValuesHolder.ofFloat("fraction", fraction, 1.0f)
        val p2 = PropertyValuesHolder.ofFloat("innerFraction", innerFraction, 1.0f)
        val animator = ObjectAnimator.ofPropertyValuesHolder(this, p1, p2)
        animator.setDuration(400)
        // When this animator starts, it cancels any running animator on the same target that
        // animates the same properties, so two resets don't fight over the values.
        animator.setAutoCancel(true)
        return animator
    }

    @Keep
    private fun setFraction(value: Float) {
        fraction = value
        invalidate()
    }

    @Keep
    private fun setInnerFraction(value: Float) {
        innerFraction = value
        invalidate()
    }

    /**
     * Keeps the sizes that super computed, except that any WRAP_CONTENT dimension becomes
     * defaultSize. layoutParams is read without a null check, so the view is expected to be
     * measured inside a parent that set them.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        if (layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT && layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(defaultSize, defaultSize)
        } else if (layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(defaultSize, heightSize)
        } else if (layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(widthSize, defaultSize)
        }
    }

    /**
     * The centre follows the actual view size, while radius is half of buttonSize whatever the
     * view measures.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        centerX = width / 2f
        centerY = height / 2f
        radius = buttonSize / 2f
    }
}
