@file:JvmMultifileClass
@file:JvmName("AppUtilsKt")

package app.common.util

import app.player.ui.PlayerController

fun setPauseBtnVisible(controller: PlayerController, visible: Boolean, animate: Boolean = true) {
    controller.setPauseBtnVisible(visible, animate)
}
