/*
 * On a failed download, sets the panel's download bar to one pixel wide, if the bar is found, and
 * shows the download-failure toast when a context exists.
 */
package app.music.player

import android.support.constraint.ConstraintLayout
import app.eventbus.ViewIds
import app.passport.helper.showToast
import com.iqiyi.flag.R
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.downloadFail(panel: MusicDownloadListener) {
    panel.presenter.apply {
        view.findViewById<ConstraintLayout>(ViewIds.tv_use_music_download)?.apply {
            adapter.resizeItemView(this, 1)
        }
        context?.showToast(R.string.download_fail)
    }
}
