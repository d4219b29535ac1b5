/*
 * Wraps a PumaPlayer, acting as its event handler and forwarding events to a PlayerListener held
 * through a WeakReference, so each callback first checks that the listener is still alive.
 * Commands such as play, start, pause and seekTo run as coroutines on the instance scope, while
 * the playing flag changes at once on the caller's thread. The tag field is shared state that
 * play, seekTo, setScaleType, notifyPlayerEvent and stopWithCallback overwrite and that callbacks
 * pass to the listener. Player creation is launched on that same scope from the constructor, ahead
 * of any command.
 */
package app.player.coroutines

import android.graphics.Bitmap
import android.os.SystemClock
import app.device.coroutineName
import app.device.util2.runSafe
import app.device.util2.tryOrNull
import app.passport.helper.createMovieParams
import app.passport.helper.launchCoroutine
import app.passport.helper.logDebug
import app.passport.helper.logInfo
import app.passport.helper.logVerbose
import com.norvabex.player.mctoplayer.IMctoPlayer
import com.norvabex.player.mctoplayer.IMctoPlayerHandler
import com.norvabex.player.mctoplayer.MctoPlayerAppInfo
import com.norvabex.player.mctoplayer.MctoPlayerError
import com.norvabex.player.mctoplayer.MctoPlayerMovieParams
import com.norvabex.player.mctoplayer.MctoPlayerMovieSetting
import com.norvabex.player.mctoplayer.PumaPlayer
import org.json.JSONObject
import java.lang.ref.WeakReference

private const val TAG = "PumaPlayerWrapper"

class PumaPlayerWrapper(listenerReference: WeakReference<PlayerListener>) : IMctoPlayerHandler {
    @JvmField
    internal var listenerRef = listenerReference
    /**
     * Named after this instance's hashCode so each wrapper gets its own scope name.
     */
    internal val scope = coroutineName("PPW_${hashCode()}")
    internal var movieParams: MctoPlayerMovieParams? = null
    private var tag: Any? = null

    private var playing = false

    /**
     * Elapsed-realtime timestamp of the previous CDN lag report, 0 until the first one.
     */
    private var lastCdnLagTime = 0L

    /**
     * Written by play on the caller's thread and read from player callbacks, hence volatile.
     */
    @Volatile
    internal var fileInfo: SpdFileInfo? = null

    /**
     * The wrapper registers itself as the handler in the app info, so every player event arrives
     * at the overrides below; CreatePlayer runs asynchronously on the scope.
     */
    val player: PumaPlayer = PumaPlayer().also { pumaPlayer ->
        val appInfo = MctoPlayerAppInfo().apply {
            this.handler = this@PumaPlayerWrapper
            this.settings = PlayerSettingsFactory.buildPlayerSettings()
        }
        launchCoroutine(scope) { pumaPlayer.CreatePlayer(appInfo) }
    }

    @JvmField
    internal var instanceId = -1

    /**
     * Invokes the receiver once with the current tag when that tag is a PlayerVideoInfo; the
     * receiver is not stored.
     */
    fun setVideoInfoReceiver(videoInfoReceiver: WeakReference<(PlayerVideoInfo) -> Any?>) {
        launchCoroutine(scope) {
            (tag as? PlayerVideoInfo)?.let { videoInfoReceiver.get()?.invoke(it) }
        }
    }

    fun setTimeReceiver(timeReceiver: WeakReference<(Long) -> Unit>) {
        launchCoroutine(scope) {
            timeReceiver.get()?.invoke(getCurrentTime())
        }
    }

    fun setStateReceiver(stateReceiver: WeakReference<(Int) -> Any?>) {
        launchCoroutine(scope) {
            stateReceiver.get()?.invoke(getPlayState())
        }
    }

    fun getPlayState(): Int {
        val playState = tryOrNull {
            // Keeps the low 16 bits of the raw state; a tryOrNull result of null falls back to 0.
            player.GetState() and 0xFFFF
        } ?: 0
        logVerbose(TAG, "($instanceId).getPlayStateSync, playState: $playState")
        return playState
    }

    /**
     * Turns a JSON payload into a (Ret, Msg) pair, e.g. {"Ret":3,"Msg":"x"} gives (3, "x"); a null
     * or unparseable payload gives (0, null). A missing Msg becomes an empty string through
     * optString.
     */
    private fun OnCallback(type: Int, param: String?) {
        val playerListener = listenerRef.get()
        playerListener ?: return

        val params = if (param == null) {
            Pair(0, null)
        } else {
            runCatching {
                val json = JSONObject(param)
                val ret = json.optInt("Ret")
                val msg = json.optString("Msg")
                Pair(ret, msg)
            }.getOrNull() ?: Pair<Int, String?>(0, null)
        }

        // The tag is passed only when it is a String, otherwise null.
        playerListener.onCallback(type, params.first, params.second, tag as? String)
    }

