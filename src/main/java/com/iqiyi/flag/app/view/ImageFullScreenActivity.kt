/*
 * Extends the image pager screen with pingback events for page entry on creation, back clicks and
 * pager readiness. The back and pager events share rpage pic_home and block pic_blk.
 */
package com.iqiyi.flag.app.view

import app.pingback.EventPingback

import android.os.Bundle
import app.pelvibex.PingbackManager
import app.common.util.applyContextHash
import passport.helper.PassportUtils.md5
import com.iqiyi.flag.jimagezoom.ui.ImagePagerActivity

class ImageFullScreenActivity : ImagePagerActivity() {
    private var feedId: Long? = null

    override fun onBackPressed() {
        super.onBackPressed()
        val obtain = EventPingback.obtain()
        obtain.applyContextHash(this)
        obtain.rpage = "pic_home"
        obtain.block3 = "pic_blk"
        obtain.rseat = "back_click"
        obtain.send()
    }

    override fun onPagerReady() {
        val obtain = EventPingback.obtain()
        obtain.applyContextHash(this)
        obtain.rpage = "pic_home"
        obtain.block3 = "pic_blk"
        obtain.rseat = "pic_switch"
        // Gives "null" if this runs before onCreate has set feedId, and "-1" when the intent had
        // no feed_id.
        obtain.rParam = feedId.toString()
        obtain.send()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The page event is keyed by an md5 of this activity's toString.
        PingbackManager.sendEventAsync(md5(toString()), "pic_home")
        // Stored as -1 when the intent carries no feed_id.
        feedId = intent.getLongExtra("feed_id", -1L)
    }
}
