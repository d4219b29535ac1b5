/*
 * Shows the music play-failure toast on the host's activity, with no other effect.
 */
package app.music.player

import app.passport.helper.showToast
import com.iqiyi.flag.R
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.playFail(host: CategoryActivityListener) {
    host.activity.showToast(R.string.music_play_fail)
}
