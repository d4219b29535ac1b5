/*
 * Fills a task row's participant area from the task at the given position with up to three avatars
 * and its check count, then shows the group and relayouts the views.
 */
package app.dailytask

import android.support.constraint.Group
import android.support.v7.widget.CardView
import android.widget.TextView
import app.common.util.scaleText
import app.flag.misc.ImageUrlUtil
import app.passport.helper.setVisibleOrGone
import com.iqiyi.flag.R
import com.iqiyi.flag.app.view.MultiAvatarView
import com.iqiyi.flag.data.model.Task

internal fun DailyTaskAdapter2.TaskViewHolder.updateParticipants(datas: List<Task>, position: Int) {
    with(itemView) {
        // Icons are scaled to 300x300, and a missing icon becomes an empty string so the avatar
        // count stays the same.
        findViewById<MultiAvatarView>(R.id.mav_participants).urlList = datas[position].users?.take(3)?.map { it.icon?.scaleText(ImageUrlUtil.ImageSize.W300_H300) ?: "" } ?: emptyList()
        findViewById<TextView>(R.id.tv_participant_count).text = "${datas[position].checkCount}"
        findViewById<Group>(R.id.gp_participants).setVisibleOrGone(true)
        // Both views are remeasured after the avatar list changes.
        findViewById<MultiAvatarView>(R.id.mav_participants).requestLayout()
        findViewById<CardView>(R.id.cv_participants).requestLayout()
    }
}
