/*
 * Makes the enter key of this multi-line EditText perform an IME action instead of inserting a
 * line break, by editing the EditorInfo that the keyboard receives.
 */
package com.iqiyi.flag.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.EditText

class MultiLineEditText : EditText {
    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {}

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection {
        val inputConnection = super.onCreateInputConnection(outAttrs)
        val imeActions = outAttrs.imeOptions and EditorInfo.IME_MASK_ACTION
        // The test is (actions and DONE) != 0, so NEXT is replaced too (5 and 6 = 4). The xor
        // clears exactly the action bits before DONE is set.
        if (imeActions and EditorInfo.IME_ACTION_DONE != 0) {
            outAttrs.imeOptions = outAttrs.imeOptions xor imeActions
            outAttrs.imeOptions = outAttrs.imeOptions or EditorInfo.IME_ACTION_DONE
        }
        // 去掉 IME_FLAG_NO_ENTER_ACTION，使回车键执行上面设置的动作
        if (outAttrs.imeOptions and EditorInfo.IME_FLAG_NO_ENTER_ACTION != 0) {
            outAttrs.imeOptions = outAttrs.imeOptions and EditorInfo.IME_FLAG_NO_ENTER_ACTION.inv()
        }
        return inputConnection
    }
}
