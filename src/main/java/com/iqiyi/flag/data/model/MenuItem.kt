/*
 * One menu entry: a title, a drawable resource id and a click callback.
 */
package com.iqiyi.flag.data.model

import android.support.annotation.DrawableRes

data class MenuItem(
    val title: String,
    @DrawableRes
    val iconRes: Int,
    val clickAction: () -> Unit
)
