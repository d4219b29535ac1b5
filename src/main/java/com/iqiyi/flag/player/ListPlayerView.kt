/*
 * A muted list version of the player view: it inflates the player layout into itself, routes the
 * texture view's surface callbacks back to itself, and drives playback through a numeric
 * currentPlayerState. When the surface becomes available, state 6 reuses the existing player by
 * giving it a new window and moves to state 4. Any other state starts playback through
 * launchPlayback, which onPrepared also calls after setting state 2. release tears the player
 * down, shows the cover and play button, and sets state 1.
 */
package com.iqiyi.flag.player

import android.content.Context
import android.graphics.Point
import android.graphics.SurfaceTexture
import android.os.Build
import android.support.annotation.RequiresApi
import android.support.constraint.ConstraintLayout
import android.support.v4.app.FragmentActivity
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.Surface
import app.device.util2.AppLog
import app.passport.helper.launchCoroutine
import app.passport.helper.launchDefault
import app.passport.helper.setVisible
import app.player.callbacks.HideListCover
import app.player.callbacks.ListPlayerClickListener
import app.player.callbacks.ListSeekBarListener
import app.player.callbacks.PlayerProgressCallback
import app.player.callbacks.StartListSurface
import app.player.coroutines.PumaPlayerWrapper
import app.player.coroutines.SetWindowAction
import app.ui.job.FormatUtilsKt
import com.iqiyi.flag.R
import java.lang.ref.WeakReference

class ListPlayerView : PlayerView {
    override val muteState = true

    constructor(context: Context) : super(context)
    constructor(context: Context, attributes: AttributeSet) : super(context, attributes)
    constructor(context: Context, attributes: AttributeSet, defStyleAttr: Int)
            : super(context, attributes, defStyleAttr)

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int)
            : super(context, attrs, defStyleAttr, defStyleRes)

    override fun initialize() {
        // Only a FragmentActivity context registers this view as a lifecycle observer; any other
        // context skips registration.
        context?.takeIf { it is FragmentActivity }?.let {
            (it as FragmentActivity).lifecycle.addObserver(this)
        }
        // Inflated with attachToRoot false and then added explicitly, so the cast receives the
        // ConstraintLayout root rather than this view.
        layout = LayoutInflater.from(context).inflate(R.layout.view_player, this, false) as ConstraintLayout
        addView(layout)
        textureView = layout?.findViewById(R.id.view_player_texture)
        textureView?.surfaceTextureListener = this
        cover = layout?.findViewById(R.id.view_player_cover)
        buttonPlay = layout?.findViewById(R.id.view_player_play)
        seekBar = layout?.findViewById(R.id.sb_player)
    }

    override fun release() {
        // If any teardown step throws, the error is logged and the later steps are skipped, but
        // the play button below is still shown.
        try {
            playerWrapper?.setTimeReceiver(WeakReference(PlayerProgressCallback(this)))
            cover?.let { it.setVisible(true) }
            resetViews()
            playerWrapper?.release()
            playerWrapper?.notifyPlayerEvent(null, 0)
            playerWrapper?.listenerRef = WeakReference(null)
            playerWrapper = null
            // State 1 is not 6, so the next onSurfaceTextureAvailable takes the launchPlayback
            // branch.
            currentPlayerState = 1
        } catch (error: Throwable) {
            AppLog.warn(PlayerView::class.java, "runSafe", error)
        }
        buttonPlay?.let { it.setVisible(true) }
    }

    override fun bindViews() {
        cover?.let { it.setVisible(false) }
        buttonPlay?.let { it.setVisible(false) }
    }

    override fun updateProgress(progress: Long) {}

    override fun setPlaying(playing: Boolean) {
    }

    override fun resetViews() {
        setOnClickListener(ListPlayerClickListener(this))
        // With no feed the total time text is set to null.
        videoTotalTimeView?.text = feed?.let { FormatUtilsKt.formatDuration(it.duration) }
        seekBar?.setOnSeekBarChangeListener(ListSeekBarListener(this))
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture?, width: Int, height: Int) {
        AppLog.info(ListPlayerView::class.java, "onSurfaceTextureAvailable, width: $width, height: $height")
        isSurfaceAvailable = true
        // Only state 6 reuses the current player: the cover is hidden if it is already playing,
        // its window is set to a fresh Surface, and the state becomes 4.
        if (currentPlayerState == 6) {
            if (playerWrapper?.isPlaying() == true) {
                launchDefault { HideListCover(this@ListPlayerView).invoke(this) }
            }
            textureView?.run {
                playerWrapper?.let {
                    // This local shadows the callback parameter and wraps the texture view's own
                    // surfaceTexture.
                    val surface = Surface(surfaceTexture)
                    launchCoroutine(it.scope) { SetWindowAction(it, 3, surface)(this) }
                }
            }
            currentPlayerState = 4
        } else {
            launchPlayback()
        }
    }

    override fun onPrepared() {
        AppLog.info(ListPlayerView::class.java, "onPrepared")
        currentPlayerState = 2
        launchPlayback()
    }

    override fun computeVideoSize(width: Int, height: Int): Point {
        // A missing or non-positive feed dimension falls back to the box size, which keeps the
        // ratio at 1 on that side.
        val videoWidth: Int = feed?.width?.takeIf { it > 0 } ?: width
        val videoHeight: Int = feed?.height?.takeIf { it > 0 } ?: height
        // A square box takes its width from the feed's aspect ratio, any other box its height
        return if (width == height) {
            // Example: box 1080x1080 and feed 1920x1080 give 1920*1080/1080 = 1920, so Point(1920,
            // 1080).
            Point(videoWidth * height / videoHeight, height)
        } else {
            // Example: box 1080x600 and feed 1920x1080 give 1080*1080/1920 = 607 after integer
            // truncation, so Point(1080, 607).
            Point(width, videoHeight * width / videoWidth)
        }
    }

    /**
     * Runs StartListSurface on singleContext; both the surface callback and onPrepared start
     * playback through here.
     */
    fun launchPlayback() = launchCoroutine(singleContext) { StartListSurface(this@ListPlayerView).invoke(this) }
}
