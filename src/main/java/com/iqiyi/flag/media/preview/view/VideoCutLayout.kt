/*
 * Shows a trimming strip over a video timeline, with a start handle, an end handle and a white
 * seek marker drawn in an inner view. setVideoList must run first: it sums the clip durations into
 * a minimum cut span in percent and adds the inner view, and until then the setters do nothing
 * because cutBarView is null. All positions are percentages from 0 to 100, turned into pixels only
 * when drawing. On a touch, the inner view picks a target, moves it within the limits, reports
 * changes through controlListener cast to CutProgressListener, and on release confirms the cut
 * with the owner's timeline controller.
 */
package com.iqiyi.flag.media.preview.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import app.device.util2.AppLog
import app.passport.helper.getColorCompat
import app.preview.edit.CutProgressListener
import app.preview.edit.VideoCutDialog
import app.ui.job.dipToPx
import app.ui.job.dipToPxFloat
import com.iqiyi.flag.R
import com.iqiyi.jvideoedit.data.VideoEditModel
import java.util.concurrent.TimeUnit

class VideoCutLayout : FrameLayout {
    private var cutBarView: CutBarView? = null
    /**
     * Decoded once per layout and drawn scaled into startBarRect on every frame.
     */
    private val startBarBitmap: Bitmap = BitmapFactory.decodeResource(resources, R.drawable.choose_bar_left)
    private val endBarBitmap: Bitmap = BitmapFactory.decodeResource(resources, R.drawable.choose_bar_right)
    /**
     * Smallest allowed gap between start and end, in percent of the total duration. It is zero
     * until setVideoList runs, so before that the handles may meet.
     */
    private var minDurationPercent = 0f

    /**
     * Read only inside setVideoList, so a change takes effect at the next call.
     */
    var minVideoSecond = 3L

    /**
     * Always cast to CutProgressListener where it is used, so an object of any other type fails
     * the cast at the first touch that reaches it.
     */
    var controlListener: CutControlListener? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Example: clips of 20000 and 40000 ms with minVideoSecond 3 give 3000 * 100 / 60000 = 5
     * percent. An empty list makes the total zero and the result infinite, so no start or end drag
     * can pass its check.
     */
    fun setVideoList(models: List<VideoEditModel>, seekEnabled: Boolean) {
        var totalDuration = 0.0
        for (videoModel in models) {
            totalDuration += videoModel.duration
        }
        val minVideoTime = TimeUnit.SECONDS.toMillis(minVideoSecond)
        minDurationPercent = minVideoTime * 100.0f / totalDuration.toFloat()

        // The view is created and attached on each call and fills the width. Its height comes from
        // wrap-content.
        cutBarView = CutBarView(context, seekEnabled).apply {addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
    }

    fun setScrollDistance(x: Int) {
    }

    fun setEndBarPos(pos: Float) {
        cutBarView?.endPos = pos.coerceIn(0f, 100f)
    }

    fun setStartBarPos(pos: Float) {
        cutBarView?.startPos = pos.coerceIn(0f, 100f)
    }

    /**
     * Progress is a percent of the selected range, not of the whole timeline. With start 20, end
     * 60 and progress 50, the marker goes to 20 + 50 * 40 / 100 = 40.
     */
    fun setSeekProgress(progress: Float) {
        cutBarView?.apply {
            val startVal = startPos
            val range = endPos - startPos
            seekPos = startVal + progress * range / 100
            invalidate()
        }
    }

    fun logMessage(msg: String) {
        AppLog.debug(VideoCutLayout::class.java, "$msg")
    }

    interface CutControlListener

    /**
     * Holds the three positions as percentages and draws them. It also decides which position a
     * touch moves.
     */
    private inner class CutBarView(context: Context, private val seekEnabled: Boolean) : View(context) {
        /**
         * The setters invalidate on each write, so external calls redraw at once. seekPos has no
         * setter, so code that writes it calls invalidate itself.
         */
        var startPos = 0f
            set(value) {
                field = value
                invalidate()
            }
        var endPos = 100f
            set(value) {
                field = value
                invalidate()
            }
        /**
         * Starts at 2 percent until the first setSeekProgress call or drag.
         */
        var seekPos = 2f
        /**
         * 1 is the start handle, 2 the end handle, 3 the seek marker, and 4 empty space when
         * seeking is enabled. Null means nothing was picked.
         */
        var selectedId: Int? = null
        /**
         * Set only by a move that was accepted, so a tap without movement never confirms a cut on
         * release.
         */
        var dragging = false

        private val barWidth = dipToPx(19)
        private val handleWidth = dipToPx(7)
        private val startBarRect = RectF()
        private val endBarRect = RectF()
        private val bitmapSrcRect = Rect()
        /**
         * Scratch rect reused by isTouchInRect so that hit tests allocate nothing.
         */
        private val touchRect = RectF()
        private val seekHandleRect = RectF()
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = getColorCompat(context, R.color.colorAccentGreen)
            strokeWidth = dipToPx(2.5).toFloat()
        }

        /**
         * The rects filled here are the ones onTouchEvent tests, so hit areas follow the last
         * frame drawn.
         */
        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)

