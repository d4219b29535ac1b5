/*
 * Plays a single video feed full-screen: the launch intent supplies the feed, a start position and
 * play stats, and the screen sizes a TextureView and cover image to the feed before driving a
 * PlayerController through the surface texture lifecycle. When the surface becomes available with
 * player state 1, playback starts; onMovieStart then seeks to the saved position and sets
 * isStopped, and onPrepared starts 200 ms timers that hide the cover and move the progress UI.
 * Taps, the control button and the seek bar pause, resume or seek. The time receivers that pause
 * and resume install send pingbacks, and onDestroy stops, detaches and releases the player in that
 * order.
 */
package com.iqiyi.flag.player

import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.os.Bundle
import android.os.SystemClock
import android.support.constraint.ConstraintLayout
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.Surface
import android.view.TextureView
import android.view.WindowManager
import android.widget.SeekBar
import com.iqiyi.flag.R
import com.iqiyi.flag.data.model.PageStats
import com.iqiyi.flag.data.model.VideoFeed
import app.common.util.containsLocalPath
import app.common.util.fitVideoViewSize
import app.common.util.loadImage
import app.common.util.pingbackEnd
import app.common.util.pingbackPlay
import app.common.util.preloadedUrl
import flag.app.AppContext
import app.pingback.PlayStats
import app.player.callbacks.PlaybackProgressTimerTask
import app.pingback.PlayStatsSource
import app.ui.base.BaseActivity
import app.device.util.FontManager
import app.passport.helper.changeBaselineViewTopMargin
import app.passport.helper.getScreenSize
import app.passport.helper.getUiContext
import app.passport.helper.launchCoroutine
import app.passport.helper.setVisible
import ext.flag.video.player.core.PlayerController
import ext.flag.video.player.core.VideoSize
import app.device.util2.AppLog
import app.device.util2.StatusBarUtil
import app.device.coroutineName
import kotlin.coroutines.CoroutineContext
import kotlinx.android.synthetic.main.activity_simple_player.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

