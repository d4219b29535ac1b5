package app.gallery.preview

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import app.eventbus.ViewIds

class GalleryScrollListener(val fragment: GalleryPreviewFragment) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(view: RecyclerView, newState: Int) {
        // Runs only once scrolling has settled and fragment.isAdded holds. The first visible item then
        // becomes both the selected index and the source for the select icon.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (fragment.isAdded) {
                val recyclerView = fragment.view!!.findViewById<RecyclerView>(ViewIds.rv_gallery_images)
                // Can be RecyclerView.NO_POSITION (-1) when no item is visible.
                val targetPos = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                GalleryPreviewFragment.updateSelectIcon(fragment, targetPos)
                GalleryPreviewFragment.selectedIndex = targetPos
            }
        }
    }
}
