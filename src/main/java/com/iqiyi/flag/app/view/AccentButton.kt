/*
 * Provides a text button whose look follows its own UI-enabled flag, kept apart from View's
 * enabled state. setUIEnable swaps the background drawable and text color and forces a bold
 * typeface. Each constructor applies the enabled look with white text.
 */
package com.iqiyi.flag.app.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.TextView
import app.common.util.getColor
import com.iqiyi.flag.R

class AccentButton : TextView {
    var enableDrawableId: Int = R.drawable.sl_common_accent_button
    var disableDrawableId: Int = R.drawable.sl_common_accent_button_disable
    /**
     * Tracks only the visual state; the view's enabled and clickable flags are not touched.
     */
    private var uiEnabled: Boolean = true

    constructor(context: Context?) : super(context) {
        setUIEnable(true)
        setTextColor(-1)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        setUIEnable(true)
        setTextColor(-1)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setUIEnable(true)
        setTextColor(-1)
    }

    fun isUIEnabled(): Boolean {
        return uiEnabled
    }

    fun setUIEnable(value: Boolean) {
        // A new enableDrawableId or disableDrawableId takes effect only on the next setUIEnable
        // call.
        val drawableId = if (value) enableDrawableId else disableDrawableId
        // -1 is opaque white as an ARGB int; the disabled state uses the JTextMajor color.
        val textColor = if (value) -1 else getColor(resources, R.color.JTextMajor)
        setBackgroundResource(drawableId)
        setTextColor(textColor)
        setTypeface(Typeface.DEFAULT_BOLD)
        uiEnabled = value
    }
}
