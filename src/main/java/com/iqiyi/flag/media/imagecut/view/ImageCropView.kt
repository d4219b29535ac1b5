/*
 * Shows an image through a Matrix under a crop frame drawn as a shade, a thirds grid, a border and
 * corner marks, and lets the user pan, pinch-zoom or drag the frame's corners and edges. The frame
 * itself lives in the shared CropEdge LEFT/TOP/RIGHT/BOTTOM positions, which onDraw, the touch
 * handlers, constrainMatrix and getCroppedImage all read, while cropRect is a local copy refreshed
 * from them. Layout insets the box 21dp from the view and centers or fits the image, and it refits
 * again after setBitmapAndReset. Each gesture posts a scale or translation onto matrix, runs
 * constrainMatrix to pull the image back over the box, then assigns imageMatrix. The scale and
 * translation getters, getClipRectF and restoreCropInfo let a crop state be read out and put back,
 * and getCroppedImage maps the box back to bitmap pixels.
 */
package com.iqiyi.flag.media.imagecut.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatImageView
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import app.device.util2.AppLog
import app.ui.job.FormatUtilsKt
import app.crop.model.CropInfo
import imagecrop.CropAnchor
import imagecrop.CropEdge
import imagecrop.CropLayoutResumeTask
import app.core.feature.media.crop.widget.CropHitTester
import app.common.util.rotateBitmap
import com.iqiyi.flag.R
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * 自定义图片裁剪视图
 */
class ImageCropView : AppCompatImageView, ScaleGestureDetector.OnScaleGestureListener {

    //============== 视图属性 配置
    //是否绘制裁剪框、阴影和网格
    var enable: Boolean = false
        set(value) {
            field = value
            // Redraw so the shade, grid, border and corner marks appear or vanish at once; the
            // image itself is drawn either way.
            invalidate()
        }

    //裁剪视图的可见边框和网格等配置
    private var shadePaint: Paint? = null
    /**
     * Each paint is created in initPaints, and onDraw skips a layer while its paint is null
     * through ?.apply.
     */
    private var borderPaint: Paint? = null
    private var gridPaint: Paint? = null

    /**
     * Centroid of all pointers at the previous event, used as the baseline for pan deltas; it is
     * reset whenever the pointer count changes.
     */
    private var lastX = 0.0f
    private var lastY = 0.0f
    private var moved = false

    //是否使用圆角裁剪框
    private var rounded = false

    /**
     * Compared on every event to detect fingers being added or lifted; set to 0 on UP/CANCEL so
     * the next gesture always starts from a fresh baseline.
     */
    private var lastPointerCount = 0

    /**
     * Set to 24dp in initPaints; a touch within this distance of a corner or edge grabs it instead
     * of panning.
     */
    private var touchSlop = 0.0f
    /**
     * False until the first onLayout, which creates cropRect and seeds CropEdge; every later
     * layout goes through the needsReset branch instead.
     */
    private var laidOut = false
    /**
     * Anchor grabbed in the current gesture, or null to pan the image; it is cleared on UP/CANCEL
     * and forced to null for CENTER touches and in rounded mode.
     */
    private var touchDirection: CropAnchor? = null

    /**
     * Raised by setBitmapAndReset and cleared by the reset layout or by restoreCropInfo, so a
     * restored matrix is not overwritten by a later layout pass.
     */
    private var needsReset = true

    /**
     * Pinch limits; centerImage and fitImageToClip set minScale to the fitted scale, and
     * fitImageToClip also sets maxScale to four times that.
     */
    private var maxScale = 4.0f
    private var minScale = 0.5f
    private var scale = 1.0f

    /**
     * The single matrix all gestures mutate; a change shows on screen only once imageMatrix is
     * assigned from it.
     */
    private val matrix: Matrix = Matrix()
    /**
     * Scratch array reused by the scale/translation getters and restoreCropInfo, so each read
     * overwrites the previous values.
     */
    private val matrixValues = FloatArray(9)

    /**
     * Local copy of the crop box: replaced on the first layout, refreshed from CropEdge in
     * constrainMatrix, and read for the clip size by the fit methods.
     */
    private var cropRect = RectF()

    /**
     * Gap between the grabbed anchor and the finger at ACTION_DOWN, added back during MOVE so the
     * anchor does not jump under the finger; e.g. a left edge at 60 grabbed at x=70 gives -10, so
     * a finger at 100 puts the edge at 90.
     */
    private val touchOffset = PointF()

    /**
     * Drawn unrotated at the bottom-left corner; the constructors derive the three rotated copies
     * used at the other corners.
     */
    private var cornerBitmap =
        BitmapFactory.decodeResource(resources, R.drawable.image_cut_boarder)
    private lateinit var rotatedBitmap90: Bitmap
    private lateinit var rotatedBitmap180: Bitmap
    private lateinit var rotatedBitmap270: Bitmap

