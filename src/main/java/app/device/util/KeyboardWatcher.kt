/*
 * Detects soft-keyboard visibility by comparing the root view's height with the visible window
 * frame on every global layout pass. The companion keeps one watcher and one listener: register
 * attaches the watcher to the activity's content child, and unregister removes it and clears the
 * view. Static helpers also show and hide the keyboard.
 */
package app.device.util

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

class KeyboardWatcher : ViewTreeObserver.OnGlobalLayoutListener {
    private var keyboardVisible = false
    private var contentView: View? = null

    fun attach(activity: Activity) {
        contentView = (activity.findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0)
        contentView?.viewTreeObserver?.addOnGlobalLayoutListener(this)
    }

    override fun onGlobalLayout() {
        contentView?.run {
            val r = Rect()
            getWindowVisibleDisplayFrame(r)
            // Hidden screen height in dp; e.g. root 2000px, visible frame 1200px and density 2.5
            // give 800 / 2.5 = 320 dp, which is above 200, so the keyboard counts as visible.
            val visible = (rootView.height - (r.bottom - r.top)) / resources.displayMetrics.density > 200
            // Notify only when the keyboard visibility actually changes
            if (listener != null && visible != keyboardVisible) {
                keyboardVisible = visible
                listener?.onKeyboardVisibilityChanged(visible)
            }
        }
    }

    interface KeyboardListener {
        fun onKeyboardVisibilityChanged(visible: Boolean)
    }

    companion object KeyboardUtils {
        private var listener: KeyboardListener? = null
        private val keyboardUtil by lazy { KeyboardWatcher() }

        fun register(activity: Activity, keyboardListener: KeyboardListener) {
            // Replaces any previously registered listener, since only one is kept.
            listener = keyboardListener
            addLayoutListener(keyboardUtil, activity)
        }

        fun unregister() {
            listener = null
            // Must run before contentView is cleared, because the removal reaches the observer
            // through it.
            removeLayoutListener(keyboardUtil)
            keyboardUtil.contentView = null
        }

        /**
         * 显示软键盘
         *
         * @param context  当前上下文对象
         * @param editText 需要显示软键盘的 EditText
         */
        fun showKeyboard(context: Context, editText: EditText) {
            // Handler() binds to the calling thread's Looper, so call this from a thread that has
            // one, such as the main thread.
            Handler().postDelayed(ShowKeyboardRunnable(editText, context), 300)
        }

        /**
         * 隐藏软键盘
         *
         * @param activity 当前 Activity
         */
        fun hideKeyboard(activity: Activity) {
            // peekDecorView returns null before the decor exists, in which case nothing is hidden.
            val view = activity.window.peekDecorView()
            if (view != null) {
                val inputmanger = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputmanger.hideSoftInputFromWindow(view.windowToken, 0)
            }
        }

        private fun addLayoutListener(
            watcher: KeyboardWatcher,
            activity: Activity
        ) {
            watcher.attach(activity)
        }

        private fun removeLayoutListener(watcher: KeyboardWatcher) {
            watcher.contentView?.viewTreeObserver?.removeOnGlobalLayoutListener(watcher)
        }
    }
}
