/*
 * Drag-to-reorder for the icon strip of SelectedPreviewFragment, with swiping turned off. When a
 * drag starts, the cover margins are set to zero and the dragged holder is kept in
 * fragment.currentHolder. When the drag goes back to idle, the px8 margins come back on that
 * holder and the field is cleared. Each step of the move notifies both iconAdapter and
 * previewAdapter and swaps the matching entries of fragment.selectedItems, so the large preview
 * pages are reordered along with the icons.
 */
package app.gallery.preview

import android.support.v7.widget.helper.ItemTouchHelper
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import app.eventbus.ViewIds
import com.iqiyi.flag.R
import com.iqiyi.flag.app.view.RoundImageView
import java.util.Collections

class SelectedItemTouchCallback(val fragment: SelectedPreviewFragment) : ItemTouchHelper.Callback() {

    /**
     * The idle call arrives with a null holder, so the holder from the drag call is kept on the
     * fragment to carry it across the two calls.
     */
    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        viewHolder?.let {
            ItemTouchHelper.Callback.getDefaultUIUtil().onSelected(viewHolder.itemView)
        }
        if (viewHolder != null) {
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                // The cover fills the item while dragged; the idle branch below undoes this.
                viewHolder.itemView.findViewById<RoundImageView>(ViewIds.iv_image_cover).let {
                    (it.layoutParams as ConstraintLayout.LayoutParams).let { layout ->
                        layout.marginStart = 0
                        layout.marginEnd = 0
                        layout.topMargin = 0
                        layout.bottomMargin = 0
                        it.layoutParams = layout
                    }
                }
            }
            // Any non-null holder is stored, whatever the action state.
            fragment.currentHolder = viewHolder
        }
        if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
            // If no drag stored a holder, let does nothing and only the clearing runs.
            fragment.currentHolder?.let {
                it.itemView.findViewById<RoundImageView>(ViewIds.iv_image_cover).let { cover ->
                    (cover.layoutParams as ConstraintLayout.LayoutParams).let { layout ->
                        val marginPx = it.itemView.context.resources.getDimension(R.dimen.px8).toInt()
                        layout.marginStart = marginPx
                        layout.marginEnd = marginPx
                        layout.topMargin = marginPx
                        layout.bottomMargin = marginPx
                        cover.layoutParams = layout
                    }
                }
            }
            // Clearing the field keeps a later idle call from restoring a holder that is no longer
            // being dragged.
            fragment.currentHolder = null
        }
    }

    /**
     * Left empty because the swipe flags are zero.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // drag flags 12 = left | right, no swipe
        return ItemTouchHelper.Callback.makeMovementFlags(
            12,
            0
        )
    }

    /**
     * For example, dragging icon 1 over icon 2 notifies both adapters of 1→2 and swaps
     * selectedItems[1] and [2]; returning true accepts the move.
     */
    override fun onMove(
        recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        fragment.iconAdapter?.notifyItemMoved(
            viewHolder.adapterPosition,
            target.adapterPosition
        )

        fragment.previewAdapter?.notifyItemMoved(
            viewHolder.adapterPosition,
            target.adapterPosition
        )
        // selectedItems is the list both adapters were built over in onViewCreated.
        Collections.swap(fragment.selectedItems, viewHolder.adapterPosition, target.adapterPosition)
        return true
    }
}
