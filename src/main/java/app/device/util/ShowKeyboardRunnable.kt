/*
 * Focuses the EditText, moves the cursor past its last character, then asks the input method to
 * show the keyboard; KeyboardWatcher.showKeyboard posts it after 300 ms.
 */
package app.device.util

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

internal class ShowKeyboardRunnable(private val editText: EditText, private val context: Context) : Runnable {

    override fun run() {
        editText.requestFocus()
        editText.setSelection(editText.text.toString().length)
        val inputManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED)
    }
}
