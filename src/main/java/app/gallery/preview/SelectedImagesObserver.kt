/*
 * Refreshes the selected-image list whenever the observed data changes. When the change carries a
 * true flag, it also scrolls the list to its last selected item.
 */
package app.gallery.preview

import android.arch.lifecycle.Observer
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import app.eventbus.ViewIds

internal class SelectedImagesObserver<T>(
    private val viewModel: LocalMediaSelectViewModel,
    private val fragment: SelectedImageListFragment
) : Observer<T> {
    override fun onChanged(t: T?) {
        // The value must be a Pair whose second element is a Boolean, or the casts below fail.
        val data = t as Pair<*, *>?
        fragment.adapter?.notifyDataSetChanged()
        if (data != null && data.second as Boolean) {
            fragment.view!!.findViewById<RecyclerView>(ViewIds.rv_selected_images)
                .let {
                    (it.layoutManager as LinearLayoutManager).scrollToPosition(viewModel.selectedItems.size - 1)
                }
        }
    }
}
