package app.player.coroutines

import org.json.JSONObject

// Play states, as PumaPlayer.GetState() reports them in its low 16 bits.
const val IDLE = 0
const val INITIALIZED = 1
const val PREPARING = 2
const val PREPARED = 4
const val WAITING = 8
const val PLAYING = 16
const val PAUSED = 32
const val STOPPED = 64

// Callback types handed to PumaPlayerWrapper.PlayerListener.onCallback.
const val ERROR = 0
const val MEDIA_CODEC_INIT = 1
const val NETWORK_RATE = 2

// Event types of IMctoPlayerHandler.OnMctoPlayerCallback that PumaPlayerWrapper handles.
const val EVENT_MEDIA_CODEC = 1
const val EVENT_NETWORK = 2
const val EVENT_CDN_URL_LAG = 3
const val EVENT_CACHE_INFO = 4

object PlayerState {
    /** The state's name for the logs, e.g. 16 gives "PLAYING"; an unknown value gives its number. */
    @JvmStatic
    fun getPlayerState(state: Int): String = when (state) {
        IDLE -> "IDLE"
        INITIALIZED -> "INITIALIZED"
        PREPARING -> "PREPARING"
        PREPARED -> "PREPARED"
        WAITING -> "WAITING"
        PLAYING -> "PLAYING"
        PAUSED -> "PAUSED"
        STOPPED -> "STOPPED"
        else -> state.toString()
    }
}

/** Scale types for PumaPlayer.SetScaleType. */
object MctoPlayerScaleType {
    const val ASPECT_RATIO = 0
    const val FILL = 1
}

/** Event types for PumaPlayer.LogEvent. */
object LogEventType {
    const val PREPARE = 0
}

/** The known size of the resource [rid]; no size table is kept, so callers use their defaults. */
fun getMiniByRId(rid: String): PlayerVideoInfo? = null

/**
 * The spd url to fetch for [playUrl]: a JSON filename names it in spd_urls[0].l; a plain url is
 * fetched as it is. The size and bit rate don't change the address here.
 */
fun getSpdUrl(playUrl: String, width: Int, height: Int, bitrate: Int): String? {
    if (!playUrl.startsWith("{")) return playUrl
    return runCatching {
        JSONObject(playUrl).optJSONArray("spd_urls")?.optJSONObject(0)?.optString("l")
    }.getOrNull()
}
