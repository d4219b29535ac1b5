package app.gallery.preview

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import app.eventbus.ViewIds

class SelectedScrollListener(val fragment: SelectedPreviewFragment) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(view: RecyclerView, newState: Int) {
        // Runs once scrolling settles and isAdded holds. The first visible page becomes
        // selectedPosition, and every icon row is rebound after the change.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (fragment.isAdded) {
                val recyclerView = fragment.view!!.findViewById<RecyclerView>(ViewIds.rv_selected_images)
                val targetPos = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                fragment.updatePreview(targetPos)
                SelectedPreviewFragment.selectedPosition = targetPos
                fragment.iconAdapter?.notifyDataSetChanged()
            }
        }
    }
}
