/*
 * Shows a full-width, transparent-styled bottom dialog with a title, a horizontally scrolling row
 * of icon-and-label share items and a cancel button. onCreate inflates the layout, registers the
 * optional dismiss and cancel callbacks, attaches ShareAdapter with a horizontal layout manager,
 * fills the title, wires the cancel button, and calls the superclass last. ShareAdapter sizes each
 * item cell so all items split the screen width evenly, binds name and icon, and records the row
 * index in the holder for its SelectClickListener. HorizontalItem resolves its label from a string
 * resource when it is created.
 */
package app.ui.dialog

import android.content.Context
import android.os.Bundle
import android.support.annotation.CallSuper
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.passport.helper.inflateLayout
import app.passport.helper.inflateLayoutDefault
import app.passport.helper.screenSize
import com.iqiyi.flag.R
import flag.app.AppContext
import kotlinx.android.synthetic.main.item_bottom_dialog_horizontal.view.*
import kotlinx.android.synthetic.main.layout_bottom_dialog_hor_items.view.*

/**
 * @描述: 水平分享弹窗，带标题和取消按钮
 */
open class HorizontalShareDialog(
    context: Context,
    val title: String,
    val items: List<HorizontalItem>,
    val onDismiss: (() -> Unit)?,
    val onCancel: (() -> Unit)?,
    val onItemClick: ((Int) -> Unit)?
) :  FullWidthBottomDialog(context, R.style.TransparentBottomSheetDialog) {

    // Subclasses that override onCreate must call this implementation, which sets up the content
    // view and listeners.
    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        val contentView = inflateLayout(context, R.layout.layout_bottom_dialog_hor_items)
        setContentView(contentView)

        setCanceledOnTouchOutside(true)
        onDismiss?.also { setOnDismissListener(DialogDismissListener(it)) }
        onCancel?.also { setOnCancelListener(DialogCancelListener(it)) }

        contentView.rv_bottom_dialog_list.also {
            it.adapter = ShareAdapter(this, items, onItemClick)
            it.layoutManager = LinearLayoutManager(it.context, RecyclerView.HORIZONTAL, false)
        }

        contentView.btn_bottom_dialog_title.text = title
        // The cancel button delegates to CancelClickListener with this dialog.
        contentView.btn_bottom_dialog_cancel.setOnClickListener(CancelClickListener(this))

        super.onCreate(savedInstanceState)
    }

    class ShareAdapter(
        val dialog: HorizontalShareDialog,
        val items: List<HorizontalItem>,
        val onItemClick: ((Int) -> Unit)?
    ) : RecyclerView.Adapter<ShareAdapter.ShareViewHolder>() {

        override fun onBindViewHolder(holder: ShareViewHolder, position: Int) {
            holder.position = position
            holder.nameView.text = items[position].name
            holder.iconView.setImageResource(items[position].resId)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShareViewHolder {
            val item = inflateLayoutDefault(parent, R.layout.item_bottom_dialog_horizontal)
            // Width per cell is the screen width minus padding on both sides, divided by the item
            // count. Example: screen 1080, paddingStart 40 and 4 items give 1000 divided by 4, so
            // 250 px each. Holders are only created when getItemCount is above zero, so the
            // division never sees zero.
            val itemWidth = (AppContext.instance.screenSize.x -
                    parent.paddingStart * 2).toFloat() / items.size
            item.layoutParams.width = itemWidth.toInt()
            return ShareViewHolder(item, onItemClick)
        }

        override fun getItemCount(): Int {
            return items.size
        }

        inner class ShareViewHolder(
            itemView: View,
            onItemClick: ((Int) -> Unit)?
        ) : RecyclerView.ViewHolder(itemView) {
            var nameView: TextView = itemView.tv_share_item_name
            /**
             * Looked up once per holder, so binding does not repeat the view lookups.
             */
            var iconView: ImageView = itemView.riv_share_icon

            @JvmField
            var position: Int? = null
            val adapter: ShareAdapter get() = this@ShareAdapter

            init {
                itemView.setOnClickListener(SelectClickListener(this, onItemClick))
            }
        }
    }


    data class HorizontalItem(
        val nameResId: Int,
        val resId: Int
    ){
        /**
         * Resolved once from the application context at construction; as a body property it takes
         * no part in the data class's equals, hashCode or copy.
         */
        val name: String = AppContext.instance.getString(nameResId)
    }
}