    /**
     * Fed every touch event in onTouchEvent and reports pinches back to onScale.
     */
    private lateinit var scaleDetector: ScaleGestureDetector

    //============================ 处理双指缩放 ===============
    override fun onScale(detector: ScaleGestureDetector): Boolean {
        // Clamps the pinch factor so the resulting scale stays within [minScale, maxScale]; e.g.
        // min 0.5, max 2, current 1.8 and factor 1.25 would give 2.25, so the target becomes 2/1.8
        // ≈ 1.11 and the scale lands exactly on 2.
        val currentScale: Float = scaleForX
        val desiredScale: Float = detector.scaleFactor
        var targetScale = desiredScale

        if (drawable == null) {
            return true
        }

        // Acts only when zooming in below the maximum or out above the minimum, so pinching
        // further past a limit is ignored.
        if (currentScale < maxScale && desiredScale > 1.0f || currentScale > minScale && desiredScale < 1.0f) {
            if (currentScale * desiredScale < minScale) {
                targetScale = minScale / currentScale
            }

            if (currentScale * targetScale > maxScale) {
                targetScale = maxScale / currentScale
            }

            // Scales about the fingers' focus, then constrainMatrix shifts the image back to cover
            // the box on any axis where it is large enough.
            this.matrix.postScale(targetScale, targetScale, detector.focusX, detector.focusY)
            this.constrainMatrix()

            val rect = this.getMatrixRectF()

            // After zooming out, the image can end up smaller than the box, so each box edge is
            // pulled inside the image bounds; e.g. an image left at 80 with a box left at 60 moves
            // the box left to 80.
            if (CropEdge.LEFT.position < rect.left) {
                CropEdge.LEFT.position = rect.left
            }

            if (CropEdge.TOP.position < rect.top) {
                CropEdge.TOP.position = rect.top
            }

            if (CropEdge.RIGHT.position > rect.right) {
                CropEdge.RIGHT.position = rect.right
            }

            if (CropEdge.BOTTOM.position > rect.bottom) {
                CropEdge.BOTTOM.position = rect.bottom
            }

            this.invalidate()
            // The overlay is invalidated first, and the matrix is then applied to the view so the
            // new zoom shows.
            this.imageMatrix = this.matrix
        }
        return true
    }

    /**
     * Returning true lets the detector go on delivering onScale for this gesture.
     */
    override fun onScaleBegin(detector: ScaleGestureDetector) = true

    override fun onScaleEnd(detector: ScaleGestureDetector) {

    }

    /**
     * 自定义构造函数
     * @param context 上下文环境
     */
    constructor(context: Context) : super(context, null, 0) {
        // MATRIX scale type makes the view honor the imageMatrix that every gesture sets.
        scaleType = ScaleType.MATRIX
        rotatedBitmap90 = rotateBitmap(cornerBitmap, 90.0f)
        rotatedBitmap180 = rotateBitmap(cornerBitmap, 180.0f)
        rotatedBitmap270 = rotateBitmap(cornerBitmap, 270.0f)

        // The view itself is the listener, so pinches reach onScale.
        scaleDetector = ScaleGestureDetector(this.context, this)
        // Besides the paints, this also sets touchSlop, which the touch hit tests rely on.
        initPaints(context)
    }

