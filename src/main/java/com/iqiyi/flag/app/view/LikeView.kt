/*
 * Provides a view that passes touch input to a GestureDetector backed by LikeViewGestureListener.
 * It exposes a LikeListener so the host can allow, trigger or cancel a like. Tap timing, touch
 * slop, pivot and touch fields are public JvmField fields. onTouchEvent records the Y of each down
 * event before handing the event on.
 */
package com.iqiyi.flag.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import app.flag.ui.LikeViewGestureListener

class LikeView : View {
    private val animationDuration: Int = 600

    /**
     * Set only when a non-null context reaches initGestureDetector; if it was never set,
     * onTouchEvent throws on first use.
     */
    lateinit var gestureDetector: GestureDetector
    private val frameDelay: Long = 16L
    @JvmField
    var lastTapTime: Long = 0L
    @JvmField
    val doubleTapTimeout: Int = ViewConfiguration.getDoubleTapTimeout()
    @JvmField
    var listener: LikeListener? = null
    @JvmField
    val touchSlop: Int = ViewConfiguration.get(context).scaledPagingTouchSlop
    @JvmField
    var pivotX: Float = 0f
    @JvmField
    var pivotY: Float = 0f
    @JvmField
    var touchY: Float = 0f

    interface LikeListener {
        fun canTriggerLike(): Boolean

        fun isLiking(): Boolean

        fun onLikeCancelled()

        fun onLikeTriggered()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initGestureDetector(context)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initGestureDetector(context)
    }

    constructor(context: Context) : super(context) {
        initGestureDetector(context)
    }

    fun initGestureDetector(context: Context?) {
        if (context != null) {
            gestureDetector = GestureDetector(context, LikeViewGestureListener(this, context))
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Action 0 is ACTION_DOWN; only its Y is stored, in touchY.
        if (event != null && event.action == 0) {
            event.x
            touchY = event.y
        }
        // Events the detector does not consume fall through to View's default handling.
        return if (gestureDetector.onTouchEvent(event)) true else super.onTouchEvent(event)
    }

    fun setLikeViewListener(listener: LikeListener?) {
        // Passing null detaches the listener.
        this.listener = listener
    }
}
