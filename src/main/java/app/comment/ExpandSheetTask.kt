/*
 * Hooks the edit dialog to its bottom sheet: reads BottomSheetBehavior from the view's parent
 * CoordinatorLayout params, stores it on the dialog, registers the dialog's helper callback and
 * makes it non-hideable.
 */
package app.comment

import android.support.design.widget.BottomSheetBehavior
import android.support.design.widget.CoordinatorLayout
import android.view.View

internal class ExpandSheetTask(private val sheet: EditCommentDialog,
                               private val view: View) : Runnable {

    override fun run() {
        // Both casts need the view to already sit inside a CoordinatorLayout bottom sheet.
        val bottomSheet = view.parent as View
        val layoutParams = bottomSheet.layoutParams as CoordinatorLayout.LayoutParams
        sheet.behavior = layoutParams.behavior as BottomSheetBehavior<View>
        val behavior = sheet.behavior
        behavior?.setBottomSheetCallback(sheet.helper)
        behavior?.setHideable(false)
    }
}