    /**
     * 自定义构造函数
     * @param context 上下文环境
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet, 0) {
        // Same setup as the one-argument constructor, used when the view is inflated from XML with
        // attributes.
        scaleType = ScaleType.MATRIX
        rotatedBitmap90 = rotateBitmap(cornerBitmap, 90.0f)
        rotatedBitmap180 = rotateBitmap(cornerBitmap, 180.0f)
        rotatedBitmap270 = rotateBitmap(cornerBitmap, 270.0f)

        scaleDetector = ScaleGestureDetector(this.context, this)
        initPaints(context)
    }

    //调整图片大小，使之能填充裁剪视图
    private fun fitImageToClip() {
        // Scales the image by its limiting side so it covers the box, raises the scale if the
        // other side would fall short of CropEdge's size, centers it in the view, then shifts it
        // up so its top does not sit below the box top; it does nothing without a drawable.
        if (drawable == null) {
            return
        }
        val imageIntrinsicWidth = drawable.intrinsicWidth
        val imageIntrinsicHeight = drawable.intrinsicHeight

        val clipWidth = cropRect.width()
        val clipHeight = cropRect.height()

        val viewWidth = width
        val viewHeight = height

        // The branch compares aspect ratios by cross-multiplying: w×clipH > clipW×h means the
        // image is relatively wider than the box.
        var scale: Float

        //保持原图比例，按裁剪框的宽或高缩放，且缩放后不小于裁剪框的最小尺寸
        if (imageIntrinsicWidth * clipHeight > clipWidth * imageIntrinsicHeight) {
            //possible to fill this width; never narrower than the crop box, which on a screen under 346dp is wider than the clip
            scale =
                maxOf(clipWidth, CropEdge.width).div(imageIntrinsicWidth)
            //check if the image hits the min required image height and adjust scale
            val imageHeightInClipScale = imageIntrinsicHeight.times(scale)
            // Example: a 1000×500 image with a 600×600 clip and CropEdge 600×600 first gets scale
            // 0.6, but its height of 300 is too short, so the scale becomes 600/500 = 1.2 and the
            // image measures 1200×600.
            if (imageHeightInClipScale < CropEdge.height) {
                scale = CropEdge.height / imageIntrinsicHeight
            }
        } else {
            //possible to fill this height; never shorter than the crop box
            scale =
                maxOf(clipHeight, CropEdge.height).div(imageIntrinsicHeight)
            //check if the image hits the min required image width and adjust scale
            val imageWidthInClipScale = imageIntrinsicWidth.times(scale)
            if (imageWidthInClipScale < CropEdge.width) {
                scale = CropEdge.width / imageIntrinsicWidth
            }
        }

        // Offsets that center the scaled image in the view; adding 0.5 before toInt rounds a
        // non-negative offset to the nearest pixel, e.g. 12.6 becomes 13.
        val dx = 0.5f * (viewWidth.toFloat() - imageIntrinsicWidth.times(scale))
        val dy = 0.5f * (viewHeight.toFloat() - imageIntrinsicHeight.times(scale))

        // localMatrix is the shared matrix itself, so setScale discards any previous pan or zoom.
        val localMatrix = this.matrix
        localMatrix.setScale(scale, scale)
        localMatrix.postTranslate(((dx + 0.5f).toInt()).toFloat(), ((dy + 0.5f).toInt()).toFloat())
        val rect = this.getMatrixRectF()
        val top = rect.top
        val bottom = CropEdge.TOP.position
        // If the centered image's top lies below the box top, it is moved up so the two coincide;
        // e.g. a top at 300 with a box top at 63 translates by -237.
        if (top > bottom) {
            localMatrix.postTranslate(0.0f, bottom - top)
        }
        this.imageMatrix = localMatrix
        this.scale = scale
        // The fitted scale becomes the zoom-out floor, and the ceiling is four times that.
        minScale = this.scale
        this.maxScale = 4 * minScale
        // postInvalidate also works when this runs from a posted task.
        this.postInvalidate()
    }

    /**
     * Refreshes cropRect from CropEdge, then translates the image to close any gap between an
     * image edge and a box edge, only on an axis where the image is at least as long as the box;
     * e.g. an image spanning 80..1080 over a box from 60 gives deltaX = -20. It only posts onto
     * matrix, and callers then assign imageMatrix.
     */
    private fun constrainMatrix() {
        val matrixRect: RectF = getMatrixRectF()
        cropRect.apply {
            left = CropEdge.LEFT.position
            right = CropEdge.RIGHT.position
            top = CropEdge.TOP.position
            bottom = CropEdge.BOTTOM.position
        }

        var deltaX = 0.0f
        var deltaY = 0.0f

        val matrixWidth: Float = matrixRect.width()
        val clipWidth: Float = cropRect.width()
        if (matrixWidth >= clipWidth) {
            if (matrixRect.left > cropRect.left) {
                deltaX = -matrixRect.left + cropRect.left
            }

            if (matrixRect.right < cropRect.right) {
                deltaX = cropRect.right - matrixRect.right
            }
        }

        val matrixHeight: Float = matrixRect.height()
        val clipHeight: Float = cropRect.height()
        if (matrixHeight >= clipHeight) {
            if (matrixRect.top > cropRect.top) {
                deltaY = -matrixRect.top + cropRect.top
            }

            if (matrixRect.bottom < cropRect.bottom) {
                deltaY = cropRect.bottom - matrixRect.bottom
            }
        }

        matrix.postTranslate(deltaX, deltaY)
    }

