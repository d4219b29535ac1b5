/*
 * Drag-to-reorder for the image strip of SelectedImageListFragment, with swiping turned off. When
 * a drag starts, the delete icon is hidden, the cover image's margins are set to zero, and the
 * dragged holder is stored in controller.scrollListener. When the drag goes back to idle, that
 * stored holder gets its icon and px8 margins back and the field is cleared. Each step of the move
 * tells the adapter, swaps two entries of the view model's selectedPositions, refreshes the
 * selected items and posts the (from, to) pair to previewEvents.
 */
package app.gallery.preview

import android.support.v7.widget.helper.ItemTouchHelper
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import app.eventbus.ViewIds
import app.passport.helper.setVisible
import com.iqiyi.flag.R
import com.iqiyi.flag.app.view.RoundImageView
import java.util.Collections

class PreviewItemTouchCallback(val controller: SelectedImageListFragment) : ItemTouchHelper.Callback() {

    /**
     * ItemTouchHelper calls this with the holder and ACTION_STATE_DRAG when a drag begins, and
     * with a null holder and ACTION_STATE_IDLE when it ends, so the idle branch has to use the
     * holder stored earlier.
     */
    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        viewHolder?.let {
            ItemTouchHelper.Callback.getDefaultUIUtil().onSelected(viewHolder.itemView)
        }
        if (viewHolder != null) {
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                val imageSelect = viewHolder.itemView.findViewById<ImageView>(ViewIds.iv_del_pic)
                imageSelect.setVisible(false)
                // With zero margins the cover fills the whole item while it is dragged; the idle
                // branch below puts the margins back.
                viewHolder.itemView.findViewById<RoundImageView>(ViewIds.iv_image_cover).let {
                    (it.layoutParams as ConstraintLayout.LayoutParams).let { layout ->
                        layout.marginStart = 0
                        layout.marginEnd = 0
                        layout.topMargin = 0
                        layout.bottomMargin = 0
                        // Assigning layoutParams again makes the view request a new layout;
                        // changing the fields alone would not redraw it.
                        it.layoutParams = layout
                    }
                }
            }
            controller.scrollListener = viewHolder
        }
        // If no holder was stored, let does nothing and only the clearing runs.
        if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
            controller.scrollListener?.let {
                it.itemView.findViewById<ImageView>(ViewIds.iv_del_pic).setVisible(true)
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
            // Clearing the field means a later idle call with no drag in between has nothing to
            // restore.
            controller.scrollListener = null
        }
    }

    /**
     * Left empty because the swipe flags given below are zero.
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
     * Positions are read before notifyItemMoved. For example, dragging the item at 2 over the one
     * at 3 tells the adapter 2→3, swaps selectedPositions[2] and [3], and posts (2, 3). Returning
     * true tells ItemTouchHelper that the move was taken.
     */
    override fun onMove(
        recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        val fromPos = viewHolder.adapterPosition
        val targetPos = target.adapterPosition
        controller.adapter?.notifyItemMoved(fromPos, targetPos)
        controller.viewModel?.apply {
            Collections.swap(selectedPositions, fromPos, targetPos)
            refreshSelectedItems()
            previewEvents.value = Pair(fromPos, targetPos)
        }
        return true
    }
}
