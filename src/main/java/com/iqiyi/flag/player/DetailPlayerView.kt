/*
 * Video player view for a detail screen: it inflates its controls, binds a PumaPlayerWrapper and
 * hands the wrapper a Surface built from its TextureView once the player is prepared and the
 * texture is available. currentPlayerState tracks that handshake: onPrepared sets 2 and then 3
 * when it can hand over a surface, and onSurfaceTextureAvailable moves 2 to 3 and 6 to 4. Every
 * 2-to-3 path calls launchProgressJob. The first bindPlayer starts a Timer that runs
 * DetailProgressTimerTask every 200 ms, while uiHandler hides the controls 5 seconds after the
 * last reset. A FragmentActivity host drives onResume and onHostDestroyed.
 */
package com.iqiyi.flag.player

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.OnLifecycleEvent
import android.content.Context
import android.graphics.Point
import android.graphics.SurfaceTexture
import android.os.Handler
import android.support.annotation.RequiresApi
import android.support.constraint.ConstraintLayout
import android.support.v4.app.FragmentActivity
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.Surface
import app.flag.state.LongTag
import app.pingback.PlayStats
import app.device.util.FontManager
import app.player.callbacks.DetailProgressTimerTask
import app.player.callbacks.DetailSeekBarListener

import app.player.callbacks.HideControlsRunnable
import app.player.callbacks.HideDetailCover
import app.player.callbacks.StopDetailPlayer
import app.passport.helper.launchCoroutine
import app.passport.helper.launchDefault
import app.passport.helper.setVisible
import app.player.coroutines.PumaPlayerWrapper
import app.player.coroutines.SetWindowAction
import app.device.util2.AppLog
import com.iqiyi.flag.R
import kotlinx.coroutines.Job
import event.dispatch.EventBus
import unnamed.DetailPlayerClickListener
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask

class DetailPlayerView : PlayerView {

    override var playStats: PlayStats? = null
    /**
     * A single Timer thread drives progress polling; onHostDestroyed cancels it for good.
     */
    private val progressTimer = Timer()
    /**
     * Set on the first bindPlayer and never cleared, which keeps the schedule from starting twice.
     */
    private var progressTask: TimerTask? = null
    /**
     * Bound to the Looper of the constructing thread; resetHideTimer clears its pending posts
     * before queueing a new hide runnable.
     */
    val uiHandler = Handler()

    constructor(context: Context) : super(context)
    constructor(context: Context, attributes: AttributeSet) : super(context, attributes)
    constructor(context: Context, attributes: AttributeSet, defStyleAttr: Int) : super(context, attributes, defStyleAttr)
    @RequiresApi(21)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * Always reports unmuted; onMuteChanged below ignores changes.
     */
    override val muteState: Boolean
        get() = false

    override fun setPlaying(playing: Boolean) {
        buttonPlay?.setImageResource(if (playing) R.drawable.ic_feed_pause else R.drawable.ic_feed_play_detail)
    }

    override fun initialize() {
        (context as? FragmentActivity)?.run { lifecycle.addObserver(this@DetailPlayerView) }
        // Inflated with attachToRoot false and then added explicitly, so layout holds the
        // ConstraintLayout itself.
        layout = (LayoutInflater.from(context).inflate(R.layout.detail_view_player, this, false) as ConstraintLayout).also { addView(it) }
        textureView = layout?.findViewById(R.id.view_player_texture)
        // Routes texture callbacks, including onSurfaceTextureAvailable below, to this view.
        textureView?.surfaceTextureListener = this
        cover = layout?.findViewById(R.id.view_player_cover)
        buttonPlay = layout?.findViewById(R.id.view_player_play)
        seekBar = layout?.findViewById(R.id.sb_player)
        fullScreenView = layout?.findViewById(R.id.iv_full_screen)
        videoTimeView = layout?.findViewById(R.id.tv_video_time)
        videoTimeView?.typeface = FontManager.INSTANCE.getDinBoldTypeFace()
    }

    override fun bindViews() {
        cover?.setVisible(false)
        // Hides the cover and restarts the 5 second countdown that hides the controls.
        resetHideTimer()
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture?, width: Int, height: Int) {
        AppLog.info(DetailPlayerView::class.java, "onSurfaceTextureAvailable, width: $width, height: $height")
        when {
            // State 6: the surface is handed to the existing wrapper and the state becomes 4.
            currentPlayerState == 6 -> {
                // The cover is hidden only when the wrapper reports playing.
                if (playerWrapper?.isPlaying() == true) launchDefault { HideDetailCover(this@DetailPlayerView).invoke(this) }
                textureView?.run {
                    playerWrapper?.let { wrapper ->
                        val surface = Surface(surfaceTexture)
                        launchCoroutine(wrapper.scope) { SetWindowAction(wrapper, 3, surface)(this) }
                    }
                }
                currentPlayerState = 4
            }
            // onPrepared leaves the state at 2 when textureView had no surfaceTexture yet; the
            // surface is handed over here instead, and the view advances to 3.
            currentPlayerState == 2 -> {
                textureView?.let { texture ->
                    if (playerWrapper != null) {
                        // Set only when a wrapper exists; onPrepared reads this flag to skip
                        // building a second Surface.
                        isSurfaceAvailable = true
                        playerWrapper?.let { wrapper ->
                            val surface = Surface(texture.surfaceTexture)
                            launchCoroutine(wrapper.scope) { SetWindowAction(wrapper, 3, surface)(this) }
                        }
                    }
                }
                currentPlayerState = 3
                launchProgressJob()
            }
        }
    }