    private fun centerImage() {
        // Scales by the limiting side without the minimum-size correction that fitImageToClip
        // applies, centers the image in the view and records minScale, leaving maxScale unchanged.
        if (drawable == null) {
            return
        }
        val imageIntrinsicWidth = drawable.intrinsicWidth
        val imageIntrinsicHeight = drawable.intrinsicHeight

        val clipWidth = cropRect.width()
        val clipHeight = cropRect.height()

        val viewWidth = width
        val viewHeight = height

        var scale: Float

        // Example: an 800×1200 image and a 1038×1500 clip give 1,200,000 < 1,245,600, so the
        // height branch is taken; with CropEdge.height at most 1500 the scale is 1.25 and the
        // image measures 1000×1500.
        if (imageIntrinsicWidth * clipHeight > clipWidth * imageIntrinsicHeight) {
            //possible to fill this width; never narrower than the crop box, which on a screen under 346dp is wider than the clip
            scale =
                maxOf(clipWidth, CropEdge.width).div(imageIntrinsicWidth)
        } else {
            //possible to fill this height; never shorter than the crop box
            scale =
                maxOf(clipHeight, CropEdge.height).div(imageIntrinsicHeight)
        }

        val dx = 0.5f * (viewWidth.toFloat() - imageIntrinsicWidth.times(scale))
        val dy = 0.5f * (viewHeight.toFloat() - imageIntrinsicHeight.times(scale))

        val localMatrix = this.matrix
        localMatrix.setScale(scale, scale)
        localMatrix.postTranslate(((dx + 0.5f).toInt()).toFloat(), ((dy + 0.5f).toInt()).toFloat())
        this.imageMatrix = localMatrix

        this.scale = scale
        minScale = this.scale

        // The box snaps to the image's mapped bounds, so after centering it frames exactly the
        // visible picture.
        CropEdge.TOP.position = this.getMatrixRectF().top
        CropEdge.BOTTOM.position = this.getMatrixRectF().bottom
        CropEdge.LEFT.position = this.getMatrixRectF().left
        CropEdge.RIGHT.position = this.getMatrixRectF().right
        this.postInvalidate()
    }

    /**
     * 获得裁剪框矩形
     * @return 返回
     */
    fun getClipRectF(): RectF {
        // A fresh RectF built from CropEdge each call, so callers may modify it freely.
        return RectF(CropEdge.LEFT.position,
            CropEdge.TOP.position,
            CropEdge.RIGHT.position,
            CropEdge.BOTTOM.position)
    }

