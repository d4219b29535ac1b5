/*
 * Handles clicks in the selected-images preview, with page choosing the action and fragment cast
 * to SelectedPreviewFragment. The static SelectedPreviewFragment.selectedPosition is shared state
 * that the toggle writes first and then uses as its index.
 */
package unnamed

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.example.flag.R
import app.gallery.preview.SelectedPreviewFragment

class ImageSelectClickListener(
    val page: Int,
    val fragment: Any
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (page) {
            0 -> {
                // Flips the selected flag of the first visible image and refreshes its icon
                val f = fragment as SelectedPreviewFragment
                val recyclerView = f.view!!.findViewById<RecyclerView>(R.id.rv_selected_images)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                // The following steps read the position from this shared field, not from a local
                // value.
                SelectedPreviewFragment.selectedPosition = layoutManager.findFirstVisibleItemPosition()

                val oldV = f.selectedItems[SelectedPreviewFragment.selectedPosition].second
                // Pair is immutable, so a new pair keeps the first value and flips the flag. For
                // example, (img, true) becomes (img, false).
                f.selectedItems[SelectedPreviewFragment.selectedPosition] =
                    Pair(f.selectedItems[SelectedPreviewFragment.selectedPosition].first, !oldV)
                f.updatePreview(SelectedPreviewFragment.selectedPosition)
                // The preview is redrawn before the icon row is refreshed at the same position.
                f.iconAdapter?.notifyItemChanged(SelectedPreviewFragment.selectedPosition)
            }
            1 -> {
                val f = fragment as SelectedPreviewFragment
                // Posts -1 to the view model's progress events; nothing is posted when viewModel
                // or progressEvents is null.
                f.viewModel?.progressEvents?.postValue(-1)
            }
            else -> throw NullPointerException()
        }
    }
}
