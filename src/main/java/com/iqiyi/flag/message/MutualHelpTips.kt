/*
 * A clickable tips view that inflates popup_mutual_help_tips into itself and sends pingbacks. Each
 * constructor inflates the layout and registers the view as its own click listener. Attaching the
 * view to a window sends a show pingback. A click first calls the onClick callback and then sends
 * a click pingback, and both pingbacks are tagged with the current rpage and block. Setting amount
 * or avatar writes straight into the inflated child views, which works because every constructor
 * inflates the layout first.
 */
package com.iqiyi.flag.message

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import app.common.util.applyContextHash
import app.eventbus.ViewIds
import app.pingback.ClickPingback
import app.pingback.EventPingback
import app.passport.helper.inflateLayoutDefault
import passport.helper.PassportUtils
import java.util.Collections

import com.iqiyi.flag.R
import com.iqiyi.flag.app.view.MultiAvatarView

import java.util.UUID

class MutualHelpTips : FrameLayout, View.OnClickListener {
    constructor(context: Context) : super(context) {
        inflateLayoutDefault(this, R.layout.popup_mutual_help_tips, true)
        setOnClickListener(this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflateLayoutDefault(this, R.layout.popup_mutual_help_tips, true)
        setOnClickListener(this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflateLayoutDefault(this, R.layout.popup_mutual_help_tips, true)
        setOnClickListener(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        ClickPingback.obtain().apply {
            // actType is the MD5 of a fresh random UUID, so each attach sends a new value that is
            // unrelated to any other event.
            actType = PassportUtils.md5(UUID.randomUUID().toString())
            block2 = block
            rpage = this@MutualHelpTips.rpage
        }.send()
    }

    /**
     * The callback receives this view. When it is null, a click only sends the pingback.
     */
    var onClick: ((MutualHelpTips) -> Unit)? = null
    /**
     * rpage and block are read when the view is attached and again on each click, so set them
     * before adding the view to a window if the show event should carry them.
     */
    var rpage = "home_page"
    var block = "remind_popover_blk"

    override fun onClick(v: View?) {
        onClick?.invoke(this)
        EventPingback.obtain().apply {
            rpage = this@MutualHelpTips.rpage
            block3 = block
            rseat = "click_popover"
            applyContextHash(context)
        }.send()
    }

    var amount: Int = 0
        set(value) {
            // The value fills the format argument of message_mutual_tips; for example, setting 3
            // passes 3 into that string.
            findViewById<TextView>(ViewIds.tv_mutual_tips_title).text = context.getString(R.string.message_mutual_tips, value)
            field = value
        }

    var avatar: String = ""
        set(value) {
            // The single URL is wrapped as a one-element list for the avatar view.
            findViewById<MultiAvatarView>(ViewIds.mav_mutual_tips_avatar).urlList = Collections.singletonList(value)
            field = value
        }
}