    /**
     * 获得被裁剪框剪下的图
     * @return 返回[Bitmap]
     */
    fun getCroppedImage(): Bitmap? {
        // Maps the box from view coordinates into bitmap pixels using only the matrix's x-scale
        // and translation, and gives null without a drawable or for a non-bitmap drawable.
        if (drawable == null) {
            return null
        }

        return if (drawable is BitmapDrawable) {
            val bd = drawable as BitmapDrawable
            val bitmap = bd.bitmap
            val mv = FloatArray(9) { 0.0f }
            matrix.getValues(mv)
            val croppedWidth = mv[Matrix.MSCALE_X] * bd.intrinsicWidth
            // The on-screen width divided by the bitmap width; it equals MSCALE_X when the
            // drawable's intrinsic width matches the bitmap width.
            val scaleRatio: Float = croppedWidth / bitmap.width
            val imageX = mv[Matrix.MTRANS_X]
            val imageY = mv[Matrix.MTRANS_Y]
            val width = (CropEdge.RIGHT.position - CropEdge.LEFT.position) / scaleRatio
            val height = (CropEdge.BOTTOM.position - CropEdge.TOP.position) / scaleRatio
            // Example: scale 0.5, translation (40, 100) and a box 60..560 × 200..700 give a
            // 1000×1000 region starting at x = (60-40)/0.5 = 40, y = (200-100)/0.5 = 200.
            val x = (CropEdge.LEFT.position - imageX) / scaleRatio
            val y = (CropEdge.TOP.position - imageY) / scaleRatio
            // Only the origin is clamped, to [0, bitmap size − region size]; the width and height
            // go to createBitmap unchanged, and createBitmap throws IllegalArgumentException if
            // the region does not fit the bitmap.
            val boundX: Float = (bitmap.width - width).coerceAtLeast(0.0f)
            val boundY: Float = (bitmap.height - height).coerceAtLeast(0.0f)
            AppLog.debug(ImageCropView::class.java, "save matrix: $matrix")
            Bitmap.createBitmap(bitmap,
                x.coerceIn(0.0f, boundX).toInt(),
                y.coerceIn(0.0f, boundY).toInt(),
                width.toInt(),
                height.toInt())
        } else {
            null
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // When disabled, only the image that super.onDraw drew is shown.
        if (!enable) {
            return
        }

        // The shade is drawn as four bands: top and bottom span the full width, while left and
        // right span only between them, so no area is darkened twice.
        shadePaint?.apply {
            /**
             * 为了防止显示的图片超出裁剪框视图，需要显示阴影或纯色背景以挡住这些区域
             */
            // top
            canvas.drawRect(0.0f, 0.0f, width.toFloat(), CropEdge.TOP.position, this)
            // left
            canvas.drawRect(0.0f,
                CropEdge.TOP.position,
                CropEdge.LEFT.position,
                CropEdge.BOTTOM.position,
                this)
            // right
            canvas.drawRect(CropEdge.RIGHT.position,
                CropEdge.TOP.position,
                width.toFloat(),
                CropEdge.BOTTOM.position,
                this)
            // bottom
            canvas.drawRect(0.0f, CropEdge.BOTTOM.position, width.toFloat(), height.toFloat(), this)
        }

        gridPaint?.apply {
            // Each grid line is offset by a third of CropEdge.width or CropEdge.height from its
            // nearer box edge.
            val left = CropEdge.LEFT.position
            val top = CropEdge.TOP.position
            val right = CropEdge.RIGHT.position
            val bottom = CropEdge.BOTTOM.position

            //第一条竖线
            val vertical1 = left + (CropEdge.width / 3.0f)
            canvas.drawLine(vertical1, top, vertical1, bottom, this)

            //第二条竖线
            val vertical2 = right - (CropEdge.width / 3.0f)
            canvas.drawLine(vertical2, top, vertical2, bottom, this)

            //画第一条横线
            val horizontal1 = top + (CropEdge.height / 3.0f)
            canvas.drawLine(left, horizontal1, right, horizontal1, this)

            //画第二条横线
            val horizontal2 = bottom - (CropEdge.height / 3.0f)
            canvas.drawLine(left, horizontal2, right, horizontal2, this)
        }

        borderPaint?.apply {
            // The float-coordinate drawRoundRect overload requires API 21, so older devices get
            // the square border even in rounded mode; the stroke width is reset on every frame
            // because the two modes share one paint.
            if (rounded && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                strokeWidth = FormatUtilsKt.dip2PixF(3)
                canvas.drawRoundRect(CropEdge.LEFT.position,
                    CropEdge.TOP.position,
                    CropEdge.RIGHT.position,
                    CropEdge.BOTTOM.position,
                    FormatUtilsKt.dip2PixF(8),
                    FormatUtilsKt.dip2PixF(8),
                    this@apply)
            } else {
                //边框
                strokeWidth = 1.0f
                canvas.drawRect(CropEdge.LEFT.position,
                    CropEdge.TOP.position,
                    CropEdge.RIGHT.position,
                    CropEdge.BOTTOM.position,
                    this)
            }
        }

        // Corner marks are drawn only for the square box; each is inset by its own bitmap size so
        // it stays inside the frame.
        if (!rounded) {
            val left = CropEdge.LEFT.position
            val top = CropEdge.TOP.position
            val right = CropEdge.RIGHT.position
            val bottom = CropEdge.BOTTOM.position

            //四个角的小方块
            canvas.drawBitmap(rotatedBitmap90, left, top, null)
            canvas.drawBitmap(cornerBitmap, left, bottom - cornerBitmap.height, null)
            canvas.drawBitmap(rotatedBitmap180, right - rotatedBitmap180.width, top, null)
            canvas.drawBitmap(rotatedBitmap270,
                right - rotatedBitmap270.width,
                bottom - rotatedBitmap270.height,
                null)
        }

    }

    override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
    ) {
        super.onLayout(changed, left, top, right, bottom)

        // Later layouts do nothing unless needsReset is set, in which case the box is rebuilt at
        // the 21dp inset and the image is re-centered (square) or refitted (rounded).
        if (laidOut) {
            if (!needsReset) {
                return
            }

            needsReset = false
            getMatrixRectF()
            // Example: a 1080×1920 view at density 3 gives a 63px inset, so the box spans 63..1017
            // × 63..1857.
            val dx: Float = FormatUtilsKt.dip2PixF(21)
            val dy: Float = FormatUtilsKt.dip2PixF(21)
            val viewWidth = width
            val viewHeight = height

            cropRect.apply {
                this.left = dx
                this.right = viewWidth - dx
                this.top = dy
                this.bottom = viewHeight - dy
            }

            if (!rounded) {
                // With no width yet, the step is posted so it runs after the view has been given
                // its size.
                if (width != 0) {
                    centerImage()
                } else {
                    post { centerImage() }
                }
            } else {
                if (width != 0) {
                    fitImageToClip()
                } else {
                    post { fitImageToClip() }
                }

            }

            // Refreshes cropRect from CropEdge and pulls the image back over the box.
            if (width != 0) {
                constrainMatrix()
            } else {
                post { constrainMatrix() }
            }
        } else {
            // On the first layout the box is built from the inset; in rounded mode CropEdge and
            // the matrix are left as they are.
            this.laidOut = true
            val dx: Float = FormatUtilsKt.dip2PixF(21)
            val dy: Float = FormatUtilsKt.dip2PixF(21)
            val viewWidth = width
            val viewHeight = height
            cropRect =
                RectF(dx, dy, viewWidth - dx, viewHeight - dy)

            val rect = cropRect

            if (!rounded) {
                CropEdge.LEFT.position = rect.left
                CropEdge.TOP.position = rect.top
                CropEdge.RIGHT.position = rect.right
                CropEdge.BOTTOM.position = rect.bottom
                if (width != 0) {
                    this.centerImage()
                } else {
                    this.post { centerImage() }
                }
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A disabled view returns false, so the touch goes to the parent.
        if (!isEnabled) {
            return false
        } else {

            // The detector sees every event before pan handling, so a pinch and the centroid pan
            // can run in the same gesture.
            val scaleDetector = this.scaleDetector
            if (scaleDetector != null) {
                scaleDetector.onTouchEvent(event)
            }

            //获得触摸中心
            val pointerCount = event.pointerCount
            // The centroid of all pointers drives panning, so a two-finger drag also moves the
            // image.
            var sumX = 0.0f
            var sumY = 0.0f
            for (i in 0 until pointerCount) {
                sumX += event.getX(i)
                sumY += event.getY(i)
            }
            val centerX = sumX / pointerCount
            val centerY = sumY / pointerCount

            // Re-basing when a finger is added or lifted keeps the centroid's jump out of the pan;
            // e.g. a finger at (100,100) joined by one at (300,100) moves the centroid to x=200,
            // and without this the image would shift by 100px.
            if (pointerCount != lastPointerCount) {
                moved = false
                lastX = centerX
                lastY = centerY
            }

            lastPointerCount = pointerCount
            // DOWN picks what to drag, MOVE pans or drags, and UP/CANCEL ends the drag.
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    //获得触摸点的位置
                    val pointX = event.x
                    val pointY = event.y
                    //裁剪边框的四个位置
                    val leftX: Float = CropEdge.LEFT.position
                    val topY: Float = CropEdge.TOP.position
                    val rightX: Float = CropEdge.RIGHT.position
                    val bottomY: Float = CropEdge.BOTTOM.position
                    val distance = Float.POSITIVE_INFINITY
                    var touchDirection: CropAnchor? = null
                    //获得点距离裁剪边框的四个角哪个最短
                    var distanceNearest = CropHitTester.distance(pointX, pointY, leftX, topY)
                    if (distanceNearest < distance) {
                        touchDirection = CropAnchor.TOP_LEFT
                    } else {
                        distanceNearest = distance
                    }
                    // A later corner replaces the pick only if it is strictly nearer, so ties keep
                    // the earlier one in the order top-left, top-right, bottom-left, bottom-right.
                    val distanceTopRight = CropHitTester.distance(pointX, pointY, rightX, topY)
                    if (distanceTopRight < distanceNearest) {
                        touchDirection = CropAnchor.TOP_RIGHT
                        distanceNearest = distanceTopRight
                    }
                    val distanceBottomLeft = CropHitTester.distance(pointX, pointY, leftX, bottomY)
                    if (distanceBottomLeft < distanceNearest) {
                        touchDirection = CropAnchor.BOTTOM_LEFT
                        distanceNearest = distanceBottomLeft
                    }
                    val distanceBottomRight = CropHitTester.distance(pointX, pointY, rightX, bottomY)
                    if (distanceBottomRight < distanceNearest) {
                        touchDirection = CropAnchor.BOTTOM_RIGHT
                        distanceNearest = distanceBottomRight
                    }
                    //如果距离最小值小于内定值，则视为点在边框角落中
                    var isHit = distanceNearest <= touchSlop
                    //如果是在角落，则选择点的方向已完成
                    if (!isHit) {
                        //判断是否点在边框的四条边，若都不是，则判断是否点在视图区域
                        touchDirection =
                            when {
                                // With no corner in reach, the edges are tested in the order top,
                                // bottom, left, right with the same touchSlop, and the first match
                                // wins.
                                CropHitTester.isNearHorizontalEdge(pointX,
                                    pointY,
                                    leftX,
                                    rightX,
                                    topY,
                                    touchSlop) -> {
                                    CropAnchor.TOP
                                }
                                CropHitTester.isNearHorizontalEdge(pointX,
                                    pointY,
                                    leftX,
                                    rightX,
                                    bottomY,
                                    touchSlop) -> {
                                    CropAnchor.BOTTOM
                                }
                                CropHitTester.isNearVerticalEdge(pointX,
                                    pointY,
                                    leftX,
                                    topY,
                                    bottomY,
                                    touchSlop) -> {
                                    CropAnchor.LEFT
                                }
                                CropHitTester.isNearVerticalEdge(pointX,
                                    pointY,
                                    rightX,
                                    topY,
                                    bottomY,
                                    touchSlop) -> {
                                    CropAnchor.RIGHT
                                }
                                else -> {
                                    // A touch inside the box but away from the edges becomes
                                    // CENTER, and one outside it becomes null.
                                    isHit = (pointX in leftX..rightX)
                                            && pointY in topY..bottomY
                                    if (isHit) {
                                        CropAnchor.CENTER
                                    } else {
                                        null
                                    }
                                }
                            }
                    }

                    this.touchDirection = touchDirection
                    // CENTER, and any anchor in rounded mode, become null, so those touches pan
                    // the image instead of moving the frame.
                    if (this.touchDirection == CropAnchor.CENTER) {
                        this.touchDirection = null
                    } else if (rounded) {
                        this.touchDirection = null
                    }

                    if (this.touchDirection != null) {
                        var selectedTouchOffsetX = 0.0f
                        var selectedTouchOffsetY = 0.0f
                        when (this.touchDirection) {
                            CropAnchor.TOP_LEFT -> {
                                // Example: a top-left corner at (63, 63) grabbed at (80, 70)
                                // stores the offset (-17, -7).
                                selectedTouchOffsetX = leftX - pointX
                                selectedTouchOffsetY = topY - pointY
                            }
                            CropAnchor.TOP_RIGHT -> {
                                selectedTouchOffsetX = rightX - pointX
                                selectedTouchOffsetY = topY - pointY
                            }
                            CropAnchor.BOTTOM_LEFT -> {
                                selectedTouchOffsetX = leftX - pointX
                                selectedTouchOffsetY = bottomY - pointY
                            }
                            CropAnchor.BOTTOM_RIGHT -> {
                                selectedTouchOffsetX = rightX - pointX
                                selectedTouchOffsetY = bottomY - pointY
                            }
                            CropAnchor.LEFT -> {
                                selectedTouchOffsetX = leftX - pointX
                            }
                            CropAnchor.TOP -> {
                                selectedTouchOffsetY = topY - pointY
                            }
                            CropAnchor.RIGHT -> {
                                selectedTouchOffsetX = rightX - pointX
                            }
                            CropAnchor.BOTTOM -> {
                                selectedTouchOffsetY = bottomY - pointY
                            }
                            CropAnchor.CENTER -> {
                                selectedTouchOffsetX = (rightX + leftX) / 2.0f - pointX
                                selectedTouchOffsetY = (topY + bottomY) / 2.0f - pointY
                            }
                            else -> {
                            }
                        }

                        touchOffset.x = selectedTouchOffsetX
                        touchOffset.y = selectedTouchOffsetY
                        this.invalidate()
                    }
                    // DOWN is always consumed so that the MOVE and UP of the same gesture arrive
                    // here.
                    return true
                }
                MotionEvent.ACTION_MOVE -> {
                    if (touchDirection == null) {
                        val deltaX = centerX - lastX
                        val deltaY = centerY - lastY
                        // Pan branch: the image follows the change in the pointer centroid.
                        if (!moved) {
                            moved = Math.sqrt((deltaY * deltaY + deltaX * deltaX).toDouble()) >= 0
                        }

                        if (moved && drawable != null) {
                            val rect = this.getMatrixRectF()
                            val rectWidth: Float = rect.width()
                            val rectHeight: Float = rect.height()
                            val cropEdgeWidth: Float =
                                CropEdge.RIGHT.position - CropEdge.LEFT.position
                            val cropEdgeHeight: Float =
                                CropEdge.BOTTOM.position - CropEdge.TOP.position
                            // An axis is not translated while the image is no larger than the box
                            // along it; e.g. a 900px-wide image over a 954px box moves only
                            // vertically.
                            val translateX = if (rectWidth <= cropEdgeWidth) 0.0f else deltaX
                            val translateY = if (rectHeight <= cropEdgeHeight) 0.0f else deltaY
                            this.matrix.postTranslate(translateX, translateY)
                            this.constrainMatrix()
                            // After constraining, the matrix is applied to the view so the pan
                            // shows.
                            this.imageMatrix = this.matrix
                        }

                        // The baseline advances on every move, so deltas are incremental.
                        lastX = centerX
                        lastY = centerY
                    } else {
                        //如果是拖动边框角或边的动作
                        val x = event.x
                        val y = event.y
                        //计算触摸点的偏移
                        val deltaX: Float = x + touchOffset.x
                        val deltaY: Float = y + touchOffset.y

                        AppLog.debug(ImageCropView::class.java,
                            "deltaX: " + deltaX + ", deltaY: " + deltaY + ", bottom: " + cropRect.bottom)

                        // The image bounds, clipped to the view, are handed with the target
                        // position to the grabbed anchor's edges.
                        val rect: RectF = getMatrixRectF()
                        if (rect.left < 0.0f) {
                            rect.left = 0.0f
                        }
                        if (rect.right > width) {
                            rect.right = width.toFloat()
                        }

                        if (rect.top < 0.0f) {
                            rect.top = 0.0f
                        }
                        if (rect.bottom > height) {
                            rect.bottom = height.toFloat()
                        }
                        //根据用户按住的是哪个角落来调整边框
                        touchDirection?.edges?.adjustToRect(deltaX, deltaY, rect)
                        this.invalidate()
                    }
                    // Stops a scrolling parent from taking over the gesture mid-drag; UP/CANCEL
                    // releases this.
                    parent.requestDisallowInterceptTouchEvent(true)
                    return true
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    parent.requestDisallowInterceptTouchEvent(false)
                    // Zeroing the count makes the next event re-base lastX/lastY.
                    lastPointerCount = 0
                    if (touchDirection != null) {
                        touchDirection = null
                        this.invalidate()
                    }
                    return true
                }
            }
            // Any other action is not handled and is reported as not consumed.
            return false
        }
    }