class SimplePlayerActivity : BaseActivity<SimplePlayerViewModel>(),
    PlayerController.Listener,
    TextureView.SurfaceTextureListener,
    PlayStatsSource {
    /**
     * Set true only when the intent carries a feed; onSurfaceTextureAvailable refuses to start
     * playback without it.
     */
    private var hasFeed = false
    private var wasPlaying = false
    /**
     * Set by onMovieStart, or by the state-16 branch that resumes the player; while true, a new
     * surface reattaches the running player instead of starting playback, and the cover timer may
     * hide the cover.
     */
    var isStopped = false
    /**
     * Set when the texture is destroyed, so the next onSurfaceTextureAvailable takes the reattach
     * branch rather than starting a new play.
     */
    private var surfaceDestroyed = false
    /**
     * True between onSurfaceTextureAvailable and onSurfaceTextureDestroyed; the cover timer
     * requires it.
     */
    var surfaceReady = false
    /**
     * Set by onPrepared and cleared in onDestroy; the cover timer requires it.
     */
    var prepared = false
    /**
     * onResume calls startPlay while this is false; startPlay's time receiver sets it false.
     */
    var playerVisible = false
    /**
     * Last value from onPlayerStateChanged; onSurfaceTextureAvailable acts only on 1 (start a new
     * play) and 16 (resume).
     */
    private var playerState = 0
    /**
     * Feed dimensions from the intent; both must be non-zero before the views are resized in
     * onCreate.
     */
    private var feedWidth = 0
    private var feedHeight = 0
    /**
     * Position from the intent, passed to seekTo once onMovieStart fires.
     */
    private var startPosition = 0L
    var feed: VideoFeed? = null
    /**
     * Non-null once startProgressTimer has scheduled its tasks, which keeps them from being
     * scheduled twice.
     */
    private var progressTask: TimerTask? = null
    override var playStats: PlayStats? = null

    /**
     * 使用该对象控制播放
     */
    var playerController = PlayerController(WeakReference(this))
    /**
     * Coroutine name context used when onPrepared launches startProgressTimer.
     */
    private val logger: CoroutineContext = coroutineName(javaClass.simpleName)
    override val viewModelClass = SimplePlayerViewModel::class.java
    override val pageStats = PageStats("play_home", true)
    /**
     * One timer thread runs both 200 ms tasks; it is cancelled in onDestroy.
     */
    private val progressTimer = Timer()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_simple_player)
        StatusBarUtil.INSTANCE.applyStatusBarSafely(this, true, true)

        changeBaselineViewTopMargin(this, simple_player_back)
        tv_video_time.typeface = FontManager.INSTANCE.getDinBoldTypeFace()

        // A missing feed skips all setup and ends in the run block below, which logs and finishes.
        feed = intent.getParcelableExtra("intent_key_feed")
        feed?.let { videoFeed ->
            hasFeed = true
            val url = videoFeed.staticCoverUrl
            feedWidth = feed?.width ?: 0
            feedHeight = feed?.height ?: 0
            startPosition = intent.getLongExtra("intent_key_position", 0L)
            val stats = intent.getParcelableExtra<PlayStats>("intent_key_play_stats")
            // The stats are relabelled with this page's name before being kept for pingbacks.
            stats.rpage = "play_home"
            playStats = stats

            // A positive product needs both sides non-zero with the same sign, which also keeps
            // the division below from dividing by zero.
            if (feedWidth * feedHeight > 0) {
                val screenSize = getScreenSize(this)
                val newWidth = screenSize.x
                // The feed's aspect ratio is kept at screen width, e.g. a 720x1280 feed on a
                // 1080-wide screen gives 1280*1080/720 = 1920 px high.
                val newHeight = feedHeight * newWidth / feedWidth
                val lp = simple_player_surface.layoutParams
                lp.apply {
                    width = newWidth
                    height = newHeight
                }
                simple_player_surface.layoutParams = lp
                // The cover shares the same params object, so it overlays the surface at the same
                // size.
                simple_player_cover.layoutParams = lp
            }

            if (!url.isNullOrEmpty()) {
                simple_player_cover.loadImage(url)
            }

            // Playback cannot begin until this listener receives onSurfaceTextureAvailable.
            simple_player_surface.surfaceTextureListener = this

            simple_player_back.setOnClickListener {
                onBackPressed()
            }
            simple_player_control.setOnClickListener {
                if (playerController.playing) {
                    pausePlay()
                } else {
                    startPlay()
                }
            }

            sb_player.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    if (fromUser) {
                        // The progress fraction is mapped onto the duration in ms, treating
                        // duration as seconds, e.g. duration 30, progress 50 of max 100 gives
                        // 30000*50/100 = 15000.
                        val result = ((feed?.duration ?: 0).times(1000)).times(progress).div(seekBar.max)
                        // seek to ms
                        playerController.seekTo(result.toLong())
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {

                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {

                }
            })

            val detector = GestureDetector(this, object : GestureDetector.OnGestureListener {
                override fun onShowPress(e: MotionEvent?) {

                }

                // A single tap toggles playback like the control button.
                override fun onSingleTapUp(e: MotionEvent?): Boolean {
                    if (playerController.playing) {
                        pausePlay()
                    } else {
                        startPlay()
                    }
                    return false
                }

                override fun onDown(e: MotionEvent?): Boolean {
                    return false
                }

                override fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean {
                    return false
                }

                override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
                    return false
                }

                override fun onLongPress(e: MotionEvent?) {

                }
            })
            // Returning true consumes every touch, so the detector keeps receiving the full
            // gesture stream even though its own callbacks return false.
            simple_player_surface.setOnTouchListener { _, event ->
                detector.onTouchEvent(event)
                true
            }
        } ?: run {
            // Without a feed there is nothing to play, so the screen closes at once.
            AppLog.error(SimplePlayerActivity::class.java, "feed is null.", null)
            finish()
        }
    }

    /**
     * Called through the receiver installed by onVideoInfoRequested; layout params are written
     * back only when the fitted size differs, so an unchanged size triggers no relayout.
     */
    fun updateSurfaceSize(size: VideoSize) {
        val updatedSize = AppContext.instance.fitVideoViewSize(size.width, size.height)
        val lp = simple_player_surface.layoutParams as ConstraintLayout.LayoutParams
        if (lp.width != updatedSize.x || lp.height != updatedSize.y) {
            lp.width = updatedSize.x
            lp.height = updatedSize.y
            simple_player_surface.layoutParams = lp
        }
    }

    /**
     * Resumes the player and shows the pause icon; with withTimer, it replaces the controller's
     * time receiver with one that clears playerVisible.
     */
    fun startPlay(withTimer: Boolean = true) {
        playerController.resume()
        simple_player_control.setImageResource(R.drawable.ic_feed_pause)
        if (withTimer) {
            val receiver: (Long) -> Unit = { playerVisible = false }
            playerController.setTimeReceiver(WeakReference(receiver))
        }
    }

    /**
     * Pauses and shows the play icon; with withTimer, the installed time receiver sends an end
     * pingback carrying the reported time and endType.
     */
    fun pausePlay(withTimer: Boolean = true, endType: String = "0") {
        playerController.pause()
        simple_player_control.setImageResource(R.drawable.ic_feed_play_detail)
        if (withTimer) {
            val receiver: (Long) -> Unit = { time -> stopPlayback(time, endType) }
            playerController.setTimeReceiver(WeakReference(receiver))
        }
    }

    /**
     * The null check ensures the tasks are scheduled once. They poll every 200 ms on the timer
     * thread: the first posts to the UI thread and hides the cover only once the player is
     * prepared, the surface is ready and isStopped is set; PlaybackProgressTimerTask moves the
     * time label and seek bar while playing.
     */
    fun startProgressTimer() {
        if (progressTask == null) {
            progressTask = object : TimerTask() {
                override fun run() {
                    runOnUiThread {
                        if (prepared && surfaceReady && isStopped) {
                            simple_player_cover?.setVisible(false)
                        }
                    }
                }
            }
            // Both tasks start at once and share the timer thread; scheduling on a Timer already
            // cancelled in onDestroy throws IllegalStateException.
            progressTimer.schedule(progressTask, 0L, 200L)
            progressTimer.schedule(PlaybackProgressTimerTask(this), 0L, 200L)
        }
    }

    /**
     * Registers updateSurfaceSize to receive the video size; the receiver is held weakly.
     */
    override fun onVideoInfoRequested() {
        val receiver: (VideoSize) -> Any = { size -> updateSurfaceSize(size) }
        playerController.setVideoInfoReceiver(WeakReference(receiver))
    }

    override fun onTimeChanged(progress: Long) {
    }

    /**
     * The seek bar is filled and a play pingback with mode "6" is sent.
     */
    override fun onSeekComplete(videoId: Long) {
        sb_player.progress = sb_player.max
        val userId = playStats?.userId?.toString()
        val feedId = playStats?.feedId?.toString()
        createStats(0L, "6", userId, feedId)
    }

    /**
     * Seeks to the intent position, hides the cover on the UI context, marks isStopped and sends a
     * play pingback with mode "5".
     */
    override fun onMovieStart() {
        playerController.seekTo(startPosition)
        launchCoroutine(getUiContext()) {
            simple_player_cover?.setVisible(false)
        }
        if (wasPlaying) {
            playerController.stop()
        }
        isStopped = true
        val userId = playStats?.userId?.toString()
        val feedId = playStats?.feedId?.toString()
        createStats(0L, "5", userId, feedId)
    }

    /**
     * Sends the end pingback for this screen with the played duration and end type.
     */
    fun stopPlayback(duration: Long, endType: String): Job = pingbackEnd(this, duration, endType)

    /**
     * Sends a play pingback for this screen with the given time, mode and ids.
     */
    override fun createStats(time: Long, playMode: String, userId: String?, feedId: String?): Job =
        pingbackPlay(this, time, playMode, userId, feedId)

    /**
     * Keeps the screen on while in the foreground and resumes playback while playerVisible is
     * false.
     */
    override fun onResume() {
        super.onResume()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        if (!playerVisible) {
            startPlay()
        }
    }

    /**
     * Lets the screen turn off again and pauses a playing video, which also installs the
     * end-pingback time receiver.
     */
    override fun onPause() {
        super.onPause()
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        if (playerController.playing) {
            launchCoroutine {
                pausePlay()
            }
        }
    }

    /**
     * Teardown order: cancel the timers, install a receiver that sends an end pingback with type
     * "0", reset flags, stop, detach the surface, drop the listener, then release; each controller
     * call is wrapped so that one failure does not skip the rest.
     */
    override fun onDestroy() {
        super.onDestroy()
        progressTimer.cancel()
        val receiver: (Long) -> Unit = { time -> stopPlayback(time, "0") }
        playerController.setTimeReceiver(WeakReference(receiver))
        AppLog.debug(SimplePlayerActivity::class.java, "releasePlayer")
        prepared = false
        isStopped = false
        runCatching { playerController.stop() }.exceptionOrNull()?.let {
            AppLog.warn(SimplePlayerActivity::class.java, "runSafe", it)
        }
        runCatching { playerController.notifyPlayerEvent(null, 0) }.exceptionOrNull()?.let {
            AppLog.warn(SimplePlayerActivity::class.java, "runSafe", it)
        }
        simple_player_surface?.surfaceTextureListener = null
        runCatching { playerController.release() }.exceptionOrNull()?.let {
            AppLog.warn(SimplePlayerActivity::class.java, "runSafe", it)
        }
    }

    override fun onBitmapLoaded(bitmap: Bitmap, imageView: Any?) {
    }

    /**
     * Chooses between reattaching the player to a new surface after destruction and starting or
     * resuming playback on the first surface.
     */
    override fun onSurfaceTextureAvailable(surface: SurfaceTexture?, width: Int, height: Int) {
        AppLog.debug(SimplePlayerActivity::class.java, "onSurfaceTextureAvailable, width: $width, height: $height")
        surfaceReady = true
        if (isStopped && surfaceDestroyed) {
            simple_player_surface?.let { view ->
                val controller = playerController
                // A new Surface is wrapped around the view's current texture and handed to the
                // controller as event 3 on its own scope.
                val texture = Surface(view.surfaceTexture)
                launchCoroutine(controller.scope) {
                    controller.notifyPlayerEvent(texture, 3)
                }
            }
            playerController.resumeRender()
        } else if (!isStopped) {
            if (!hasFeed || !surfaceReady) {
                AppLog.error(SimplePlayerActivity::class.java, "start play fail, video info not set yet.", null)
                return
            }

            // Other player states leave the surface idle until a later onSurfaceTextureAvailable.
            when (playerState) {
                1 -> {
                    simple_player_surface?.let { view ->
                        val controller = playerController
                        val texture = Surface(view.surfaceTexture)
                        launchCoroutine(controller.scope) {
                            controller.notifyPlayerEvent(texture, 3)
                        }
                    }
                    val controller = playerController
                    val feed = feed!!
                    val videoInfo = preloadedUrl(feed)
                    val originUrl = feed.url
                    // The original URL is passed only for a locally stored feed; otherwise null is
                    // passed along with the preloaded info.
                    val playUrl = if (containsLocalPath(feed)) {
                        originUrl
                    } else {
                        null
                    }
                    controller.play(videoInfo, playUrl)
                    playerController.start(0)
                }
                // Only resumes when the controller already reports playing; any exception is
                // logged rather than thrown.
                16 -> runCatching {
                    if (playerController.playing) {
                        playerController.resume()
                        simple_player_cover?.setVisible(false)
                        isStopped = true
                    }
                }.exceptionOrNull()?.let {
                    AppLog.warn(SimplePlayerActivity::class.java, "runSafe", it)
                }
            }
        }
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture?, width: Int, height: Int) {
        AppLog.debug(SimplePlayerActivity::class.java, "onSurfaceTextureSizeChanged")
    }

    /**
     * Detaches the surface and suspends rendering so a later onSurfaceTextureAvailable can
     * reattach; returning true lets the TextureView release the SurfaceTexture itself.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture?): Boolean {
        AppLog.debug(SimplePlayerActivity::class.java, "onSurfaceTextureDestroyed")
        surfaceReady = false
        playerController.notifyPlayerEvent(null, 0)
        playerController.suspendRender()
        surfaceDestroyed = true
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture?) {

    }

    override fun onPlayEnded() {
    }

    override fun onNetworkLag(lagSince: Long) {
        if (SystemClock.elapsedRealtime() - lagSince > TimeUnit.MINUTES.toMillis(1L)) {
            launchCoroutine { }
        }
    }

    /**
     * Logs the error details and sends a play pingback with mode "5".
     */
    override fun onPlayError(biz: Int, type: Int, details: String?, extendInfo: String?) {
        AppLog.error(SimplePlayerActivity::class.java, "play onError: \nbiz: $biz, type: $type\ndetails: $details, extendInfo: $extendInfo", null)
        val userId = playStats?.userId?.toString()
        val feedId = playStats?.feedId?.toString()
        createStats(0L, "5", userId, feedId)
    }

    /**
     * Suppresses the exit animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    /**
     * Marks the player prepared and starts the progress and cover timers.
     */
    override fun onPrepared() {
        AppLog.debug(SimplePlayerActivity::class.java, "onPrepared")
        prepared = true
        launchCoroutine(logger) {
            startProgressTimer()
        }
    }

    /**
     * Only records the state; onSurfaceTextureAvailable reads it later.
     */
    override fun onPlayerStateChanged(state: Int) {
        AppLog.debug(SimplePlayerActivity::class.java, "onPlayerStateChanged: $state")
        playerState = state
    }

    override fun onBufferingChanged(isBuffering: Boolean) {
    }

    override fun onProgressUpdate(progress: Int, total: Long) {
        // no op
    }

    override fun onPlayerInfo(downloadSpeed: String?, beforePlayDuration: Int?, videoTotalTime: Long?, currentPlayPosition: Long?, playerTime: Long?) {
    }

    companion object {
        @JvmStatic
        fun launch(context: Context, feed: VideoFeed, position: Long, playStats: PlayStats) {
            val options = ActivityOptions.makeCustomAnimation(context, 0, 0)
            val intent = Intent(context, SimplePlayerActivity::class.java).apply {
                putExtra("intent_key_feed", feed)
                putExtra("intent_key_position", position)
                putExtra("intent_key_play_stats", playStats)
            }

            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            val forApplication = context !is Activity
            if (forApplication) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            context.startActivity(intent, options.toBundle())

            // An Activity caller also suppresses its own transition so the switch shows no
            // animation.
            if (!forApplication) {
                (context as Activity).overridePendingTransition(0, 0)
            }
        }
    }
}
