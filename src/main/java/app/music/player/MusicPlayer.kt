/*
 * Wraps an Android MediaPlayer, tracks its PlayerState and holds listener objects built around
 * this instance. Callers reach it through the companion: getInstance adds a lifecycle observer to
 * the given activity, keeps a weak reference to that activity and returns the shared instance.
 * Every state change goes through setState, which posts an EventBus event for the prepared, pause,
 * complete and error states. release stops playback if needed, frees the player and nulls the
 * field, so a new MediaPlayer must be assigned before further use.
 */
package app.music.player

import android.media.MediaPlayer
import android.support.v7.app.AppCompatActivity
import app.passport.helper.launchDefault
import com.iqiyi.flag.media.music.MusicCategoryActivity
import com.iqiyi.flag.media.music.MusicPlayerLifecycleObserver
import event.dispatch.EventBus
import java.lang.ref.WeakReference

class MusicPlayer {
    var mediaPlayer: MediaPlayer? = null
    @set:JvmName("storeState")
    var state: PlayerState? = null
    var sourcePath: String? = null //播放的音频路径
    var position: Int = 0
    var ready: Boolean = false
    var pendingSeekPosition: Int = 0
    var cachedInstance: MusicPlayer? = null

    //状态监听
    var stateListener: PlayerStateListener? = null

    /**
     * Each callback object is built with this player passed in, so the callbacks can reach it.
     */
    var onPreparedListener: MediaPlayer.OnPreparedListener = PlayerPreparedListener(this)

    var onCompletionListener: MediaPlayer.OnCompletionListener = PlayerCompletionListener(this)

    var onErrorListener: MediaPlayer.OnErrorListener = PlayerErrorListener(this)

    /**
     * Returns false when no MediaPlayer is assigned, so callers need no null check.
     */
    fun isPlaying(): Boolean {
        mediaPlayer?.run {
            return isPlaying
        }
        return false
    }

    /**
     * Pausing is done and reported only while the player is actually playing. Otherwise nothing
     * changes.
     */
    fun pause() {
        if (mediaPlayer?.isPlaying == true) {
            mediaPlayer?.pause()
            setState(PlayerState.STATE_PAUSE)
        }
    }

    /**
     * stop() is called only while playing. release() and the null reset happen either way, so
     * isPlaying() is false afterwards.
     */
    fun release() {
        if (isPlaying()) {
            mediaPlayer?.stop()
        }
        mediaPlayer?.release()
        mediaPlayer = null
    }

    // Stores the state and posts it, with the category page's current item, as a numeric state code
    fun setState(playerState: PlayerState) {
        this.state = playerState
        val listener = stateListener
        if (listener != null) {
            // Only four states map to codes 1 to 4. Preparing and play return here without
            // posting, although the state field above is already updated.
            val stateCode = when (playerState) {
                PlayerState.STATE_PREPARED -> 1
                PlayerState.STATE_PAUSE -> 2
                PlayerState.STATE_COMPLETE -> 3
                PlayerState.STATE_ERROR -> {
                    launchDefault { }
                    4
                }
                else -> return
            }
            // The listener must be a CategoryActivityListener. Any other implementation throws at
            // this cast.
            EventBus.getDefault().post(MusicPlayViewModel.PlayQueueEntry(
                    MusicCategoryActivity.getViewControllerOf((listener as CategoryActivityListener).activity).currentItem, stateCode))
        }
    }

    //播放状态
    enum class PlayerState {
        STATE_PREPARING,
        STATE_PREPARED,
        STATE_PLAY,
        STATE_PAUSE,
        STATE_ERROR,
        STATE_COMPLETE
    }

    interface PlayerStateListener

    companion object {
        var instance: MusicPlayer? = MusicPlayer().cachedInstance ?: MusicPlayer()
        val nullInstance: MusicPlayer? = null
        var activityRef: WeakReference<AppCompatActivity>? = null
        var firstInit = true

        /** True while the music screen is between ON_RESUME and ON_PAUSE. */
        var initialized = false

        /**
         * Every call adds another MusicPlayerLifecycleObserver to the activity's lifecycle.
         * instance!! throws if instance has been set to null.
         */
        fun getInstance(act: AppCompatActivity): MusicPlayer {
            val reference = WeakReference(act)
            (reference.get() as AppCompatActivity).apply {
                lifecycle.addObserver(MusicPlayerLifecycleObserver())
            }
            activityRef = reference

            return instance!!
        }
    }

}
