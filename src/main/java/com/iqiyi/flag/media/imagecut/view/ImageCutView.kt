/*
 * A crop widget built on ImageView: the user pans and pinch-zooms an image under a fixed crop
 * rectangle, then the covered region is cut out of the bitmap. All positioning lives in
 * drawMatrix. fitImageToCrop sets the starting scale and offset, and the drag and scale gestures
 * post translations or scales onto that matrix. keepImageInBounds then shifts the image back
 * inside the crop edges, and each change is published by assigning imageMatrix. onLayout derives
 * cropRect from the padding and aspect attributes, so fitting and cropping depend on it having
 * run. onDraw masks the view with a hole and a thin white ring over the crop area, and
 * getCroppedBitmap maps cropRect back into bitmap pixels.
 */
package com.iqiyi.flag.media.imagecut.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewConfiguration
import android.widget.ImageView

import com.iqiyi.flag.R

import app.common.util.rotateBitmap
import imagecrop.CutViewDoubleTapListener
import imagecrop.CutViewInvalidateTask
import imagecrop.CutViewUpdateTask
import kotlin.math.sqrt

class ImageCutView constructor(context: Context, attrs: AttributeSet? = null,) :
    ImageView(context, attrs), ScaleGestureDetector.OnScaleGestureListener, View.OnTouchListener {
    /**
     * ScaleAnimator clears this when it reaches its target scale; nothing in this class sets it to
     * true.
     */
    var animating: Boolean = false

    /**
     * The drag anchor, the centroid of all pointers, that each move is measured from.
     */
    private var lastTouchX = 0f
    private var lastTouchY = 0f
    private var dragging = false
    /**
     * A change in finger count against this value resets the anchor, so adding or lifting a finger
     * does not make the image jump.
     */
    private var lastPointerCount = 0
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    /**
     * Zero or less means getCroppedBitmap never downscales.
     */
    private var maxOutputWidth = 0

    private var leftBottomBitmap = BitmapFactory.decodeResource(resources, R.drawable.image_cut_boarder)

    /**
     * Bounds for pinch zoom in onScale; fitImageToCrop resets all three as multiples of the fit
     * scale.
     */
    private var maxScale = 4f
    var midScale = 2f
    var minScale = 1f

    /**
     * A buffer reused by the scale getter so it allocates nothing on each read.
     */
    private val matrixValues = FloatArray(9)

    /**
     * Holds the image transform; the class only ever gives it scales and translations, never
     * rotation or skew.
     */
    private val drawMatrix = Matrix()
    /**
     * In view pixels, and set only in onLayout.
     */
    private val cropRect = Rect()
    private var gestureDetector: GestureDetector? = null
    private var scaleDetector: ScaleGestureDetector
    private var overlayPaint: Paint? = null

    /**
     * The crop height is width * aspectX / aspectY in onLayout; both default to 1, which makes a
     * square.
     */
    private var aspectY = 0
    private var aspectX = 0
    /**
     * A horizontal inset of the crop rectangle from both view edges.
     */
    private var cropPadding = 0
    /**
     * Defaults to translucent black.
     */
    private var maskColor = 0

    init {
        // MATRIX is required for the assigned imageMatrix to take effect.
        this.scaleType = ScaleType.MATRIX
        gestureDetector = GestureDetector(context, CutViewDoubleTapListener(this))
        scaleDetector = ScaleGestureDetector(context, this)
        this.setOnTouchListener(this)
        overlayPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        overlayPaint?.color = Color.WHITE
        // Attributes are read by their index in the R.styleable.ImageCutView array.
        context.obtainStyledAttributes(attrs, R.styleable.ImageCutView).run {
            aspectY = getInteger(6, 1)
            aspectX = getInteger(2, 1)
            cropPadding = getDimensionPixelSize(0, 0)
            maskColor = getColor(3, 0xB2000000.toInt())
            getDimension(1, 0f)
            overlayPaint?.textSize = getDimensionPixelSize(5, 24).toFloat()
            recycle()
            overlayPaint?.isDither = true
        }
        // The rotated copies are created but not kept.
        rotateBitmap(leftBottomBitmap, 90f)
        rotateBitmap(leftBottomBitmap, 180f)
        rotateBitmap(leftBottomBitmap, 270f)
    }

    fun drawCropOverlay(canvas: Canvas) {
        // The overlay is composed in a separate bitmap because the CLEAR mode below would
        // otherwise erase the image pixels on the real canvas too. A full-size ARGB bitmap is
        // allocated on every draw.
        val tmpBitmap = Bitmap.createBitmap(canvas.width, canvas.height, Bitmap.Config.ARGB_8888)
        val tmpCanvas = Canvas(tmpBitmap)
        val overlayPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        val clearPorterDuffXferMode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        overlayPaint.color = Color.WHITE

        //1.Draw normal overlay
        tmpCanvas.drawRect(
            0f,
            0f,
            tmpCanvas.width.toFloat(),
            tmpCanvas.height.toFloat(),
            this.overlayPaint!!
        )
        //2.Draw circle
        val outerCircleRect = RectF(cropRect)
        // The radius comes from the width only, so the circle is inscribed across the crop width;
        // a 1000px-wide cropRect gives a radius of 500.
        val outerCircleXCenter = outerCircleRect.centerX()
        val outerCircleYCenter = outerCircleRect.centerY()
        val outerCircleRadius: Float = outerCircleRect.width() / 2f
        tmpCanvas.drawCircle(outerCircleXCenter, outerCircleYCenter, outerCircleRadius, overlayPaint)

        //3.Calculate inner circle
        overlayPaint.alpha = 0 //Make transparent
        overlayPaint.xfermode = clearPorterDuffXferMode
        //inset by 4px
        val offsetPx = 4f
        // Each side is inset by 4px, so the inner radius is 4px smaller and a 4px white ring
        // remains, for example 500 outer against 496 inner.
        val innerCircleRect = RectF(
            cropRect.left + offsetPx,
            cropRect.top + offsetPx,
            cropRect.right - offsetPx,
            cropRect.bottom - offsetPx
        )
        val innerCircleXCenter = innerCircleRect.centerX()
        val innerCircleYCenter = innerCircleRect.centerY()

        val innerCircleRadius = innerCircleRect.width() / 2.0f
        tmpCanvas.drawCircle(
            innerCircleXCenter,
            innerCircleYCenter,
            innerCircleRadius,
            overlayPaint
        )


        // The finished mask, with its transparent hole, is laid over the image drawn by
        // super.onDraw.
        canvas.drawBitmap(tmpBitmap, 0f, 0f, null)
    }

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val width = width
        val height = height
        // The mask colour is set on the shared paint here because step 1 of drawCropOverlay fills
        // the whole view with that paint.
        overlayPaint?.color = maskColor
        overlayPaint?.style = Paint.Style.FILL
        overlayPaint?.strokeWidth = 1f

        drawCropOverlay(canvas)
    }

    public override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
    ) {
        super.onLayout(changed, left, top, right, bottom)

        val width = width
        val height = height
        // Example: width 1080 and padding 40 give 40..1040, a width of 1000; with aspect 1:1 the
        // height is 1000, and a view height of 1920 gives top 460 and bottom 1460. The arithmetic
        // uses Int division.
        cropRect.left = cropPadding
        cropRect.right = width - cropRect.left
        val cropHeight = cropRect.width() * aspectX / aspectY
        cropRect.top = (height - cropHeight) / 2
        cropRect.bottom = cropRect.top + cropHeight

        // Runs on every layout pass, so any zoom or pan the user made is reset to the fitted
        // position.
        centerWhenReady()

        if (this.width != 0) {
            keepImageInBounds()
        } else {
            // Without a width the bounds check is deferred to CutViewUpdateTask.
            post(CutViewUpdateTask(this))
        }
    }

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        val scale = scale
        var scaleFactor = detector.scaleFactor
        if (drawable == null) {
            return true
        }
        // A step is applied only when zooming in below maxScale or out above minScale. The factor
        // is then clamped so the result lands exactly on the bound: at scale 3.8 with max 4, a
        // factor of 1.1 would give 4.18, so it becomes 4/3.8 ≈ 1.053.
        if (scale < maxScale && scaleFactor > 1 || scale > minScale && scaleFactor < 1.toFloat()) {
            if (scaleFactor * scale < minScale) {
                scaleFactor = minScale / scale
            }
            if (scaleFactor * scale > maxScale) {
                scaleFactor = maxScale / scale
            }
            // scale around pivot point
            drawMatrix.postScale(
                scaleFactor,
                scaleFactor,
                detector.getFocusX(),
                detector.getFocusY()
            )
            // The image is clamped to the crop edges before the matrix is published.
            keepImageInBounds()
            imageMatrix = drawMatrix
        }
        // Returning true marks the event handled, so the next scaleFactor is relative to this one
        // and not accumulated.
        return true
    }

    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        // Returning true lets the detector go on to deliver onScale calls.
        return true
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Events consumed by the gesture detector skip scaling and dragging.
        if (gestureDetector != null && gestureDetector!!.onTouchEvent(event)) {
            // Here the gesture detector uses CutViewDoubleTapListener.
            return true
        }
        scaleDetector.onTouchEvent(event)
        val pointerCount = event.pointerCount
        var sumX = 0f
        var sumY = 0f
        // A single focal point, the average of all pointers, lets one finger or several pan the
        // image the same way.
        for (i in 0 until pointerCount) {
            sumX += event.getX(i)
            sumY += event.getY(i)
        }
        val x: Float = sumX / pointerCount
        val y: Float = sumY / pointerCount
        // Example: one finger at x=100, then a second lands at x=300. The centroid jumps to 200,
        // and without this reset the jump would count as a 100px drag.
        val didPinchAndMove = pointerCount != lastPointerCount
        if (didPinchAndMove) {
            dragging = false
            lastTouchX = x
            lastTouchY = y
        }
        lastPointerCount = pointerCount
        when (event.action) {
            MotionEvent.ACTION_MOVE -> {
                val dx = x - lastTouchX
                val dy = y - lastTouchY
                if (!dragging) {
                    // The drag starts once the straight-line distance from the anchor reaches the
                    // system touch slop.
                    dragging = sqrt((dx * dx + dy * dy).toDouble()) >= touchSlop
                }
                if (dragging && drawable != null) {
                    val mappedFrame = getMatrixRectF()
                    // On an axis where the image is no larger than the crop rect, movement is
                    // dropped so the image stays put on that axis.
                    val xDiff = if (mappedFrame.width() <= cropRect.width()) 0f else dx
                    val yDiff = if (mappedFrame.height() <= cropRect.height()) 0f else dy
                    drawMatrix.postTranslate(xDiff, yDiff)
                    keepImageInBounds()
                    imageMatrix = drawMatrix
                }
                // The anchor stays put until the drag starts, so slow moves add up to the slop.
                if (dragging) {
                    lastTouchX = x
                    lastTouchY = y
                }
            }
            // Resetting to 0 makes the next gesture's first event differ in count, which resets
            // the anchor.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> lastPointerCount = 0
        }
        // Every touch is consumed, including those ignored above.
        return true
    }


    /**
     * Get the current bounds of the matrix as a RectF.
     */
    private fun getMatrixRectF(): RectF {
        val rect = RectF()
        val d = drawable
        if (d != null) {
            // This is Kotlin's indexed-set form of RectF.set(left, top, right, bottom), covering
            // the drawable's intrinsic bounds. With no drawable an empty rect at the origin is
            // returned.
            rect[0f, 0f, d.intrinsicWidth.toFloat()] = d.intrinsicHeight.toFloat()
            drawMatrix.mapRect(rect)
        }
        return rect
    }

    /**
     * Helper method that simply checks the bounds on a Matrix relative to a Rect.
     * Translates the image so the user can't scroll it beyond the edges of the cropRect.
     */
    fun keepImageInBounds() {
        // Only drawMatrix changes here; callers must assign imageMatrix themselves afterwards.
        val rect = getMatrixRectF()
        var deltaX = 0f
        var deltaY = 0f
        // The check applies only to an axis where the image covers the crop rect, so at most one
        // of each left/right or top/bottom pair can hold. Example: image left at 60 with crop left
        // at 40 gives deltaX = -20.
        if (rect.width() >= cropRect.width()) {
            if (rect.left > cropRect.left) {
                deltaX = -rect.left + cropRect.left
            }
            if (rect.right < cropRect.right) {
                deltaX = cropRect.right - rect.right
            }
        }
        if (rect.height() >= cropRect.height()) {
            if (rect.top > cropRect.top) {
                deltaY = -rect.top + cropRect.top
            }
            if (rect.bottom < cropRect.bottom) {
                deltaY = cropRect.bottom - rect.bottom
            }
        }
        drawMatrix.postTranslate(deltaX, deltaY)
    }

    /**
     * Gets the part of the Bitmap inside the crop rect, downscaled to [maxOutputWidth]
     * when that is set and the cropped width exceeds it.
     */
    fun getCroppedBitmap(): Bitmap {
        // Requires a BitmapDrawable; any other drawable, or null, makes this cast throw.
        val drawable = drawable as BitmapDrawable
        val originalBitmap = drawable.bitmap
        val values = FloatArray(9)
        drawMatrix.getValues(values)

        //Calculate bitmap matrix offsets
        val origW = drawable.intrinsicWidth
        val currentW = originalBitmap.width
        // Converts view pixels to bitmap pixels, since intrinsic size and bitmap size can differ.
        // With intrinsic width 540, bitmap width 1080 and MSCALE_X 2, scale is 1.
        val scale = origW * values[Matrix.MSCALE_X] / currentW
        // Reading only scale and translation is enough because drawMatrix never gains rotation or
        // skew.
        val deltaX = values[Matrix.MTRANS_X]
        val deltaY = values[Matrix.MTRANS_Y]
        // Example: crop left 40, MTRANS_X -200 and scale 2 give a bitmap x of (40+200)/2 = 120.
        var cropOffsetX = (cropRect.left - deltaX) / scale
        var cropOffsetY = (cropRect.top - deltaY) / scale
        var cropWidth = cropRect.width() / scale
        var cropHeight = cropRect.height() / scale
        var scaleMatrix: Matrix? = null
        if (maxOutputWidth > 0 && cropWidth > maxOutputWidth) {
            // Downscale at crop phase only if the cropped width is bigger than maxOutputWidth
            val s = maxOutputWidth / cropWidth
            scaleMatrix = Matrix()
            scaleMatrix.setScale(s, s)
        }
        // The offsets and sizes are truncated to whole pixels before cutting.
        return Bitmap.createBitmap(
            originalBitmap, cropOffsetX.toInt(), cropOffsetY.toInt(), cropWidth.toInt(),
            cropHeight.toInt(), scaleMatrix, false
        )
    }

    /**
     * Called when an image is set.
     * Fits the image to the crop rect right away if the view has a width,
     * otherwise posts the fitting to run later.
     */
    fun centerWhenReady() {
        // A width of 0 means the view has not been laid out yet, so cropRect is not ready.
        if (width != 0) {
            fitImageToCrop()
        } else {
            post(CutViewInvalidateTask(this@ImageCutView))
        }
    }

    /**
     * This method scales the loaded image so it covers the crop rect and centers it in the view.
     * The resulting scale becomes the minimum scale.
     */
    fun fitImageToCrop() {
        val drawable = drawable ?: return
        val drawableWidth = drawable.intrinsicWidth
        val drawableHeight = drawable.intrinsicHeight
        val cropWidth = cropRect.width()
        val cropHeight = cropRect.height()
        val viewWidth = width
        val viewHeight = height
        val scale: Float
        // The ratios are compared by cross-multiplying, and the larger scale is picked so the
        // image covers the crop rect. Example: a 2000x1000 image over a 1000x1000 crop gives
        // 2000*1000 > 1000*1000, so the scale is 1000/1000 = 1 and the width overflows.
        if (drawableWidth * cropHeight > cropWidth * drawableHeight) {
            scale = cropHeight.toFloat() / drawableHeight.toFloat()
        } else {
            scale = cropWidth.toFloat() / drawableWidth.toFloat()
        }
        // The image is centred on the whole view, not on cropRect; for 2000px wide in a 1080px
        // view this gives -460.
        val paddingX = (viewWidth - drawableWidth * scale) * 0.5f
        val paddingY = (viewHeight - drawableHeight * scale) * 0.5f
        drawMatrix.setScale(scale, scale)
        // The offsets are snapped to whole pixels by adding 0.5 and truncating.
        drawMatrix.postTranslate((paddingX + 0.5f).toInt().toFloat(), (paddingY + 0.5f).toInt().toFloat())
        imageMatrix = drawMatrix
        // Zoom is bounded to between 1x and 4x the fitted scale.
        minScale = scale
        midScale = 2 * minScale
        maxScale = minScale * 4
    }

    val clipMatrixValues: FloatArray
        get() {
            // A fresh array is returned on each call, so callers cannot alter matrixValues.
            val values = FloatArray(9)
            drawMatrix.getValues(values)
            return values
        }
    override fun setImageBitmap(bm: Bitmap?) {
        super.setImageBitmap(bm)
        // Each image setter refits the new image to the crop rect.
        centerWhenReady()
    }
    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        centerWhenReady()
    }
    override fun setImageResource(resId: Int) {
        super.setImageResource(resId)
        centerWhenReady()
    }
    override fun setImageURI(uri: Uri?) {
        super.setImageURI(uri)
        centerWhenReady()
    }

    fun setMaxOutputWidth(maxOutputWidth: Int) {
        this.maxOutputWidth = maxOutputWidth
    }

    inner class ScaleAnimator(private val targetScale: Float, private val focusX: Float, private val focusY: Float) : Runnable {
        /**
         * The direction is fixed when the animator is built, from the scale at that moment.
         */
        private val stepScale: Float = if (scale < targetScale) 1.07f else 0.93f
        override fun run() {

            // Each frame multiplies the scale by 1.07 or 0.93 about the focus point.
            drawMatrix.postScale(stepScale, stepScale, focusX, focusY)
            keepImageInBounds()
            imageMatrix = drawMatrix
            val scale = scale
            // Example: going from scale 1 to target 2 takes 11 steps, since 1.07^10 ≈ 1.967 and
            // 1.07^11 ≈ 2.105. The last step overshoots, and the else branch then corrects it.
            if (stepScale > 1 && scale < targetScale || stepScale < 1 && targetScale < scale) {
                // Re-posts itself about every 16ms until the target is passed.
                postDelayed(this, 16L)
            } else {
                // The overshoot is corrected by the exact ratio, so the scale ends precisely on
                // targetScale.
                val factorScale = targetScale / scale
                drawMatrix.postScale(factorScale, factorScale, focusX, focusY)
                keepImageInBounds()
                imageMatrix = drawMatrix
                animating = false
            }
        }

    }

    /**
     * Gets the current scale of the bitmap.
     *
     * @return Current scale of bitmap inside the cropView.
     */
    val scale: Float
        get() {
            // Reading MSCALE_X alone is enough because x and y are always scaled together and
            // never rotated.
            drawMatrix.getValues(matrixValues)
            return matrixValues[Matrix.MSCALE_X]
        }

}