    internal fun onCdnUrlLagInner(listener: PlayerListener) {
        logDebug(TAG, "onCdnUrlLagInner")
        // The listener receives the previous lag's timestamp, not an interval: the first lag
        // reports 0, and a later one reports the elapsedRealtime value recorded at the previous
        // call.
        listener.onCdnUrlLag(lastCdnLagTime)
        lastCdnLagTime = SystemClock.elapsedRealtime()
    }

    private fun OnEvent(event: Int, param: String?) {
        val playerListener = listenerRef.get()
        playerListener ?: return
        // Event codes other than these four are ignored.
        when (event) {
            EVENT_MEDIA_CODEC -> {
                OnCallback(MEDIA_CODEC_INIT, param)
            }

            EVENT_NETWORK -> {
                OnCallback(NETWORK_RATE, param)
            }

            EVENT_CDN_URL_LAG -> {
                onCdnUrlLagInner(playerListener)
            }

            EVENT_CACHE_INFO -> {
                notifyCacheInfo(playerListener, param)
            }
        }
    }

    fun notifyCacheInfo(playerListener: PlayerListener, param: String?) {
        // A null payload returns before the progress update below.
        param ?: return

        val lagInfo = runCatching {
            val json = JSONObject(param)
            val lagTime = json.optLong("stuck_time")
            val preloadSize = json.optLong("preload_size")
            val totalCacheSize = json.optLong("total_cache_size")
            // Absent fields default to 0 via optLong.
            LagInfo(lagTime, preloadSize, totalCacheSize)
        }.getOrNull()

        if (lagInfo != null) {
            // Prefers the SPD url and falls back to the original file name.
            val cacheId = fileInfo?.spdUrl ?: fileInfo?.originFileName
            playerListener.onCacheInfo(
                cacheId, null, lagInfo.lagTime, lagInfo.preloadSize, lagInfo.totalCacheSize
            )
        }

        // Progress is reported even when the JSON failed to parse; this launch uses no instance
        // scope.
        launchCoroutine { playerListener.onProgress(getCurrentTime()) }
    }

    // Current position, or 0 while the player is idle
    fun getCurrentTime(): Long {
        return if (getPlayState() != 0) player.GetTime() else 0L
    }

    fun play(url: VideoUrl, rid: String?) {
        // Built synchronously so instanceId and fileInfo are ready before the coroutine runs;
        // hashCode of a null movieParams yields 0.
        movieParams = createMovieParams(url, rid)
        instanceId = movieParams.hashCode()
        fileInfo = movieParams?.filename?.let { SpdFileInfo(it) }

        launchCoroutine(scope) {
            // start_time is divided by 1000 below, e.g. 5000 becomes 5.
            val time = movieParams?.start_time ?: 0L

            val info = PlayerVideoInfo(
                rid, movieParams?.bitrate ?: url.bitrate, null,
                0, time / 1000L, 0
            ).apply {
                retry = 0
                playUrl = movieParams?.filename ?: url.video_url ?: url.url
            }

            val miniById = getMiniByRId(rid ?: "")
            info.spdUrl = getSpdUrl(
                info.playUrl!!, miniById?.width ?: 1920, miniById?.height ?: 1080, url.bitrate
            )

            // Replaces any earlier tag, so String-only consumers such as OnCallback see null
            // afterwards.
            tag = info

            logInfo(
                TAG, "($instanceId).play, rid: $rid, url: $url, playUrl: ${info.playUrl}" +
                        ", spdUrl: ${info.spdUrl}, seek: ${info.seek} movieId: ${movieParams?.movieId}"
            )

            // The movie params are applied before Reset and Start; volume is set to 0 and the
            // prepare event is logged just before Start.
            player.ClearTrialWatchingSec()
            movieParams?.let { player.SetMovieParams(it) }
            player.Reset()
            player.SetPlayAreaVisible(true)
            player.SetVisible(true, true, false)
            player.SetScaleType(MctoPlayerScaleType.ASPECT_RATIO)
            player.SetVolume(0L)
            player.SetNetworkChangeAsStuck(false)
            player.LogEvent(LogEventType.PREPARE, 0, null)
            player.Start()
        }
    }

    override fun OnAdCallback(type: Int, param: String?) {
        if (listenerRef.get() != null) {
            logVerbose(TAG, "($instanceId).OnAdCallback")
        }
    }

    override fun OnAdPrepared() {
        if (listenerRef.get() != null) {
            logVerbose(TAG, "($instanceId).OnAdPrepared")
        }
    }