    fun restoreCropInfo(cropInfo: CropInfo) {
        // Clearing needsReset keeps a later layout from re-centering the image over the restored
        // state.
        needsReset = false
        val clipInfoRectF = cropInfo.clipRectF
        CropEdge.LEFT.position = clipInfoRectF.left
        CropEdge.RIGHT.position = clipInfoRectF.right
        CropEdge.TOP.position = clipInfoRectF.top
        CropEdge.BOTTOM.position = clipInfoRectF.bottom

        // Starts from the current matrix and overwrites only the scale and translation, so any
        // other entries are kept; it reuses the shared scratch array.
        val values = matrix.run {
            getValues(matrixValues)
            matrixValues
        }

        values[Matrix.MSCALE_X] = cropInfo.scaleX
        values[Matrix.MSCALE_Y] = cropInfo.scaleY
        values[Matrix.MTRANS_X] = cropInfo.transitionX
        values[Matrix.MTRANS_Y] = cropInfo.transitionY

        matrix.setValues(values)
        AppLog.debug(ImageCropView::class.java, "restore matrix: $matrix")
        imageMatrix = matrix
        postInvalidate()
    }

    // 更新用于裁剪的图片
    fun setBitmapAndReset(bitmap: Bitmap, degree: Int) {
        // Marks the next onLayout pass to rebuild the box and refit the new bitmap.
        needsReset = true
        // 设置新的图片
        setImageBitmap(bitmap)
    }

