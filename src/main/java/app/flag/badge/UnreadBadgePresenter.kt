package app.flag.badge

import android.arch.lifecycle.MutableLiveData
import app.bus.BusObject
import app.bus.marker.BusSubscriber
import app.device.util2.AppLog
import app.flag.state.ResultState
import app.passport.helper.launchDefault
import app.pelvibex.LoginManager
import app.pelvibex.MessageRepository
import com.iqiyi.flag.data.model.KeplerMessage
import event.dispatch.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Unread counts of the message tab, per message type (2 comments, 3 notices, 4 claps, 6 mutual
 * help, 99 system broadcast). Counts come from the offline messages and grow with each IM message;
 * the main tab dot and the mutual-help tips are told through the event bus.
 */
class UnreadBadgePresenter : BusObject(), BusSubscriber {

    val unreadCounts = MutableLiveData<Map<Int, Int>>()

    /**
     * MessageReceiver is a raw Function1 on the Java side.
     */
    @Suppress("UNCHECKED_CAST")
    private val receiver = MessageReceiver(this) as (KeplerMessage) -> Unit

    /**
     * Registers for the bus events and the IM messages; stop() undoes both.
     */
    fun start() {
        // A BusObject registers when it is made; after stop() it registers again here.
        if (!EventBus.getDefault().isRegistered(this)) register()
        MessageRepository.listeners.add(receiver)
    }

    fun stop() {
        MessageRepository.listeners.remove(receiver)
        unregister()
    }

    /**
     * A message pushed over IM is one more unread message of its type.
     */
    fun onKeplerMessage(message: KeplerMessage) {
        if (!LoginManager.isLoggedIn) return
        val counts = unreadCounts.value.orEmpty().toMutableMap()
        counts[message.type] = (counts[message.type] ?: 0) + 1
        updateCounts(counts)
    }

    /**
     * Loads the messages received while away and counts them per type. The mutual-help tips are
     * offered when that count has grown over [previous]. A failed load keeps the counts.
     */
    suspend fun loadMessages(previous: Map<Int, Int>?) {
        if (!LoginManager.isLoggedIn) return
        val response = MessageRepository.loadOfflineMessages()
        val messages = response.data
        if (!response.isSuccessful() || messages == null) {
            AppLog.debug(UnreadBadgePresenter::class.java, "loadMessages failed: $response")
            return
        }
        val counts = messages.mapValues { it.value.size }
        updateCounts(counts)
        val mutualHelp = messages[6].orEmpty()
        if (mutualHelp.size > (previous?.get(6) ?: 0)) {
            val avatar = mutualHelp.firstOrNull { !it.user?.icon.isNullOrBlank() }?.user?.icon ?: ""
            EventBus.getDefault().post(ResultState.AvatarResultState(this, avatar, mutualHelp.size))
        }
    }

    fun refresh() {
        launchDefault { loadMessages(unreadCounts.value) }
    }

    /**
     * Clears the count of [type] at once, then tells the server the type is viewed up to the
     * newest store id seen.
     */
    suspend fun markRead(type: Int) {
        val counts = unreadCounts.value.orEmpty()
        if (counts.containsKey(type)) {
            updateCounts(counts - type)
        }
        if (!LoginManager.isLoggedIn) return
        val response = MessageRepository.updateViewed(listOf(type))
        if (!response.isSuccessful()) {
            AppLog.debug(UnreadBadgePresenter::class.java, "markRead $type failed: $response")
        }
    }

    /**
     * Logged out, nothing is unread.
     */
    fun clear() {
        updateCounts(emptyMap())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleOperatorMessageReadEvent(event: ResultState.ResultStateKindD) {
        launchDefault { markRead(99) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleOperatorMessageRefreshEvent(event: ResultState.ResultStateKindE) {
        refresh()
    }

    /**
     * The tips open the mutual-help list, so those messages are read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleMutualTipsClickEvent(event: ResultState.ResultStateKindB) {
        launchDefault { markRead(6) }
    }

    /**
     * The main tab dot shows while any type has unread messages.
     */
    private fun updateCounts(counts: Map<Int, Int>) {
        unreadCounts.value = counts
        EventBus.getDefault().post(ResultState.ResultStateFlag(this, counts.values.any { it > 0 }))
    }
}
