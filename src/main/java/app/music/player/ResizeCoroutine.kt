/*
 * Sets the panel's download bar width in proportion to the download percentage, out of a full
 * width of 120 times the px1 dimension.
 */
package app.music.player

import android.support.constraint.ConstraintLayout
import app.eventbus.ViewIds
import com.iqiyi.flag.R
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.resizeItem(panel: MusicDownloadListener, progress: Int) {
    panel.presenter.apply {
        val dp120 = 120
        val fProgress = progress.toFloat()
        val context = view.context
        // The download bar grows with the progress percentage
        val originalWidth = context.resources.getDimension(R.dimen.px1) * dp120 * fProgress / 100F
        // With px1 at 2.0 and progress 50, the width is 2 × 120 × 50 / 100 = 120 pixels, and toInt
        // drops any fraction.
        view.findViewById<ConstraintLayout>(ViewIds.tv_use_music_download)
            ?.apply { adapter.resizeItemView(this, originalWidth.toInt()) }
    }
}
