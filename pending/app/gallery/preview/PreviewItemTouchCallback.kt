package app.gallery.preview

import a.b.j.i.a.h
import a.b.j.i.a.k
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import app.eventbus.ViewIds
import app.passport.helper.setVisible
import com.iqiyi.flag.R
import com.iqiyi.flag.app.view.RoundImageView
import java.util.Collections

/**
 * Drag-to-reorder for the selected-image list. The holder being handled is kept in
 * controller.scrollListener so the idle branch can restore it after the drop.
 */
class PreviewItemTouchCallback(val controller: SelectedImageListFragment) :
    h.a() {

    override fun a(viewHolder: RecyclerView.v?, actionState: Int) {
        viewHolder?.let {
            k.a.b(viewHolder.b)
        }
        if (viewHolder != null) {
            if (actionState == h.ACTION_STATE_DRAG) {
                // While dragging, the delete icon is hidden and the cover's margins drop to 0, so
                // the cover fills the whole item.
                val imageSelect = viewHolder.b.findViewById<ImageView>(ViewIds.iv_del_pic)
                imageSelect.setVisible(false)
                viewHolder.b.findViewById<RoundImageView>(ViewIds.iv_image_cover).let {
                    (it.layoutParams as ConstraintLayout.a).let { layout ->
                        layout.marginStart = 0
                        layout.marginEnd = 0
                        layout.topMargin = 0
                        layout.bottomMargin = 0
                        it.layoutParams = layout
                    }
                }
            }
            // Recorded for any non-null holder, whatever the state. The idle branch reads this
            // field, not the argument.
            controller.scrollListener = viewHolder
        }
        // Restores the delete icon and the px8 margins on the last recorded holder, then clears
        // it. With nothing recorded, this does nothing.
        if (actionState == h.ACTION_STATE_IDLE) {
            controller.scrollListener?.let {
                it.b.findViewById<ImageView>(ViewIds.iv_del_pic).setVisible(true)
                it.b.findViewById<RoundImageView>(ViewIds.iv_image_cover).let { cover ->
                    (cover.layoutParams as ConstraintLayout.a).let { layout ->
                        val marginPx = it.b.context.resources.getDimension(R.dimen.px8).toInt()
                        layout.marginStart = marginPx
                        layout.marginEnd = marginPx
                        layout.topMargin = marginPx
                        layout.bottomMargin = marginPx
                        cover.layoutParams = layout
                    }
                }
            }
            controller.scrollListener = null
        }
    }

    override fun b(viewHolder: RecyclerView.v, direction: Int) {}

    override fun c(recyclerView: RecyclerView, viewHolder: RecyclerView.v): Int {
        // drag flags 12 = left | right, no swipe
        return h.a.c(
            12,
            0
        )
    }

    /**
     * The adapter and selectedPositions get the same pair of positions, so their orders stay in
     * step. previewEvents then carries (from, to). Every move is accepted.
     */
    override fun b(
        recyclerView: RecyclerView, viewHolder: RecyclerView.v,
        target: RecyclerView.v
    ): Boolean {
        controller.adapter?.a(viewHolder.f(), target.f())
        controller.viewModel?.apply {
            val fromPos = viewHolder.f()
            val targetPos = target.f()
            Collections.swap(selectedPositions, fromPos, targetPos)
            refreshSelectedItems()
            previewEvents.accept(Pair(fromPos, targetPos))
        }
        return true
    }
}
