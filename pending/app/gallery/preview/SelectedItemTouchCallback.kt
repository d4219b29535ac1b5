package app.gallery.preview

import a.b.j.i.a.h
import a.b.j.i.a.k
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import app.eventbus.ViewIds
import com.iqiyi.flag.R
import com.iqiyi.flag.app.view.RoundImageView
import java.util.Collections

/**
 * Drag-to-reorder for the icon row of SelectedPreviewFragment. Dragging is horizontal only, and
 * swiping is disabled.
 */
class SelectedItemTouchCallback(val fragment: SelectedPreviewFragment) : h.a() {

    override fun a(viewHolder: RecyclerView.v?, actionState: Int) {
        viewHolder?.let {
            k.a.b(viewHolder.b)
        }
        if (viewHolder != null) {
            if (actionState == h.ACTION_STATE_DRAG) {
                // While dragged, the cover loses its margins. The idle branch puts back px8 on
                // every side.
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
            // Stored for any non-null holder. This lets the idle branch restore the cover of the
            // item that was handled before the field is cleared.
            fragment.currentHolder = viewHolder
        }
        if (actionState == h.ACTION_STATE_IDLE) {
            fragment.currentHolder?.let {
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
            fragment.currentHolder = null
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
     * Both adapters and selectedItems receive the same pair of positions, so the icon row, the
     * preview pages and the backing list keep one order.
     */
    override fun b(
        recyclerView: RecyclerView, viewHolder: RecyclerView.v,
        target: RecyclerView.v
    ): Boolean {
        fragment.iconAdapter?.a(
            viewHolder.f(),
            target.f()
        )

        fragment.previewAdapter?.a(
            viewHolder.f(),
            target.f()
        )
        Collections.swap(fragment.selectedItems, viewHolder.f(), target.f())
        return true
    }
}
