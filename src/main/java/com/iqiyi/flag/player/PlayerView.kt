/*
 * Drives a video player inside a list item. Subclasses supply the views, the layout sizing and the
 * mute state through the abstract members. This base class binds a VideoFeed, attaches a
 * PumaPlayerWrapper and tracks its own playback state code. The expected order is
 * bindFeedVideoInfo (state 1), then bindPlayer, which calls setupPlayer to load the video only
 * while the state is 1; pausePlay and resumePlay then move between 4 and 5. The wrapper reports
 * back through the PlayerListener callbacks, and position reads go through setTimeReceiver with a
 * callback object. release runs on destroy or detach while the view is visible, drops the wrapper
 * and returns the view to state 1.
 */
package com.iqiyi.flag.player

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.OnLifecycleEvent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.SurfaceTexture
import android.os.SystemClock
import android.support.annotation.RequiresApi
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.TextureView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import app.common.util.containsLocalPath
import app.common.util.loadImage
import app.common.util.pingbackEnd
import app.common.util.pingbackPlay
import app.common.util.preloadedUrl
import app.device.util2.AppLog
import app.passport.helper.isVisible
import app.passport.helper.launchCoroutine
import app.passport.helper.launchDefault
import app.passport.helper.setVisible
import app.passport.helper.setVisibleOrGone
import app.passport.helper.getUiContext
import app.player.callbacks.NullableLongCallbackAdapter
import app.player.callbacks.PlayerProgressCallback
import app.player.callbacks.PlayerSeekCallback
import app.player.callbacks.PlayerStatsReporter
import app.player.callbacks.ReportPlayStats
import app.player.callbacks.ShowCoverTask
import app.player.callbacks.ShowNetworkLagToast
import app.player.callbacks.ShowPlayerCover
import app.player.callbacks.StopPlaybackTask
import app.player.coroutines.PumaPlayerWrapper
import app.player.coroutines.SetMuteAction
import app.pingback.PlayStats
import app.pingback.PlayStatsSource
import app.pingback.SourceSet
import app.device.coroutineName

import com.iqiyi.flag.data.model.VideoFeed

import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

/**
 * A playback player in dynamic list page.
 */
abstract class PlayerView : RelativeLayout, TextureView.SurfaceTextureListener, LifecycleObserver, PumaPlayerWrapper.PlayerListener, PlayStatsSource {

    constructor(context: Context) : super(context)

    constructor(context: Context, attributes: AttributeSet) : super(context, attributes)

    constructor(context: Context, attributes: AttributeSet, defStyleAttr: Int) : super(context, attributes, defStyleAttr)

    @RequiresApi(21)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * Nullable because release clears it; every call on it is a safe call, so nothing reaches the
     * engine while no player is bound.
     */
    open var playerWrapper: PumaPlayerWrapper? = null
    /**
     * Replaced on each bindFeedVideoInfo; its userId and feedId are passed to createStats as
     * strings.
     */
    override var playStats: PlayStats? = null
    open var isSurfaceAvailable = false
    /**
     * Pending seek applied by onStateChanged; each bind resets it to 0, which means no seek.
     */
    var seekPosition = 0L
    /**
     * Position given to seekTo in onStart; the default of 0 starts from the beginning.
     */
    private var initialPosition = 0L

    /**
     * While true, resumePlay ignores calls made with isByUser set.
     */
    open var pausedByControl = false
    /**
     * View-level state: 1 after binding or release, 4 playing, 5 paused, 6 after the surface is
     * destroyed.
     */
    open var currentPlayerState = 0
    val playerState: Int
        get() = currentPlayerState


    // views
    open var layout: ConstraintLayout? = null
    open var textureView: TextureView? = null
    open var cover: ImageView? = null
    open var buttonPlay: ImageView? = null
    open var fullScreenView: ImageView? = null
    open var seekBar: SeekBar? = null
    open var videoTimeView: TextView? = null
    open var videoTotalTimeView: TextView? = null

    // data
    open var feed: VideoFeed? = null
    /**
     * Coroutine name built from the runtime subclass's simple name, not from PlayerView.
     */
    open val singleContext = coroutineName(javaClass.simpleName)

    /**
     * Empty string when the feed has no static cover.
     */
    var coverUrl : String = ""
        private set

    init {
        // initialize is abstract and runs from the base init block, before the subclass's own
        // property initializers, so an override cannot rely on those fields yet.
        initialize()
    }

