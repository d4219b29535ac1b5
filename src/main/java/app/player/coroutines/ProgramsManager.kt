/*
 * Tracks videos queued for preloading in named pools and relays the programs manager's callbacks.
 * pushFrontVideos and pushFrontVideo record each VideoUrl in a per-pool LruCache and hand its
 * movie params to programsManager.PushFront. When an entry leaves a cache, through eviction or
 * removePool, deleteVideo sends the matching Delete. OnProgramPlaying searches the pools for the
 * playing file and notifies the listener stored under that pool's id. The synchronized methods
 * guard the pool map with the object's monitor.
 */
package app.player.coroutines

import app.device.util2.runSafe

import android.support.v4.util.LruCache
import app.passport.helper.createMovieParams
import app.passport.helper.logInfo
import app.passport.helper.logVerbose
import com.norvabex.player.programsmanager.IMctoProgramsManager
import com.norvabex.player.programsmanager.IMctoProgramsManagerHandler
import org.json.JSONObject

private const val TAG = "PizzaProgramsManager"

object ProgramsManager : IMctoProgramsManagerHandler {
    /**
     * Gates only pushFrontVideos; callers of pushFrontVideo directly bypass this flag.
     */
    var enabled = false
    /**
     * Keyed by pool id; each cache maps a VideoUrl's url to the VideoUrl itself.
     */
    private val pools = HashMap<String, PoolLruCache>()
    private val playingListeners = HashMap<String, PlayingListener>()

    var programsManager: IMctoProgramsManager? = null

    /**
     * With maxSize 10 and sizeOf returning 1, each pool holds at most 10 entries, so the 11th
     * distinct url evicts the least recently used one. Every removal reaches entryRemoved, which
     * tells the programs manager to delete that video.
     */
    private class PoolLruCache : LruCache<String, VideoUrl>(10) {
        override fun entryRemoved(evicted: Boolean, key: String, oldValue: VideoUrl, newValue: VideoUrl?) {
            deleteVideo(oldValue)
        }

        override fun sizeOf(key: String, value: VideoUrl): Int {
            return 1
        }
    }

    fun interface PlayingListener {
        fun onPlaying(info: String)
    }

    override fun OnProgramDeleted(programId: String?) {
        try {
            logVerbose(TAG, "OnProgramDeleted $programId")
        } catch (e: Throwable) {
            logInfo(TAG, "puma callback excepted: ${e.message}")
        }
    }

    @Synchronized
    override fun OnProgramPlaying(playingInfo: String?) {
        val config = PlayerContext.config

        // Only runs when the debugPlayer config flag is on, and ignores null or empty payloads.
        if (!config.debugPlayer || playingInfo.isNullOrEmpty()) {
            return
        }

        runSafe {
            val info = JSONObject(playingInfo)
            // The outer "filename" holds a JSON string whose own "filename" is the cache key, e.g.
            // {"filename":"{\"filename\":\"u\"}"} yields "u".
            val str = JSONObject(info.optString("filename")).optString("filename")

            for (entry in pools.entries) {
                entry.value[str] ?: continue
                logVerbose(TAG, "[${entry.key}].onPlaying $playingInfo")

                playingListeners[entry.key]?.onPlaying(playingInfo)
                // Stops after the first pool that holds the file, so at most one listener is told.
                break
            }
        }
    }

    override fun OnProgramPreloaded(programId: String?) {
        logVerbose(TAG, "OnProgramPreloaded $programId")
    }

    override fun OnProgramPushed(programId: String?) {
        logVerbose(TAG, "OnProgramPushed $programId")
    }

    @Synchronized
    fun removePool(poolId: String) {
        playingListeners.remove(poolId)
        // trimToSize(-1) evicts every remaining entry, so deleteVideo runs for each video the pool
        // held.
        pools.remove(poolId)?.trimToSize(-1)
    }

    @Synchronized
    fun findVideoByUrl(oriUrl: String): VideoUrl? {
        // Returns the first pool's match; HashMap iteration order decides which one when several
        // pools hold the url, and the lookup marks that entry recently used.
        for (entry in pools.entries) {
            val item = entry.value[oriUrl]
            item ?: continue
            return item
        }

        return null
    }

    fun deleteVideo(videoUrl: VideoUrl, resId: String? = null) {
        logVerbose(TAG, "delete $videoUrl")

        val movieParam = createMovieParams(videoUrl, resId)
        programsManager?.Delete(movieParam)
    }

    @Synchronized
    fun pushFrontVideo(poolId: String, videoUrl: VideoUrl, resId: String?) {
        if (videoUrl.url.isEmpty() && videoUrl.cdnUrl.isNullOrBlank() && resId.isNullOrEmpty()) {
            return
        }

        logVerbose(TAG, "pushFront poolId: $poolId, videoUrl: $videoUrl")

        val lruCache = pools.getOrPut(poolId) { PoolLruCache() }

        val url = videoUrl.url
        // An already cached url keeps its existing VideoUrl, but PushFront below is still sent
        // each time.
        if (lruCache[url] == null) {
            lruCache.put(url, videoUrl)
        }

        val movieParam = createMovieParams(videoUrl, resId)
        programsManager?.PushFront(movieParam)
    }

    fun pushFrontVideos(poolId: String, videoUrls: List<VideoUrl>) {
        // Does nothing unless the manager is enabled.
        if (!enabled || videoUrls.isEmpty()) {
            return
        }

        // Pushed in reverse so the first URL ends up at the front
        for (i in (videoUrls.size - 1).downTo(0)) {
            val videoUrl = videoUrls[i]
            pushFrontVideo(poolId, videoUrl, null)
        }
    }
}
