/*
 * Shows a message list for one message type inside a MessageListActivityBase screen. Callers start
 * it through the companion helpers, which put the type into the "extra_message_type" extra. The
 * base class obtains the fragment from createContent, the toolbar style from getToolbarConfig and
 * the stats from pageStats. onPostCreate reads the type before calling super, so the title text
 * and the stats page name are set before the base class's own onPostCreate runs.
 */
package com.iqiyi.flag.message

import android.support.v4.app.Fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import app.eventbus.ViewIds
import app.flag.badge.MessageListActivityBase
import app.flag.badge.MessageListFragment
import app.ui.base.BaseLayoutFragment
import app.flag.view.BlankStyle

import com.iqiyi.flag.R
import com.iqiyi.flag.data.model.PageStats

class MessageNoticeActivity : MessageListActivityBase() {
    companion object {
        @JvmStatic
        fun startFromActivity(activity: Activity, messageType: Int) {
            val intent = Intent(activity, MessageNoticeActivity::class.java)
            intent.putExtra("extra_message_type", messageType)
            activity.startActivity(intent)
        }

        @JvmStatic
        fun startFromFragment(fragment: Fragment, messageType: Int) {
            val intent = Intent(fragment.context, MessageNoticeActivity::class.java)
            intent.putExtra("extra_message_type", messageType)
            fragment.startActivity(intent)
        }
    }

    /**
     * The page name starts empty, and onPostCreate fills it in from the message type.
     */
    private var stats = PageStats("", true)
    private val titleBar = BlankStyle(null).also {
        it.showTips = true
        it.buttonColor = R.color.white
    }
    /**
     * The fragment is created reflectively through its no-argument constructor when the activity
     * is constructed, and createContent returns this same instance on every call.
     */
    private var presenter: BaseLayoutFragment = MessageListFragment::class.java.newInstance()

    override fun createContent(): BaseLayoutFragment {
        return presenter
    }

    override fun getToolbarConfig(): BlankStyle {
        return titleBar
    }

    override val pageStats: PageStats
        get() = stats

    override fun onPostCreate(savedInstanceState: Bundle?) {
        intent?.let {
            // A missing extra defaults to 3, the notice list. A type outside 2, 3, 4 and 6 matches
            // no branch, so the title is left unset and the page name stays empty. For example,
            // type 4 sets the clap title and "clapmsg_page".
            when(it.getIntExtra("extra_message_type", 3)) {
                2 -> {
                    findViewById<TextView>(ViewIds.tv_base_title).setText(R.string.message_comment)
                    stats.rpage = "commentmsg_page"
                }
                3 -> {
                    findViewById<TextView>(ViewIds.tv_base_title).setText(R.string.message_notice)
                    stats.rpage = "noticelist_page"
                }
                4 -> {
                    findViewById<TextView>(ViewIds.tv_base_title).setText(R.string.message_clap)
                    stats.rpage = "clapmsg_page"
                }
                6 -> {
                    findViewById<TextView>(ViewIds.tv_base_title).setText(R.string.message_mutual_help)
                    stats.rpage = "helpmsg_page"
                }
            }
        }
        super.onPostCreate(savedInstanceState)
    }
}
