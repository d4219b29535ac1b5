/*
 * Provides a button with its own jEnabled flag that only swaps the background between two
 * drawables. Unlike AccentButton, it leaves the text color and typeface alone after construction.
 * Each constructor starts in the enabled look with white text.
 */
package com.iqiyi.flag.app.view

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import com.iqiyi.flag.R

class JEnableButton : Button {
    var enableDrawableId: Int = R.drawable.bg_goal_create_button_enabled
    var disableDrawableId: Int = R.drawable.bg_goal_create_button_disabled
    private var jEnabled: Boolean = true

    constructor(context: Context?) : super(context) {
        setJEnabled(true)
        setTextColor(-1)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        setJEnabled(true)
        setTextColor(-1)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setJEnabled(true)
        setTextColor(-1)
    }

    fun isJEnabled(): Boolean {
        return jEnabled
    }

    fun setJEnabled(value: Boolean) {
        // Only the background changes; View.isEnabled and click handling stay as they are. New
        // drawable ids apply on the next call.
        setBackgroundResource(if (value) enableDrawableId else disableDrawableId)
        jEnabled = value
    }
}