    override fun onPrepared() {
        AppLog.info(DetailPlayerView::class.java, "onPrepared")
        currentPlayerState = 2
        // When the texture is already live, a Surface is built and sent now. If surfaceTexture is
        // null, the state stays 2 for onSurfaceTextureAvailable to finish. When isSurfaceAvailable
        // is true, the surface was already sent, so only the state advances.
        if (!isSurfaceAvailable) {
            textureView?.surfaceTexture?.run {
                val surface = Surface(this)
                playerWrapper?.let { wrapper ->
                    launchCoroutine(wrapper.scope) { SetWindowAction(wrapper, 3, surface)(this) }
                }
                currentPlayerState = 3
            }
        } else currentPlayerState = 3
        // This runs even when the state is still 2.
        launchProgressJob()
    }

    override fun onMuteChanged(mute: Boolean) {}

    override fun resetViews() {
        buttonPlay?.setImageResource(R.drawable.ic_feed_pause)
        // Codes 0 for the play button and 1 for the whole view go to DetailPlayerClickListener.
        // The full-screen button uses the same-named class from app.player.callbacks, hence its
        // qualified name.
        buttonPlay?.setOnClickListener(DetailPlayerClickListener(0, this))
        fullScreenView?.setOnClickListener(app.player.callbacks.DetailPlayerClickListener(this))
        seekBar?.setOnSeekBarChangeListener(DetailSeekBarListener(this))
        setOnClickListener(DetailPlayerClickListener(1, this))
    }

    override fun bindPlayer(player: PumaPlayerWrapper) {
        // Scheduled once, on the first bind, with delay 0 and a 200 ms period.
        if (playerWrapper == null && progressTask == null) {
            progressTask = DetailProgressTimerTask(this)
            progressTimer.schedule(progressTask, 0L, 200L)
        }
        // Only the first wrapper is stored, and it keeps this view through a WeakReference. On
        // later binds the passed player is not stored; the existing wrapper is stopped and
        // notified with (null, 0). setupPlayer runs in both cases.
        if (playerWrapper == null) {
            playerWrapper = player
            playerWrapper?.listenerRef = WeakReference(this)
        } else {
            playerWrapper?.stop()
            playerWrapper?.notifyPlayerEvent(null, 0)
        }
        setupPlayer()
    }

    override fun updateProgress(position: Long) {
        // Posts the position on the default EventBus, tagged with the feed id (null when playStats
        // is unset) and this view.
        EventBus.getDefault().post(LongTag(playStats?.feedId, position, this))
    }

    override fun computeVideoSize(viewWidth: Int, viewHeight: Int): Point {
        // Missing, zero or negative feed sizes fall back to the view's own, which yields exactly
        // the view size.
        val width = feed?.width?.takeIf { it > 0 } ?: viewWidth
        val height = feed?.height?.takeIf { it > 0 } ?: viewHeight
        val videoSide = width.toFloat() / height
        val viewSide = viewWidth.toFloat() / viewHeight
        val finalWidth: Int
        val finalHeight: Int
        // Fits the video inside the view with integer math. Example: a 1920x1080 video in a
        // 1080x1920 view has 1.78 > 0.56, so the result is 1080 wide and 1080*1080/1920 = 607
        // high.
        if (videoSide > viewSide) {
            finalWidth = viewWidth
            finalHeight = height * viewWidth / width
        } else {
            finalHeight = viewHeight
            finalWidth = width * viewHeight / height
        }
        return Point(finalWidth, finalHeight)
    }

    fun setControlsVisible(visible: Boolean) {
        buttonPlay?.setVisible(visible)
        fullScreenView?.setVisible(visible)
        videoTimeView?.setVisible(visible)
        seekBar?.setVisible(visible)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        resetHideTimer()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onHostDestroyed() {
        // Timer.cancel is final. progressTask is not reset afterwards, so bindPlayer never
        // schedules on the cancelled Timer.
        progressTask?.cancel()
        progressTimer.cancel()
    }

    fun resetHideTimer() {
        // A null token removes all pending callbacks and messages, so only the newly posted hide
        // runnable remains queued.
        uiHandler.removeCallbacksAndMessages(null)
        uiHandler.postDelayed(HideControlsRunnable(this), 5000L)
    }

    fun launchProgressJob(): Job {
        // Runs StopDetailPlayer on singleContext; both callers in this view ignore the returned
        // Job.
        return launchCoroutine(singleContext) { StopDetailPlayer(this@DetailPlayerView).invoke(this) }
    }
}
