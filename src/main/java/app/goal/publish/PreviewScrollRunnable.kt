/*
 * Does the same index sync as a runnable: it reads the first visible position of the preview
 * pictures list through arg's activity, stores it as currentIndex, then refreshes the picture
 * number from it.
 */
package app.goal.publish

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import app.eventbus.ViewIds
import com.iqiyi.flag.publish.MediaPreviewActivity

class PreviewScrollRunnable(private val arg: PreviewIndexObserver<*>) : Runnable {
    override fun run() {
        val recyclerView = arg.activity.findViewById<RecyclerView>(ViewIds.rv_preview_pictures)
        (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
            .also {
                arg.activity.currentIndex = it
            }
        arg.activity.updatePicNum(arg.activity.currentIndex)
    }
}
