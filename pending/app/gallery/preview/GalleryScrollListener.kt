package app.gallery.preview

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import app.eventbus.ViewIds

class GalleryScrollListener(val fragment: GalleryPreviewFragment) : RecyclerView.l() {
    override fun a(view: RecyclerView, newState: Int) {
        // Runs only once scrolling has settled and fragment.X() holds. The first visible item then
        // becomes both the selected index and the source for the select icon.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (fragment.X()) {
                val recyclerView = fragment.requireView().findViewById<RecyclerView>(ViewIds.rv_gallery_images)
                // Can be RecyclerView.NO_POSITION (-1) when no item is visible.
                val targetPos = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                fragment.updateSelectIcon(targetPos)
                GalleryPreviewFragment.selectedIndex = targetPos
            }
        }
    }
}