            // left start bar
            val startBarX = percentToX(startPos)
            // The start bitmap sits to the left of its x and the end bitmap to the right. The band
            // between them, from r1 to l2, is the selected range.
            val l1 = startBarX - barWidth
            val t1 = dipToPxFloat(5.5)
            val r1 = l1 + barWidth
            val b1 = height - dipToPxFloat(2)
            startBarRect.set(l1, t1, r1, b1)
            // Maps the whole bitmap as the source, so the image is stretched to the handle rect.
            startBarBitmap.run { bitmapSrcRect.set(0, 0, width, height) }
            canvas.drawBitmap(startBarBitmap, bitmapSrcRect, startBarRect, paint)

            // right end bar
            val endBarX = percentToX(endPos) - dipToPxFloat(1)
            val l2 = endBarX
            val t2 = dipToPxFloat(5.5)
            val r2 = l2 + barWidth
            val b2 = height - dipToPxFloat(2)
            endBarRect.set(l2, t2, r2, b2)
            endBarBitmap.run { bitmapSrcRect.set(0, 0, width, height) }
            canvas.drawBitmap(endBarBitmap, bitmapSrcRect, endBarRect, paint)

            // Draw top bar
            paint.color = getColorCompat(context, R.color.colorAccentGreen)
            // Both lines run from the inner edge of the start handle to the inner edge of the end
            // handle.
            canvas.drawLine(r1, dipToPxFloat(6.5), l2, dipToPxFloat(6.5), paint)
            // Draw bottom bar
            canvas.drawLine(r1, height - dipToPxFloat(3), l2, height - dipToPxFloat(3), paint)
            // draw seek bar
            paint.color = getColorCompat(context, R.color.white)
            // Centres the marker on its x by moving it left by half the handle width.
            val seekBarX = percentToX(seekPos) - handleWidth / 2
            seekHandleRect.set(seekBarX.toFloat(), 0f, seekBarX + handleWidth.toFloat(), height.toFloat())
            canvas.drawRoundRect(seekHandleRect, 50f, 50f, paint)
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouchEvent(event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Each hit area is grown by 10 dp. The marker is tested first, so it wins
                    // where it overlaps a handle.
                    selectedId = when {
                        isTouchInRect(seekHandleRect, event.x, event.y) -> 3
                        isTouchInRect(startBarRect, event.x, event.y) -> 1
                        isTouchInRect(endBarRect, event.x, event.y) -> 2
                        seekEnabled -> 4
                        else -> null
                    }
                    // This is also true when selectedId is null, so every touch except one on
                    // empty space with seeking enabled stops playback and claims the gesture.
                    if (selectedId != 4) {
                        // trigger parent control, stop video
                        val tc = (controlListener as CutProgressListener?)?.let { it.owner.timelineController }
                        (tc as VideoCutDialog.TimelineController?)?.onPreControl()
                        return true
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    selectedId?.let { id ->
                        when (id) {
                            1 -> {
                                // The start handle lies left of its x, so barWidth is added back
                                // to the touch x before the fixed dp offset is subtracted and the
                                // result is divided by the track width.
                                val percent = (event.x + barWidth - dipToPx(10 + 27).toFloat()) /
                                        (width - barWidth * 2) * 100f
                                val startPercent = percent.coerceIn(0f, 100f)
                                logMessage("onTouchEvent, selectedId: $id, x: ${event.x}, position: $startPercent, startPos: $startPos, endPos: $endPos")
                                // Keeps the start at least minDurationPercent below the end. A
                                // move that fails leaves every position unchanged and returns
                                // false.
                                if (startPercent < endPos - minDurationPercent && startPercent >= 0) {
                                    startPos = startPercent
                                    dragging = true
                                    (controlListener as CutProgressListener?)?.onCutBarChanged(startPos, endPos)

                                    // Drags the marker along when the start passes it, so the
                                    // marker stays inside the range.
                                    if (seekPos < startPercent) {
                                        seekPos = startPercent
                                        invalidate()
                                    }
                                    (controlListener as CutProgressListener?)?.onProgressUpdated(seekPos)

                                    return true
                                }
                                return false
                            }
                            2 -> {
                                val percent = (event.x - dipToPx(10 + 27).toFloat()) /
                                        (width - barWidth * 2) * 100f
                                val endPercent = percent.coerceIn(0f, 100f)
                                logMessage("onTouchEvent, selectedId: $id, x: ${event.x}, position: $endPercent, startPos: $startPos, endPos: $endPos")
                                // The end must stay more than minDurationPercent above the start,
                                // the mirror of the start handle rule.
                                if (endPercent > startPos + minDurationPercent && endPercent <= 100) {
                                    endPos = endPercent
                                    dragging = true
                                    (controlListener as CutProgressListener?)?.onCutBarChanged(startPos, endPos)

                                    // Pulls the seek position back so it never sits past the new end.
                                    if (seekPos > endPercent) {
                                        seekPos = endPercent
                                        invalidate()
                                    }
                                    (controlListener as CutProgressListener?)?.onProgressUpdated(seekPos)
                                    return true
                                }
                                return false
                            }
                            3 -> {
                                val percent = (event.x - dipToPx(10 + 27).toFloat()) /
                                        (width - barWidth * 2) * 100f
                                val seekPercent = percent.coerceIn(0f, 100f)
                                logMessage("onTouchEvent, selectedId: $id, x: ${event.x}, position: $seekPercent, startPos: $startPos, endPos: $endPos")
                                // Both bounds are strict, so the marker can never be dragged onto
                                // either handle.
                                if (seekPercent < endPos && seekPercent > startPos) {
                                    seekPos = seekPercent
                                    invalidate()
                                    (controlListener as CutProgressListener?)?.onProgressUpdated(seekPos)
                                    dragging = true
                                    return true
                                }
                                return false
                            }
                            // Empty space gets default View handling and is not consumed.
                            4 -> {
                                super.onTouchEvent(event)
                                return false
                            }
                            else -> return false
                        }
                    }
                    return false
                }
                // Only handle moves that were accepted, or empty-space drags, reach the confirm
                // path. Any other release just resumes control and clears the state.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    selectedId?.let { id ->
                        if ((id == 2 || id == 1 || id == 4) && dragging) {
                            (controlListener as CutProgressListener?)?.let { safeController ->
                                val startMs = startPos
                                val endMs = endPos
                                val tc = safeController.owner.timelineController
                                val totalMs = safeController.owner.durationMs
                                // Example: a 30000 ms total with start 10 and end 40 gives 30 *
                                // 300 = 9000. A total of 60000 or more uses 600 per percent.
                                val cutLength = (endMs - startMs) * (if (totalMs < 60000) totalMs / 100 else 600)
                                AppLog.info(CutProgressListener::class.java, "onCutBarConfirmed, $cutLength")
                                safeController.owner.showDuration(cutLength.toInt())
                                (tc as VideoCutDialog.TimelineController?)?.onCutBarConfirmed(startMs, endMs)
                            }
                            // Cleared before onPostControl so that a later release cannot confirm
                            // the same drag twice.
                            dragging = false
                            (controlListener as CutProgressListener?)?.let { safeController ->
                                val tc = safeController.owner.timelineController
                                (tc as VideoCutDialog.TimelineController?)?.onPostControl()
                            }
                            return true
                        }
                    }
                    (controlListener as CutProgressListener?)?.let { safeController ->
                        val tc = safeController.owner.timelineController
                        (tc as VideoCutDialog.TimelineController?)?.onPostControl()
                    }
                    // Resets the state so the next ACTION_DOWN starts with no target.
                    dragging = false
                    selectedId = null
                }
                else -> return false
            }
            super.onTouchEvent(event)
            return false
        }

        /**
         * Maps 0 to 100 percent onto the track between the two bar widths. With width 400 and
         * barWidth 50, 50 percent gives 50 + 0.5 * 300 = 200.
         */
        private fun percentToX(percent: Float) =
                barWidth + (percent.toFloat() / 100 * (width - barWidth * 2))

        /**
         * Widens the drawn rect by 10 dp on each side, so small handles are easier to hit.
         */
        private fun isTouchInRect(rect: RectF, x: Float, y: Float): Boolean {
            val extra = dipToPx(10).toFloat()
            touchRect.set(rect.left - extra,
                    rect.top - extra,
                    rect.right + extra,
                    rect.bottom + extra)
            return touchRect.contains(x, y)
        }
    }
}