    fun bindFeedVideoInfo(feed: VideoFeed,
                          feedId: Long?,
                          userId: Long?,
                          videoWidth: Int = 0,
                          videoHeight: Int = 0,
                          initialPosition: Long = 0,
                          sourceSet: SourceSet? = null) {
        this.feed = feed
        AppLog.debug(javaClass, "video length:" + feed.duration)
        playStats = PlayStats("dynadetail_page", feedId, userId, sourceSet)
        // Clearing seekPosition stops a seek from the previous feed from being applied to this
        // one.
        this.seekPosition = 0L
        this.initialPosition = initialPosition
        val local = feed.let { it.url }
        val cdn = feed.let { it.cdnUrl }
        cover?.setVisibleOrGone(true)
        cover?.loadImage(feed.staticCoverUrl)
        resetViews()
        coverUrl = feed.staticCoverUrl ?: ""
        // The product is positive only when both dimensions are nonzero, so the default 0 skips
        // resizing; for example 1280 by 720 gives a positive product, and the Point from
        // computeVideoSize is applied to both the texture and the cover so they stay aligned.
        if (videoWidth * videoHeight > 0) {
            val videoSize = computeVideoSize(videoWidth, videoHeight)
            val textureParam = textureView?.layoutParams
            textureParam?.height = videoSize.y
            textureParam?.width = videoSize.x
            textureView?.layoutParams = textureParam
            val coverParam = cover?.layoutParams
            coverParam?.height = videoSize.y
            coverParam?.width = videoSize.x
            cover?.layoutParams = coverParam
        }
        // State 1 is the only state in which setupPlayer loads a URL.
        currentPlayerState = 1
    }

    /**
     * Start playback from the initial position.
     */
    override fun onStart() {
        // The stop task is run on the UI context, then the wrapper seeks to initialPosition, the
        // view is marked playing (4) and a play pingback is sent with mode "5" and progress 0.
        launchCoroutine(getUiContext()) { StopPlaybackTask(this@PlayerView).stopPlayback() }
        playerWrapper?.seekTo(initialPosition)
        currentPlayerState = 4
        createStats(0L, "5", playStats?.userId?.toString(), playStats?.feedId?.toString())
    }



    /**
     * Prepare the player with the current feed while the view is idle.
     */
    fun setupPlayer() {
        // Loading only from state 1 means a player that is already playing or paused is not
        // restarted.
        if (currentPlayerState == 1) {
            playerWrapper?.let { player ->
                val feed = feed ?: return
                val url = preloadedUrl(feed)
                val local = this.feed?.url
                // preloadedUrl picks the URL to play; the feed's url is passed as the local path
                // only when containsLocalPath reports one, otherwise null.
                player.play(url, if (this.feed?.let { containsLocalPath(it) } == true) local else null)
            }
            playerWrapper?.let { player ->
                val mute = muteState
                launchCoroutine(player.scope) { SetMuteAction(player, mute)(this) }
            }
        }
    }

    /**
     * release player and reset view, used when view is destroyed or detached
     */
    open fun release() {
        // If a step throws, the steps after it are skipped and the exception is logged as a
        // warning instead of propagating.
        runCatching {
            // stop and release player, then remove listener
            playerWrapper?.setTimeReceiver(WeakReference(PlayerProgressCallback(this)))
            cover?.setVisible(true)
            resetViews()
            playerWrapper?.release()
            playerWrapper?.notifyPlayerEvent(null, 0)
            // The wrapper's listener reference is emptied before the field is cleared; state 1
            // then lets a later bind load again.
            playerWrapper?.listenerRef = WeakReference(null)
            playerWrapper = null
            currentPlayerState = 1
        }.exceptionOrNull()?.let { AppLog.warn(PlayerView::class.java, "runSafe", it) }
    }

    /**
     * Attach the player if none is attached yet, otherwise release the attached one, then prepare it.
     */
    open fun bindPlayer(player: PumaPlayerWrapper) {
        // The first player gets this view as its listener through a WeakReference, so the wrapper
        // does not keep the view alive.
        if (playerWrapper == null) {
            playerWrapper = player
            playerWrapper?.listenerRef = WeakReference(this)
        } else {
            // When a player is already bound, it is released and notified, and setupPlayer then
            // reloads it.
            playerWrapper?.release()
            playerWrapper?.notifyPlayerEvent(null, 0)
        }
        setupPlayer()
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture?, width: Int, height: Int) {
        AppLog.info(javaClass, "onSurfaceTextureSizeChanged")
    }

    /**
     * Surface destroyed, show cover and notify the player.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture?): Boolean {
        AppLog.info(javaClass, "onSurfaceTextureDestroyed")
        // State 6 matches neither 4 nor 5 nor 1, so pausePlay, resumePlay and setupPlayer do
        // nothing until the view is rebound.
        isSurfaceAvailable = false
        launchDefault { ShowCoverTask(this@PlayerView).showCover() }
        playerWrapper?.notifyPlayerEvent(null, 0)
        playerWrapper?.prepare()
        currentPlayerState = 6
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture?) {}

    /**
     * The position is delivered later through the wrapper's time receiver; with no player the
     * action runs at once with 0.
     */
    fun requestPosition(action: (Long) -> Unit) {
        val player = playerWrapper
        if (player != null) {
            player.setTimeReceiver(WeakReference(NullableLongCallbackAdapter(action)))
        } else {
            action(0)
        }
    }