    override fun OnError(error: MctoPlayerError?) {
        invokeSafely {
            val listener = listenerRef.get()
            if (error != null && listener != null) {
                val id = fileInfo?.spdUrl ?: fileInfo?.originFileName
                // Error code -238 also triggers the CDN lag report, launched as its own coroutine.
                if (error.what == -238) {
                    launchCoroutine { onCdnUrlLagInner(listener) }
                }

                logInfo(TAG, "($instanceId).OnError, url: $id, what: ${error.what}, text: ${error.text}")
                // Errors go to the listener through onCallback with type ERROR, not through
                // onError.
                listener.onCallback(ERROR, error.what, error.text, tag as? String)
            }
        }
    }

    override fun OnLiveStreamCallback(type: Int, param: String?) {
        if (listenerRef.get() != null) {
            logVerbose(TAG, "($instanceId).OnLiveStreamCallback")
        }
    }

    override fun OnMctoPlayerCallback(type: Int, param: String?) {
        invokeSafely { OnEvent(type, param) }
    }

    override fun OnNotifyStreamState(state: Int, oldSetting: MctoPlayerMovieSetting?, newSetting: MctoPlayerMovieSetting?) {
        if (listenerRef.get() != null) {
            logVerbose(TAG, "($instanceId).OnNotifyStreamState")
        }
    }

    override fun OnPlayerStateChanged(state: Int) {
        invokeSafely {
            val listener = listenerRef.get()
            if (state == STOPPED) {
                // Clears the params on STOPPED whether or not a listener is still attached.
                movieParams = null
            }

            if (listener != null) {
                val stateStr = PlayerState.getPlayerState(state)
                logInfo(TAG, "($instanceId).OnPlayerStateChanged, state: $stateStr")
                listener.onStateChanged(state)
            }
        }
    }

    override fun OnPrepared() {
        invokeSafely {
            val listener = listenerRef.get()
            if (listener != null) {
                logInfo(TAG, "($instanceId).OnPrepared")
                // Start is called and playing set only while a listener exists.
                player.Start()
                playing = true
                listener.onPrepared()
            }
        }
    }

    override fun OnSeekSuccess(seek: Long) {
        listenerRef.get()?.let {
            logVerbose(TAG, "($instanceId).OnSeekSuccess, seek: $seek")
            it.onSeekSuccess(seek)
        }
    }

    override fun OnSendPingback(type: Int, param: Long) {
        listenerRef.get()?.let {
            logVerbose(TAG, "($instanceId).OnSendPingback, type: $type, param: $param")
            it.onSendPingback(type, param)
        }
    }

    override fun OnShowSubtitle(subtitle: String?) {
        if (listenerRef.get() != null) {
            logVerbose(TAG, "($instanceId).OnShowSubtitle")
        }
    }

    override fun OnSnapShot(data: ByteArray?, width: Int, height: Int, format: Int) {
        data ?: return

        launchCoroutine(scope) {
            runSafe {
                // Convert the RGBA bytes into ARGB pixels
                val pixels = IntArray(width * height)
                for (pixelIndex in 0 until width * height) {
                    val dataIndex = pixelIndex * 4
                    // Byte 3 becomes alpha and bytes 0 to 2 become red, green and blue, e.g. bytes
                    // 12 34 56 FF give 0xFF123456; the masks drop sign extension from the signed
                    // bytes.
                    var element = data[dataIndex + 3].toInt() shl 24 and -0x1000000
                    element = element or (data[dataIndex + 0].toInt() shl 16 and 0x00FF0000)
                    element = element or (data[dataIndex + 1].toInt() shl 8 and 0x0000FF00)
                    element = element or (data[dataIndex + 2].toInt() shl 0 and 0x000000FF)
                    pixels[pixelIndex] = element
                }

                val bitmap: Bitmap? = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
                if (bitmap != null && !bitmap.isRecycled) {
                    logVerbose(TAG, "($instanceId).OnSnapShot")
                    val frameListener = listenerRef.get()
                    if (frameListener == null) {
                        // With no listener left, the bitmap is recycled here instead of being
                        // handed off.
                        runSafe { bitmap.recycle() }
                    } else {
                        frameListener.onSnapShot(bitmap, tag)
                    }
                }
            }
        }
    }

    override fun OnStart() {
        invokeSafely {
            val currentListener = listenerRef.get()
            if (currentListener != null) {
                logInfo(TAG, "($instanceId).OnStart")
                currentListener.onStart()
            }
        }
    }

    override fun OnSubtitleLanguageChanged(language: Int) {
        if (listenerRef.get() != null) {
            logVerbose(TAG, "($instanceId).OnSubtitleLanguageChanged")
        }
    }

    override fun OnTrialWatching(type: Int, start: Long, end: Long, info: String?) {
        if (listenerRef.get() != null) {
            logVerbose(TAG, "($instanceId).OnTrialWatching")
        }
    }

    override fun OnVideoSizeChanged(x: Int, y: Int, width: Int, height: Int) {
        listenerRef.get() ?: return
        logVerbose(TAG, "($instanceId).OnVideoSizeChanged, x: $x, y: $y, width: $width, height: $height")
    }

