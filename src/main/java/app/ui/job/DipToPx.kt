@file:JvmName("DipToPxKt")

package app.ui.job

import app.ui.compat.DensityUtils

/** This many dp in pixels of the app's display. */
val Int.dipToPx: Int
    get() = DensityUtils.dpToPx(toFloat())