    /**
     * Show the network lag toast when more than a minute has passed since [elapsedMillis]
     */
    override fun onCdnUrlLag(elapsedMillis: Long) {
        // For example, an elapsedMillis taken 90,000 ms earlier on the elapsedRealtime clock gives
        // 90,000, which is above 60,000, so the toast shows; exactly 60,000 does not.
        val duration = SystemClock.elapsedRealtime() - elapsedMillis
        if (duration > TimeUnit.MINUTES.toMillis(1)) {
            launchDefault { ShowNetworkLagToast().invoke(this) }
        }
    }

    override fun onPrepared() { }

    open fun onBufferUpdate(bufferPercent: Long) { }

    open fun onCompletion() { }

    override fun onSeekSuccess(time: Long) {
        // Each successful seek triggers a play-stats report on the default dispatcher.
        launchDefault { ReportPlayStats(this@PlayerView).reportPlayStats() }
    }

    open fun onMuteChanged(isMuted: Boolean) { }

    override fun onSnapShot(bitmap: Bitmap, timestampUs: Any?) { }

    override fun onStop() { }

    override fun onError(playerBiz: Int, errorType: Int, details: String?, extendInfo: String?) {
        AppLog.error(javaClass, "play onError: " +
                "\nbiz: " + playerBiz +
                ", type: " + errorType +
                "\ndetails: " + details +
                ", extendInfo: " + extendInfo, null)
        // The cover is shown on the UI context, and the same play pingback as in onStart follows
        // with progress 0.
        launchCoroutine(getUiContext()) { ShowPlayerCover(this@PlayerView).invoke(this) }
        createStats(0L, "5", playStats?.userId?.toString(), playStats?.feedId?.toString())
    }

    override fun onStateChanged(state: Int) {
        AppLog.info(javaClass, "onPlayerStateChanged: $state")
        // The engine's states (16 playing, 32 paused, ...) are not this view's own (4 playing, 5
        // paused), so currentPlayerState keeps the view's. A pending seek is applied once the
        // player reports state 16, and only for a positive position.
        if (state == 16 && seekPosition > 0) {
            playerWrapper?.seekTo(seekPosition)
        }
    }

    override fun onCacheInfo(cmd: String?, totalTime: Int?, cacheBytes: Long?, serverTimeStamp: Long?, vipPrivilege: Long?) { }

    override fun onProgress(currentTime: Long) { }

    override fun onCallback(type: Int, code: Int, msg: String?, tag: String?) { }

    override fun onSendPingback(type: Int, param: Long) { }

    override fun onWaiting(buffering: Boolean) { }

    override fun onPause() { }

    /**
     * Resume the video play if it is paused (state 5)
     * @param isByUser skip resuming when [pausedByControl] is set
     */
    fun resumePlay(isByUser: Boolean = false, postStats: Boolean = true) {
        // Only user-triggered resumes are blocked by pausedByControl; other callers resume
        // regardless.
        if (isByUser && pausedByControl) return
        runCatching {
            if (currentPlayerState == 5) {
                setPlaying(true)
                playerWrapper?.start()
                currentPlayerState = 4
                // With postStats, a stats reporter is attached as the time receiver after playback
                // restarts.
                if (postStats) playerWrapper?.setTimeReceiver(WeakReference(PlayerStatsReporter(this)))
            }
        }.exceptionOrNull()?.let { AppLog.warn(PlayerView::class.java, "runSafe", it) }
    }

    /**
     * Pause the video play if it is playing (state 4)
     * sendEvStat=true表示要发送短视频的结束型pingback
     */
    fun pausePlay(sendEvStat: Boolean = true, endType: String = "0") {
        runCatching {
            if (currentPlayerState == 4) {
                setPlaying(false)
                playerWrapper?.pause()
                currentPlayerState = 5
                // With sendEvStat, PlayerSeekCallback receives the pause position together with
                // endType; passing false pauses without attaching it.
                if (sendEvStat) playerWrapper?.setTimeReceiver(WeakReference(PlayerSeekCallback(this, sendEvStat, endType)))
            }
        }.exceptionOrNull()?.let { AppLog.warn(PlayerView::class.java, "runSafe", it) }
    }

    /**
     * Sends the end pingback for this view with the given progress and end type.
     */
    open fun sendEventStat(progress: Long, endType: String) = pingbackEnd(this, progress, endType)

    /**
     * Sends the play pingback; onStart and onError call it with progress 0 and mode "5".
     */
    override fun createStats(
            progress: Long,
            playMode: String,
            userId: String?,
            feedId: String?
    ) = pingbackPlay(this, progress, playMode, userId, feedId)


    /**
     * Subclass hooks: setPlaying is called by pausePlay and resumePlay, resetViews on bind and
     * release, computeVideoSize on bind, initialize from init, and muteState is read by
     * setupPlayer.
     */
    abstract fun setPlaying(playing: Boolean)
    abstract fun resetViews()
    abstract fun bindViews()
    abstract fun updateProgress(position: Long)
    abstract fun computeVideoSize(width: Int, height: Int): Point
    abstract fun initialize()
    abstract val muteState: Boolean

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Release only while isVisible reports the view visible; onDetachedFromWindow applies the
        // same check.
        if (isVisible(this)) release()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (isVisible(this)) release()
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture?, width: Int, height: Int) {}
}
