/*
 * Adapts a fixed list to RecyclerView using a single layout. Each holder comes from
 * viewHolderFactory when one is given; otherwise it is a BindingViewHolder inflated from layoutId
 * that carries onItemBind and onItemClick. Binding stores the item in the holder and then calls
 * the holder's own onBind, so a holder made by the factory binds with whatever function it was
 * given.
 */
package app.ui.base

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import app.passport.helper.inflateLayoutDefault

/**
 * 基本的列表适配器.
 * 不支持分页加载/头布局/尾布局, 对于复杂的列表请参考[BaseListFragment]
 * @param viewHolderFactory view holder factory
 * @param layoutId         item view layout res id
 * @param items            item data list
 * @param onItemBind       item view bind function
 * @param onItemClick      item view click
 * @param T                item type
 */
open class BindingAdapter<T>(private val layoutId: Int,
                             private val items: List<T>,
                             private val onItemClick: ((View, T, Int) -> Unit)? = null,
                             private val viewHolderFactory: ((ViewGroup, Int) -> BindingViewHolder<T>)? = null,
                             private val onItemBind: (View, T, Int) -> Unit)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int = items.size

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as BindingViewHolder<T>
        val item = items[position]
        holder.run {
            this.item = item
            onBind(itemView, item, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return viewHolderFactory?.invoke(parent, viewType)
                ?: BindingViewHolder(inflateLayoutDefault(parent, layoutId), onItemBind, onItemClick)
    }

    /**
     * onBindExtra receives onItemClick from onCreateViewHolder, so it is null when no click
     * handler was passed.
     */
    open class BindingViewHolder<T>(itemView: View,
                                    val onBind: (View, T, Int) -> Unit,
                                    val onBindExtra: ((View, T, Int) -> Unit)?)
        : RecyclerView.ViewHolder(itemView) {
        var item: T? = null

        init {
            // init also runs for subclasses, so every holder, including factory-made ones, gets
            // this click listener.
            itemView.setOnClickListener(FooterClickListener(this))
        }
    }
}
