/*
 * Plays one MusicPlayItem on the activity's shared MusicPlayer. It releases any previous playback,
 * builds a fresh MediaPlayer for the item's audio URL, wires up the player's listeners and
 * prepares it synchronously. Nothing happens if the activity has no player.
 */
package app.music.player

import android.media.MediaPlayer
import android.net.Uri
import com.iqiyi.flag.media.music.MusicCategoryActivity

class PlayMusicCoroutine(
    private val playItem: MusicPlayViewModel.MusicPlayItem,
    private val request: CategoryStateObserver<*>
) {
    fun run() {
        val player = MusicCategoryActivity.getMusicPlayer(request.activity)
        if (player != null) {
            val uri = Uri.parse(playItem.music.audioUrl)
            player.apply {
                release()
                position = 0
                mediaPlayer = MediaPlayer()
                try {
                    // 3 = AudioManager.STREAM_MUSIC
                    mediaPlayer?.setAudioStreamType(3)
                    // The context for the data source comes from MusicPlayer's activity reference,
                    // not from request.activity.
                    mediaPlayer?.setDataSource(MusicPlayer.activityRef?.get(), uri)
                    mediaPlayer?.setOnPreparedListener(onPreparedListener)
                    mediaPlayer?.setOnCompletionListener(onCompletionListener)
                    mediaPlayer?.setOnErrorListener(onErrorListener)
                    // The state is set to PREPARING before the blocking prepare() call, so a
                    // failure there replaces it with ERROR.
                    setState(MusicPlayer.PlayerState.STATE_PREPARING)
                    mediaPlayer?.prepare()
                } catch (e: Exception) {
                    // Any setup failure releases the half-built player and clears it, so no stale
                    // instance stays on the MusicPlayer.
                    mediaPlayer?.release()
                    mediaPlayer = null
                    setState(MusicPlayer.PlayerState.STATE_ERROR)
                }
            }
        }
    }
}
