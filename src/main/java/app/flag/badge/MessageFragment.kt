package app.flag.badge

import android.arch.lifecycle.MutableLiveData
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import app.eventbus.ViewIds
import app.passport.helper.launchDefault
import app.passport.helper.setVisibleOrGone
import app.pelvibex.LoginManager
import app.ui.base.BaseLayoutFragment
import com.iqiyi.flag.R

/**
 * 消息tab: 通知/评论/互助/鼓掌四个入口及其未读数, 未登录时显示登录引导
 */
class MessageFragment : BaseLayoutFragment(), LoginManager.LoginObserver {

    companion object {
        @JvmStatic
        fun newInstance() = MessageFragment()

        @JvmStatic
        fun getSessionAdapter(fragment: MessageFragment): RecyclerView.Adapter<*>? = fragment.sessionAdapter

        @JvmStatic
        fun setLoginState(fragment: MessageFragment, loggedIn: Boolean) = fragment.showLoginState(loggedIn)
    }

    private val presenter = UnreadBadgePresenter()
    private val sessionListLoader = SessionListLoader(presenter)

    /**
     * Unread count per message type (2 comments, 3 notices, 4 claps, 6 mutual help).
     */
    val unreadCounts: MutableLiveData<Map<Int, Int>> get() = presenter.unreadCounts
    val loginState = MutableLiveData<Boolean>()

    /**
     * The tab's layout holds no session list, so this stays null and changed positions are ignored.
     */
    private var sessionAdapter: RecyclerView.Adapter<*>? = null

    override fun getLayoutId() = R.layout.fragment_message_tab

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        unreadCounts.observe(this, UnreadCountObserver<Any>(this))
        loginState.observe(this, BooleanObserver<Any>(this))
        LoginManager.addObserver(this)
        presenter.start()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each entry opens the message list of its type and marks that type read.
        mapOf(
            ViewIds.tap_message_notice_zone to 3,
            ViewIds.tap_message_comment_zone to 2,
            ViewIds.tap_message_mutual_help_zone to 6,
            ViewIds.tap_message_clap_zone to 4
        ).forEach { (zoneId, type) ->
            findViewCached(zoneId)?.setOnClickListener {
                launchDefault { sessionListLoader.onNoticeClick(this@MessageFragment, type, unreadCounts.value) }
            }
        }
        // A new value, so a recreated view is brought up to date too.
        loginState.value = LoginManager.isLoggedIn
    }

    override fun onResume() {
        super.onResume()
        loadUnreadCounts()
    }

    override fun onDestroy() {
        LoginManager.removeObserver(this)
        presenter.stop()
        super.onDestroy()
    }

    override fun onLoginSuccess() {
        loginState.value = true
        loadUnreadCounts()
    }

    override fun onLogout() {
        loginState.value = false
        presenter.clear()
    }

    override fun onError() {
    }

    /**
     * Logged out, only the login guide shows; logged in, the message entries do.
     */
    private fun showLoginState(loggedIn: Boolean) {
        findViewCached(ViewIds.lgv_message_tab)?.setVisibleOrGone(!loggedIn)
        findViewCached(ViewIds.layout_message_header)?.setVisibleOrGone(loggedIn)
    }

    /**
     * Counts the messages received while away, per type. Nothing is loaded while logged out.
     */
    private fun loadUnreadCounts() {
        if (!LoginManager.isLoggedIn) return
        presenter.refresh()
    }

    /**
     * Returns null without caching when the fragment has no view yet.
     */
    fun findViewCached(id: Int): View? {
        val cache = viewCache ?: HashMap<Any?, Any?>().also { viewCache = it }
        return cache[id] as View? ?: view?.findViewById<View>(id)?.also { cache[id] = it }
    }
}
