/*
 * Shows the system broadcast list inside a MessageListActivityBase screen, with a fixed title, a
 * fixed stats page name and no intent extras. The companion helpers only start the activity. The
 * base class reads the fragment, toolbar style and stats through the three overrides, and each
 * override returns the same object built at construction.
 */
package com.iqiyi.flag.message

import android.support.v4.app.Fragment

import android.app.Activity
import android.content.Intent

import app.flag.badge.BroadcastListFragment
import app.flag.badge.MessageListActivityBase
import app.ui.base.BaseLayoutFragment
import app.flag.view.BlankStyle

import com.iqiyi.flag.R
import com.iqiyi.flag.data.model.PageStats

class MessageOperationalActivity : MessageListActivityBase() {

    companion object {
        @JvmStatic
        fun startFromActivity(activity: Activity) {
            val intent = Intent(activity, MessageOperationalActivity::class.java)
            activity.startActivity(intent)
        }

        @JvmStatic
        fun startFromFragment(fragment: Fragment) {
            val intent = Intent(fragment.context, MessageOperationalActivity::class.java)
            fragment.startActivity(intent)
        }
    }

    private val stats = PageStats("mailmsg_page", true)
    private val titleBar = BlankStyle(R.string.message_system_broadcast).also {
        it.showTips = true
        it.buttonColor = R.color.white
        it.iconSize = R.color.colorMsgBg
    }
    /**
     * The fragment is created reflectively once, and createContent hands back this single
     * instance.
     */
    private var presenter: BaseLayoutFragment = BroadcastListFragment::class.java.newInstance()

    override fun createContent(): BaseLayoutFragment {
        return presenter
    }

    override fun getToolbarConfig(): BlankStyle {
        return titleBar
    }

    override val pageStats: PageStats
        get() = stats
}
