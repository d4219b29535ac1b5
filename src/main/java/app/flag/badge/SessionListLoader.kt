package app.flag.badge

import android.support.v4.app.Fragment
import com.iqiyi.flag.message.MessageNoticeActivity
import com.iqiyi.flag.message.MessageOperationalActivity

/**
 * Opens a message list from the message tab and marks its type read.
 */
class SessionListLoader(private val presenter: UnreadBadgePresenter) {

    /**
     * Type 99 opens the system broadcast list, every other type the notice list of that type. The
     * server is told only when [counts] holds unread messages of the type.
     */
    suspend fun onNoticeClick(fragment: Fragment, type: Int, counts: Map<Int, Int>?) {
        if (type == 99) {
            MessageOperationalActivity.startFromFragment(fragment)
        } else {
            MessageNoticeActivity.startFromFragment(fragment, type)
        }
        if ((counts?.get(type) ?: 0) > 0) {
            presenter.markRead(type)
        }
    }
}
