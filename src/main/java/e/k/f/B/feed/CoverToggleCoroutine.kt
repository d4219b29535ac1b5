/*
 * Shows the feed item's video cover unless position equals the holder's lastIndex, in which case
 * the cover is hidden.
 */
package e.k.f.B.feed

import android.widget.ImageView
import app.device.util2.AppLog
import app.eventbus.ViewIds
import app.passport.helper.setVisible
import kotlinx.coroutines.CoroutineScope

/**
 * 根据播放序号来更新封面隐藏或显示.
 */
internal fun CoroutineScope.coverToggle(holder: DanmakuViewHolder, position: Int) = if (position != holder.lastIndex) {
    // For example, with lastIndex 3, position 5 shows the cover and position 3 hides it.
    AppLog.debug(javaClass, "${holder.lastIndex}.onPlayStart show video cover")
    holder.itemView.findViewById<ImageView>(ViewIds.iv_player_video_cover).setVisible(true)
} else {
    AppLog.debug(javaClass, "${holder.lastIndex}.onPlayStart hide video cover")
    holder.itemView.findViewById<ImageView>(ViewIds.iv_player_video_cover).setVisible(false)
}
