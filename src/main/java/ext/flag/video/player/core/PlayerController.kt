package ext.flag.video.player.core

import android.graphics.Bitmap
import app.player.coroutines.PlayerVideoInfo
import app.player.coroutines.PumaPlayerWrapper
import app.player.coroutines.VideoUrl
import java.lang.ref.WeakReference
import kotlin.coroutines.CoroutineContext

/** Width and height of the playing video. */
data class VideoSize(val width: Int, val height: Int)

/**
 * Player of the full-screen screen. It drives a [PumaPlayerWrapper] and hands the wrapper's
 * callbacks to a [Listener] whose names stay clear of the Activity lifecycle (onStart, onPause,
 * onStop), so an activity can be the listener.
 */
class PlayerController(listenerRef: WeakReference<Listener>) {

    interface Listener {
        /** The video is prepared; the listener may ask for its size with setVideoInfoReceiver. */
        fun onVideoInfoRequested()
        fun onTimeChanged(progress: Long)
        fun onSeekComplete(videoId: Long)
        fun onMovieStart()
        fun onBitmapLoaded(bitmap: Bitmap, imageView: Any?)
        fun onPlayEnded()
        fun onNetworkLag(lagSince: Long)
        fun onPlayError(biz: Int, type: Int, details: String?, extendInfo: String?)
        fun onPrepared()
        fun onPlayerStateChanged(state: Int)
        fun onBufferingChanged(isBuffering: Boolean)
        fun onProgressUpdate(progress: Int, total: Long)
        fun onPlayerInfo(downloadSpeed: String?, beforePlayDuration: Int?, videoTotalTime: Long?, currentPlayPosition: Long?, playerTime: Long?)
    }

    private class Callbacks(private val listenerRef: WeakReference<Listener>) : PumaPlayerWrapper.PlayerListener {
        override fun onStart() { listenerRef.get()?.onMovieStart() }
        override fun onStateChanged(state: Int) { listenerRef.get()?.onPlayerStateChanged(state) }
        override fun onCallback(type: Int, code: Int, msg: String?, tag: String?) {}
        override fun onError(business: Int, type: Int, details: String?, extendInfo: String?) {
            listenerRef.get()?.onPlayError(business, type, details, extendInfo)
        }
        override fun onSendPingback(type: Int, param: Long) { listenerRef.get()?.onProgressUpdate(type, param) }
        override fun onCdnUrlLag(fromLast: Long) { listenerRef.get()?.onNetworkLag(fromLast) }
        override fun onSnapShot(bitmap: Bitmap, tag: Any?) { listenerRef.get()?.onBitmapLoaded(bitmap, tag) }
        override fun onCacheInfo(id: String?, vid: Int?, lag: Long?, downloaded: Long?, total: Long?) {
            listenerRef.get()?.onPlayerInfo(id, vid, lag, downloaded, total)
        }
        override fun onProgress(currentTime: Long) { listenerRef.get()?.onTimeChanged(currentTime) }
        override fun onWaiting(buffering: Boolean) { listenerRef.get()?.onBufferingChanged(buffering) }
        override fun onPrepared() {
            listenerRef.get()?.onVideoInfoRequested()
            listenerRef.get()?.onPrepared()
        }
        override fun onSeekSuccess(time: Long) { listenerRef.get()?.onSeekComplete(time) }
        override fun onPause() {}
        override fun onStop() { listenerRef.get()?.onPlayEnded() }
    }

    // The wrapper holds its listener and receivers weakly, so they are kept here.
    private val callbacks = Callbacks(listenerRef)
    private val wrapper = PumaPlayerWrapper(WeakReference<PumaPlayerWrapper.PlayerListener>(callbacks))
    private var videoInfoForwarder: ((PlayerVideoInfo) -> Any?)? = null

    val scope: CoroutineContext
        get() = wrapper.scope

    val playing: Boolean
        get() = wrapper.isPlaying()

    fun play(url: VideoUrl, rid: String?) = wrapper.play(url, rid)

    /** Starts playback at [position] ms. */
    fun start(position: Long) {
        wrapper.seekTo(position)
        wrapper.start()
    }

    fun resume() = wrapper.start()

    fun pause() = wrapper.pause()

    fun stop() = wrapper.stop()

    fun release() = wrapper.release()

    fun seekTo(position: Long) = wrapper.seekTo(position)

    fun notifyPlayerEvent(view: Any?, mode: Int) = wrapper.notifyPlayerEvent(view, mode)

    fun setTimeReceiver(receiver: WeakReference<(Long) -> Unit>) = wrapper.setTimeReceiver(receiver)

    fun setVideoInfoReceiver(receiver: WeakReference<(VideoSize) -> Any>) {
        val forwarder: (PlayerVideoInfo) -> Any? = { info -> receiver.get()?.invoke(VideoSize(info.width, info.height)) }
        videoInfoForwarder = forwarder
        wrapper.setVideoInfoReceiver(WeakReference(forwarder))
    }

    /** The surface is gone: playback pauses until [resumeRender]. */
    fun suspendRender() = wrapper.pause()

    /** A new surface was handed over with notifyPlayerEvent: the player wakes and plays on. */
    fun resumeRender() {
        wrapper.prepare()
        wrapper.start()
    }
}
