@file:JvmName("DipToPxKt")

package app.ui.job

import app.ui.compat.DensityUtils

/** This many dp in pixels of the app's display. */
val Int.dipToPx: Int
    get() = DensityUtils.dpToPx(toFloat())

/** This many dp in pixels, rounded; takes fractional dp such as 2.5. */
fun dipToPx(dp: Number): Int = DensityUtils.dpToPx(dp.toFloat())

/** This many dp in pixels, unrounded. */
fun dipToPxFloat(dp: Number): Float =
    dp.toFloat() * (DensityUtils.getDisplayMetrics(DensityUtils.appContext)?.density ?: 0f)
