/*
 * Shows flag covers after one fixed leading entry: position 0 is the select entry, and every later
 * position maps to items[position - 1]. setCovers replaces the whole list and redraws it. Each
 * cover's own type picks its view type, and only type 2 gets its image, selection mark and click
 * listener bound. Both click listeners receive this adapter, and the cover listener also gets the
 * cover's index.
 */
package flag.ui

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.common.util.loadImage
import app.common.util.scaleText
import app.eventbus.ViewIds
import app.flag.misc.ImageUrlUtil
import app.passport.helper.inflateLayoutDefault
import app.passport.helper.setVisibleOrGone
import com.iqiyi.flag.R
import com.iqiyi.flag.data.model.FlagCoverItem

/**
 * Position 0 is the "select" item (view type 0); the remaining positions show the covers,
 * where remote covers use view type 2.
 */
class FlagCoverAdapter(@JvmField val listener: GoalEditViewModel?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = mutableListOf<FlagCoverItem>()

    fun setCovers(covers: List<FlagCoverItem>) {
        items.clear()
        items.addAll(covers)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as CoverHolder
        if (getItemViewType(position) == 0) {
            holder.itemView.setOnClickListener(FlagDetailClickListener(this))
        } else if (getItemViewType(position) == 2) {
            // Steps past the leading entry, so position 3 binds items[2].
            val pos = position - 1
            // Skips binding the image and selection mark when the index lies past the end of the
            // list.
            if (items.size > pos) {
                items[pos].flagCover?.url?.let {
                    holder.itemView.findViewById<ImageView>(ViewIds.iv_image_cover)?.loadImage(
                        it.scaleText(ImageUrlUtil.ImageSize.W300_H300)
                    )
                }
                holder.itemView.findViewById<ImageView>(ViewIds.iv_image_select).setVisibleOrGone(
                    items[pos].selected
                )
            }
            holder.itemView.setOnClickListener(PageClickListener(this, pos))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) : RecyclerView.ViewHolder {
        // Type 0 inflates the select layout; every other type, including -1, inflates the remote
        // layout.
        val layoutId = if (viewType == 0) R.layout.item_flag_cover_select else R.layout.item_flag_cover_remote
        val itemView = inflateLayoutDefault(parent, layoutId)
        return CoverHolder(itemView)
    }

    override fun getItemCount(): Int {
        // The extra slot is the select entry, so an empty list still shows one row.
        return items.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> 0
            else -> if (items.size >= position) {
                // Position 1 reads items[0].type; positions past the end of the list fall back to
                // -1.
                items[position - 1].type
            } else {
                -1
            }
        }
    }

    inner class CoverHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
