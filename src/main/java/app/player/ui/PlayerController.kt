package app.player.ui

/** A player view whose pause button can be shown or hidden (see AppUtilsKt.setPauseBtnVisible). */
interface PlayerController {
    fun setPauseBtnVisible(visible: Boolean, animate: Boolean)
}
