/*
 * When the preview pictures list stops scrolling, the first visible item position becomes the
 * activity's current index and the shown picture number is refreshed; other scroll states are
 * ignored.
 */
package app.goal.publish

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import app.eventbus.ViewIds
import com.iqiyi.flag.publish.MediaPreviewActivity

class PreviewScrollListener(private val activity: MediaPreviewActivity) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when (newState) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                val recyclerView =
                    activity.findViewById<RecyclerView>(ViewIds.rv_preview_pictures)
                (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                    .also {
                        // Set before updatePicNum, which is passed this field; with no item
                        // visible the position is -1 and is stored as is.
                        activity.currentIndex = it
                    }
                activity.updatePicNum(activity.currentIndex)
            }
        }
    }
}
