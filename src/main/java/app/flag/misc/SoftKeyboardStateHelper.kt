package app.flag.misc

import android.graphics.Rect
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import java.util.LinkedList
import kotlin.jvm.JvmOverloads

/**
 * Detect soft keyboard's status and state change.
 */
class SoftKeyboardStateHelper @JvmOverloads constructor(
        private val activityRootView: View, private var keyboardVisible: Boolean = false
) : ViewTreeObserver.OnGlobalLayoutListener {

    interface SoftKeyboardListener {
        fun onKeyboardShown(estimatedKeyboardHeight: Int)
        fun onKeyboardHidden()
    }

    val listeners: LinkedList<SoftKeyboardListener> = LinkedList()

    init {
        activityRootView.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    override fun onGlobalLayout() {
        val r = Rect()
        // r will be populated with the coordinates of your view that area still visible.
        activityRootView.getWindowVisibleDisplayFrame(r)

        // Root height minus visible frame height; a 2000 px root with 1200 px visible gives 800,
        // read as a keyboard.
        val heightDiff: Int = activityRootView.rootView.height - (r.bottom - r.top)
        Log.d("SoftKeyboardStateHelper", "heightDiff: $heightDiff")
        // Listeners fire only when the state flips; a difference of exactly 500 changes nothing
        // either way.
        if (!keyboardVisible && heightDiff > 500) { // if more than 500 pixels, its probably a keyboard...
            keyboardVisible = true
            listeners.forEach { it.onKeyboardShown(heightDiff) }
        } else if (keyboardVisible && heightDiff < 500) {
            keyboardVisible = false
            listeners.forEach { it.onKeyboardHidden() }
        }
    }
}
