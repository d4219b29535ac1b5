package com.iqiyi.flag.link

import android.app.Activity

/**
 * Reads the in-app link extras that LinkRouterKt.routeLink puts on a page's intent: the target id
 * (LINK_ID), the link type (LINK_TYPE) and whether the link came from inside the app (LINK_INNER).
 */
class RedirectManager(private val activity: Activity) {

    /** The linked object's id; -1 when the page was not opened from a link. */
    var linkId: Long = -1L
        private set

    var linkType: Int = -1
        private set

    var inner: Boolean = false
        private set

    fun parse() {
        val intent = activity.intent ?: return
        linkId = intent.getLongExtra("com.iqiyi.flag.extra.LINK_ID", -1L)
        linkType = intent.getIntExtra("com.iqiyi.flag.extra.LINK_TYPE", -1)
        inner = intent.getBooleanExtra("com.iqiyi.flag.extra.LINK_INNER", false)
    }

    fun hasLinkId(): Boolean = linkId > 0

    fun resolve() = parse()

    fun isRedirect(): Boolean = hasLinkId()

    val targetId: Long
        get() = linkId
}
