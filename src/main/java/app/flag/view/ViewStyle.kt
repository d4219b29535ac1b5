/*
 * A mutable view style holding ids, an optional anchor, colour resources and flags; clickable,
 * focusable and pressed start true.
 */
package app.flag.view

import android.support.annotation.ColorRes
import android.view.View

class ViewStyle(
        val primaryView: Int?,
        val secondaryView: Int? = null,
        val anchorView: View? = null
) {

    companion object {
        /**
         * The argument order is swapped, so create(1, 2) gives primaryView 2 and secondaryView 1.
         */
        fun create(secondaryView: Int, primaryView: Int?): ViewStyle = ViewStyle(primaryView, secondaryView)
    }

    @ColorRes
    var colorRes: Int? = null

    var clickable = true
    var focusable = true
    var visible = false
    var enabled = false
    var pressed: Boolean? = true
    var selected = false

    @ColorRes
    var colorResAlt: Int? = null
}