    /**
     * Suspends the caller until the posted CropLayoutResumeTask resumes the continuation; the task
     * runs on the view's UI thread after the work already queued there.
     */
    suspend fun awaitCropLayout(
        cropWidth: Int,
        cropHeight: Int,
    ): Unit = suspendCoroutine { continuation ->
        // The posted task places the box, resumes, then fits the picture to the box and rounds it.
        post(CropLayoutResumeTask(continuation, this, cropWidth, cropHeight))
    }

    private fun getMatrixRectF(): RectF {
        // Image bounds in view coordinates: the drawable's intrinsic rectangle mapped through
        // matrix, or an empty rectangle at the origin without a drawable; e.g. a 1000×500 drawable
        // at scale 1.2 and translation (-60, 660) maps to (-60, 660, 1140, 1260).
        val rectF = RectF()
        drawable?.let {
            val width = drawable.intrinsicWidth
            val height = drawable.intrinsicHeight
            rectF[0.0f, 0.0f, width.toFloat()] = height.toFloat()
            matrix.mapRect(rectF)
        }
        return rectF
    }

    /**
     * 初始化各种画笔
     */
    private fun initPaints(context: Context) {
        shadePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = ContextCompat.getColor(context, R.color.blackTransparent60)
        }

        borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            // The 3dp border width is overwritten in onDraw, which picks 3dp or 1px by mode.
            strokeWidth = FormatUtilsKt.dip2PixF(3)
            color = Color.WHITE
        }

        // The grid uses a 1px stroke without antialiasing.
        gridPaint = Paint().apply {
            style = Paint.Style.STROKE
            strokeWidth = 1.0f
            color = Color.WHITE
        }

        // The 24dp grab radius for corners and edges, used by the hit tests in onTouchEvent.
        touchSlop = FormatUtilsKt.dip2PixF(24)
    }

    /**
     * Returns a new array on each call, so the caller may keep it.
     */
    val clipMatrixValues: FloatArray
        get() {
            val mv = FloatArray(9) { 0.0f }
            matrix.getValues(mv)
            return mv
        }
    /**
     * Each getter re-reads matrix into the shared scratch array; the values match the fields that
     * restoreCropInfo reads from CropInfo.
     */
    val scaleForX: Float
        get() {
            matrix.getValues(matrixValues)
            return matrixValues[Matrix.MSCALE_X]
        }
    val scaleForY: Float
        get() {
            matrix.getValues(matrixValues)
            return matrixValues[Matrix.MSCALE_Y]
        }
    val transitionX: Float
        get() {
            matrix.getValues(matrixValues)
            return matrixValues[Matrix.MTRANS_X]
        }
    val transitionY: Float
        get() {
            matrix.getValues(matrixValues)
            return matrixValues[Matrix.MTRANS_Y]
        }

    /** Static bridges for the posted tasks in the imagecrop package. */
    companion object {
        /**
         * These give code in other packages access to the private steps; setRoundedStatic only
         * changes the flag and triggers no redraw or refit.
         */
        @JvmStatic fun centerImageStatic(view: ImageCropView) = view.centerImage()
        @JvmStatic fun constrainMatrixStatic(view: ImageCropView) = view.constrainMatrix()
        @JvmStatic fun fitImageToClipStatic(view: ImageCropView) = view.fitImageToClip()
        @JvmStatic fun setRoundedStatic(view: ImageCropView, rounded: Boolean) { view.rounded = rounded }
    }
}
