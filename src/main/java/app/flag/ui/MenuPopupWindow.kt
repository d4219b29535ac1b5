/*
 * Shows a dimmed-background popup menu listing MenuItem entries in a vertical RecyclerView. The
 * init block inflates the content, keeps its own copy of the items, configures the window to be
 * outside-touchable and focusable, dims the host activity window, and wires dismissal on outside
 * touch, key events and via PopupDimDismissListener. showAtAnchor places the popup below and to
 * the left of an anchor view and can pull it upward so an estimated menu height fits above a
 * bottom margin. MenuAdapter binds each entry's icon and title and hands item clicks to
 * MenuItemClickListener together with the holder, from which the popup can be reached through
 * adapter and popup.
 */
package app.flag.ui

import android.app.Activity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import app.common.util.dimen
import app.common.util.loadImage
import app.passport.helper.inflateLayoutDefault
import app.passport.helper.screenSize
import com.iqiyi.flag.R
import com.iqiyi.flag.data.model.MenuItem
import flag.app.AppContext
import kotlinx.android.synthetic.main.item_menu_custom.view.*
import kotlinx.android.synthetic.main.menu_custom.view.*

class MenuPopupWindow(
    activity: Activity,
    menuItems: List<MenuItem>
) : PopupWindow(activity) {

    // Copy of the entries used only for the height estimate in showAtAnchor; the adapter is given
    // the constructor list instead.
    val items: MutableList<MenuItem> = mutableListOf<MenuItem>()

    init {

        val contentView = activity.layoutInflater.inflate(R.layout.menu_custom, null)

        items.addAll(menuItems)

        contentView.also {
            setContentView(it)
            width = AppContext.instance.resources.getDimensionPixelSize(R.dimen.px272)
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            isOutsideTouchable = true
            setBackgroundDrawable(activity.resources.getDrawable(R.drawable.bg_menu_custom))
            animationStyle = android.R.style.Animation_Dialog
            update()
            isTouchable = true
            isFocusable = true
            // Lowers the host window's alpha and enables dim-behind while the popup is open;
            // undoing this is left to the dismiss listener set next.
            activity.window.attributes.also {
                it.alpha = 0.8f
                activity.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                activity.window.attributes = it
            }

            setOnDismissListener(PopupDimDismissListener(activity))

            // The content view must be focusable in touch mode to receive key events, which
            // MenuKeyDismissListener then handles for this popup.
            it.isFocusableInTouchMode = true
            it.setOnKeyListener(MenuKeyDismissListener(this@MenuPopupWindow))

            it.rv_menu.adapter = MenuAdapter(menuItems)
            it.rv_menu.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false).apply {
                setOrientation(1)
            }

        }
    }

    fun showAtAnchor(anchorView: View, adjustPosition :Boolean = false) {
        val location = IntArray(2)
        anchorView.getLocationOnScreen(location)
        // Horizontal offset shifts the popup left of the anchor's screen x by the px200 dimension;
        // y starts right under the anchor's bottom edge.
        var x = location[0] - AppContext.instance.resources.getDimensionPixelSize(R.dimen.px200)
        var y = location[1] + anchorView.height

        if (adjustPosition) {
            // 菜单超出屏幕底部时向上移动
            val menuItemHeight = AppContext.instance.dimen(112)
            // Height is estimated as a fixed per-row height times the row count rather than
            // measured. Example with dimen(112) giving 112 px, 3 items, screen height 1920 and
            // dimen(96) giving 96: menuHeight is 336, the limit is 1824, and y of 1600 gives 1936,
            // so y becomes 1824 minus 336, which is 1488.
            val menuHeight = (menuItemHeight * items.size)
            if (y + menuHeight >= AppContext.instance.screenSize.y - AppContext.instance.dimen(96)) {
                y = AppContext.instance.screenSize.y - AppContext.instance.dimen(96) - (menuItemHeight * items.size)
            }


        }
        showAtLocation(
            anchorView,
            Gravity.NO_GRAVITY,
            x,
            y
        )
    }

    inner class MenuAdapter(
        val items: List<MenuItem>
    ) : RecyclerView.Adapter<MenuAdapter.MenuViewHolder>() {

        /**
         * Lets click handlers holding the adapter reach the enclosing popup.
         */
        val popup: MenuPopupWindow get() = this@MenuPopupWindow

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: MenuViewHolder, position: Int) {
            val item = items[position]

            holder.itemView.menu_icon.loadImage(item.iconRes)
            holder.itemView.menu_title.setText(item.title)

            // A new listener is created on every bind, so it always refers to the item currently
            // shown in this recycled row.
            holder.itemView.setOnClickListener(
                MenuItemClickListener(
                    holder,
                    item
                )
            )
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuViewHolder {
            return MenuViewHolder(
                inflateLayoutDefault(parent, R.layout.item_menu_custom, false)
            )
        }

        inner class MenuViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            /**
             * Back-reference from a holder to its adapter, and through popup to the window.
             */
            val adapter: MenuAdapter get() = this@MenuAdapter
        }

    }
}
