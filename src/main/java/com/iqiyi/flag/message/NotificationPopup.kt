/*
 * A notification popup inflated from popup_notification, with open and close buttons. showPopup
 * stores the current time in PrefSettings.NOTIFICATION_LAST_POPUP_TIME, makes the view visible and
 * sends a show pingback for the given page. Open hides the view, runs positiveAction if one is set
 * and sends a click pingback. Close hides the view and sends an event pingback. All three
 * pingbacks use the MD5 of the context's hash code as actType.
 */
package com.iqiyi.flag.message

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import app.common.util.applyContextHash
import app.eventbus.ViewIds
import app.pingback.ClickPingback
import app.pingback.EventPingback
import app.passport.helper.setVisibleOrGone
import passport.helper.PassportUtils

import com.iqiyi.flag.R
import com.iqiyi.flag.data.local.PrefSettings

class NotificationPopup : ConstraintLayout {
    /**
     * Exposed as a Java field and also set through setPositiveAction. When it is null, tapping
     * open only hides the popup and reports the tap.
     */
    @JvmField var positiveAction: (() -> Unit)? = null

    constructor(context: Context?) : super(context) {
        init(context, null)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    fun showPopup(rpage: String) {
        // The time is saved in milliseconds before the view is shown.
        PrefSettings.NOTIFICATION_LAST_POPUP_TIME = System.currentTimeMillis()
        this.setVisibleOrGone(true)
        ClickPingback.obtain().apply {
            // The session id (sent as "ce") is the MD5 of the context's hash code, so show, open
            // and close events from one context share an id.
            actType = PassportUtils.md5(context.hashCode().toString())
            block2 = "bubble_blk"
            this.rpage = rpage
            itemList = ""
        }.send()
    }

    fun setPositiveAction(action: () -> Unit) {
        positiveAction = action
    }

    private fun init(context: Context?, attrs: AttributeSet?) {
        // Inflating with this view as the root attaches the layout's children, so the two
        // findViewById calls below can find the buttons.
        View.inflate(context, R.layout.popup_notification, this)

        findViewById<TextView>(ViewIds.tv_notification_open).setOnClickListener(this::onOpen)
        findViewById<TextView>(ViewIds.tv_notification_close).setOnClickListener(this::onClose)
    }

    private fun onOpen(view: View) {
        this.setVisibleOrGone(false)
        // The action runs after the view is hidden and before the pingback, so if the action
        // throws, no pingback is sent.
        positiveAction?.invoke()

        ClickPingback.obtain().apply {
            actType = PassportUtils.md5(context.hashCode().toString())
            block2 = "bubble_blk"
            // The open and close pingbacks use "bubble_blk" as rpage, not the rpage that was
            // passed to showPopup.
            this.rpage = "bubble_blk"
            itemList = ""
        }.send()
    }

    private fun onClose(view: View) {
        this.setVisibleOrGone(false)

        EventPingback.obtain().apply {
            actType = PassportUtils.md5(context.hashCode().toString())
            block3 = "bubble_blk"
            this.rpage = "bubble_blk"
            rseat = "minecloseclk"
            applyContextHash(context)
        }.send()
    }
}
