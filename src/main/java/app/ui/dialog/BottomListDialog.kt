/*
 * Shows a full-width bottom dialog with a vertical list of strings and an optional trailing cancel
 * entry. onCreate inflates the layout, enables cancel on outside touch, registers the optional
 * dismiss and cancel callbacks, appends the cancel label when requested, attaches ListAdapter and
 * then calls the superclass. Each ListViewHolder registers a ConfirmClickListener once on
 * creation, and onBindViewHolder records the bound row index in the holder.
 */
package app.ui.dialog

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import app.passport.helper.inflateLayout
import app.passport.helper.inflateLayoutDefault
import com.iqiyi.flag.R
import kotlinx.android.synthetic.main.item_bottom_list_dialog.view.*
import kotlinx.android.synthetic.main.layout_bottom_list_dialog.view.*

/**
 * @描述: 列表选择弹窗（底部可能有取消按钮）
 */
open class BottomListDialog(
    context: Context,
    val items: MutableList<String>,
    val showCancel: Boolean = false,
    val onDismiss: (() -> Unit)? = null,
    val onCancel: (() -> Unit)? = null,
    val onItemClick: ((Int) -> Unit)? = null
) :  FullWidthBottomDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        val contentView = inflateLayout(context, R.layout.layout_bottom_list_dialog)
        setContentView(contentView)

        setCanceledOnTouchOutside(true)
        // Only non-null callbacks get a listener; a null onDismiss or onCancel leaves the dialog's
        // default behavior in place.
        onDismiss?.also { setOnDismissListener(SheetDismissListener(it)) }
        onCancel?.also { setOnCancelListener(SheetCancelListener(it)) }

        if (showCancel) {
            // items is the caller's own MutableList, so the added label is also visible to the
            // caller and sits at the last index like any other row.
            items.add(context.getString(R.string.cancel)) // 手动添加取消项
        }

        contentView.rv_bottom_list.also {
            // The adapter keeps a reference to the same list, so the appended cancel row is
            // counted and rendered.
            it.adapter = ListAdapter(this, items, showCancel, onItemClick)
            it.layoutManager = LinearLayoutManager(it.context, RecyclerView.VERTICAL, false)
        }
        super.onCreate(savedInstanceState)
    }

    class ListAdapter(
        val dialog: BottomListDialog,
        val items: List<String>,
        val showCancel: Boolean,
        val onItemClick: ((Int) -> Unit)?
    ) : RecyclerView.Adapter<ListAdapter.ListViewHolder>() {

        override fun onBindViewHolder(holder: ListViewHolder, position: Int) {
            // Storing the index at bind time keeps the click listener, which is registered only
            // once per holder, in step with the row it currently shows.
            holder.position = position
            holder.itemView.tv_bottom_list_name.text = items[position]
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListViewHolder {
            val item = inflateLayoutDefault(parent, R.layout.item_bottom_list_dialog)
            return ListViewHolder(item, onItemClick)
        }

        override fun getItemCount(): Int {
            return items.size
        }

        inner class ListViewHolder(
            itemView: View,
            onItemClick: ((Int) -> Unit)?
        ) : RecyclerView.ViewHolder(itemView) {
            @JvmField
            var position: Int? = null
            val adapter: ListAdapter get() = this@ListAdapter

            init {
                // Set once per holder rather than per bind; the row index is read from position.
                itemView.setOnClickListener(ConfirmClickListener(this, onItemClick))
            }
        }
    }
}