    override fun OnWaiting(isBuffering: Boolean) {
        invokeSafely {
            val listener = listenerRef.get()
            if (listener != null) {
                logInfo(TAG, "($instanceId).OnWaiting, isBuffering: $isBuffering")
                listener.onWaiting(isBuffering)
            }
        }
    }

    fun setScaleType(mode: Int) {
        launchCoroutine(scope) {
            tag = mode
        }
    }

    fun seekTo(time: Long) {
        launchCoroutine(scope) {
            tag = time
            SeekVideoCoroutine(this, this@PumaPlayerWrapper, time).run()
        }
    }

    private fun invokeSafely(block: () -> Unit) {
        // Any throwable from a callback is caught and only its message is logged, so it does not
        // escape the handler method.
        val throwable = runCatching { block() }.exceptionOrNull()
        if (throwable != null) {
            logInfo(TAG, "puma callback excepted: ${throwable.message}")
        }
    }

    fun notifyPlayerEvent(view: Any?, mode: Int) {
        launchCoroutine(scope) {
            tag = view
            if (playing) {
                // Replays OnStart and the current state to the listener, but only while the
                // playing flag is set.
                OnStart()
                val newState = player.GetState() and 0xFFFF
                OnPlayerStateChanged(newState)
            }
        }
    }

    fun stopWithCallback(callback: (() -> Boolean)? = null) {
        launchCoroutine(scope) {
            // Only stores the callback in tag; no player command is issued.
            tag = callback
        }
        playing = false
    }

    /**
     * This tag parameter shadows the field and is only logged.
     */
    private fun updatePlayerState(newState: Int, tag: Any?) {
        tryOrNull {
            val playerListener = listenerRef.get()

            if (playerListener != null) {
                val playerState = PlayerState.getPlayerState(newState)
                logInfo(TAG, "($instanceId).updatePlayerState, state: $playerState, tag: $tag")
                playerListener.onStateChanged(newState)
            }
        }
    }

    fun isPlaying(): Boolean {
        logVerbose(TAG, "($instanceId).isPlayingSync")
        val playState = getPlayState()
        // Returns true only for states 16 or 8.
        return 16 == playState || 8 == playState
    }

    fun start() {
        launchCoroutine(scope) {
            val state = getPlayState()
            // Resumes only from PAUSED, yet playing becomes true below regardless of state.
            if (state == PAUSED) {
                player.SetVisible(true, true, true)
                player.SetPlayAreaVisible(true)
                player.Start()
            }
        }
        playing = true
    }

    fun pause() {
        launchCoroutine(scope) {
            val currentState = getPlayState()
            // Stops, hides and puts the player to sleep unless it is already STOPPED or PAUSED.
            if (currentState != STOPPED && currentState != PAUSED) {
                player.Stop(false)
                player.SetPlayAreaVisible(false)
                player.SetVisible(false, true, false)
                player.Sleep()
            }
        }
        playing = false
    }

    fun stop() {
        launchCoroutine(scope) {
            val playState = getPlayState()
            // Reports the current state to the listener; no stop command is sent to the player.
            updatePlayerState(playState, "stop")
        }
        playing = false
    }

    fun prepare() {
        launchCoroutine(scope) {
            // Wakes the player before reading and reporting its state.
            player.Wakeup()
            val playState = getPlayState()
            updatePlayerState(playState, "prepare")
        }
    }

    fun release() {
        launchCoroutine(scope) {
            // The state is read before StopPreCache, and that earlier value is reported.
            val playState = getPlayState()
            player.StopPreCache()
            updatePlayerState(playState, "release")
        }
        playing = false
    }

    fun close() {
        launchCoroutine(scope) {
            player.UninitPlayer()
        }
    }

    /**
     * Receives the forwarded events; this class never calls onError, onPause or onStop.
     */
    interface PlayerListener {
        fun onStart()

        fun onStateChanged(state: Int)

        fun onCallback(type: Int, code: Int, msg: String?, tag: String?)

        fun onError(business: Int, type: Int, details: String?, extendInfo: String?)

        fun onSendPingback(type: Int, param: Long)

        /**
         * Receives the previous lag's elapsedRealtime timestamp, 0 the first time.
         */
        fun onCdnUrlLag(fromLast: Long)

        fun onSnapShot(bitmap: Bitmap, tag: Any?)

        /**
         * This class always passes null for vid.
         */
        fun onCacheInfo(id: String?, vid: Int?, lag: Long?, downloaded: Long?, total: Long?)

        fun onProgress(currentTime: Long)

        fun onWaiting(buffering: Boolean)

        fun onPrepared()

        fun onSeekSuccess(time: Long)

        fun onPause()

        fun onStop()
    }
}
