/*
 * Shows a paged list of history messages on top of BaseListFragment, driven by a MessageListPaging
 * view model of type T, with a different row layout for each message format. getItemViewType turns
 * each item's format into a view type, and onCreateViewHolder inflates the matching holder.
 * onBindItem then passes the item to that holder's bind. The view model's current page decides
 * which rows respond to clicks and what the click pingback carries. The list reloads every time
 * the fragment resumes.
 */
package app.flag.badge

import android.app.Activity
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.common.util.applyActivityHash
import app.common.util.getColor
import app.common.util.loadAvatar
import app.common.util.loadImage
import app.common.util.scaleText
import app.flag.animation.TimeFormatUtilsKt.formatRelativeTime
import app.flag.animation.TimeFormatUtilsKt.shortDateTimeFormat
import app.flag.misc.ImageUrlUtil
import app.flag.ui.ClickableColorSpan
import app.flag.view.BlankState
import app.link.LinkParams
import app.link.LinkRouterKt
import app.passport.helper.inflateLayoutDefault
import app.passport.helper.setVisible
import app.passport.helper.setVisibleOrGone
import app.pingback.EventPingback
import app.ui.base.BaseListFragment
import app.ui.job.dipToPx
import com.iqiyi.flag.R
import com.iqiyi.flag.data.model.HistoryMessage
import flag.app.AppContext

/**
 * Concrete subclasses supply the view model. The codes returned by getItemViewType must stay in
 * step with the branches of onCreateViewHolder.
 */
abstract class HistoryMessageListFragment<T : MessageListPaging> : BaseListFragment<T, HistoryMessage, BaseListFragment.BaseViewHolder<HistoryMessage>>() {

    /**
     * Every holder created by onCreateViewHolder extends HistoryMessageViewHolder, so the cast
     * holds. A null item leaves the row unbound.
     */
    override fun onBindItem(holder: BaseListFragment.BaseViewHolder<HistoryMessage>, item: HistoryMessage?, position: Int) {
        val vh = holder as HistoryMessageViewHolder
        val data = item ?: return
        vh.bind(data)
    }

    /**
     * Formats 1, 2, 98 and 99 are returned unchanged, and any other format becomes -1, which falls
     * to the else branch of onCreateViewHolder. Because of the !! below, every item must carry a
     * non-null format.
     */
    override fun getItemViewType(position: Int): Int? {
        with(viewModel) {
            return items[position].format.let {
                if (it!! !in arrayOf(1, 2, 98, 99)) null else it
            } ?: -1
        }
    }

    /**
     * For example, an item with format 7 gets view type -1 and is shown as an UpgradeViewHolder
     * row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseListFragment.BaseViewHolder<HistoryMessage> {
        return when (viewType) {
            1 -> {
                NoticeViewHolder(inflateLayoutDefault(parent, R.layout.item_msg_notice, false))
            }
            2 -> {
                AlertViewHolder(inflateLayoutDefault(parent, R.layout.item_msg_alert, false))
            }
            98 -> {
                SimpleAssistViewHolder(inflateLayoutDefault(parent, R.layout.item_msg_operator_simple, false))
            }
            99 -> {
                RichAssistViewHolder(inflateLayoutDefault(parent, R.layout.item_msg_operator_rich, false))
            }
            else -> {
                UpgradeViewHolder(inflateLayoutDefault(parent, R.layout.item_msg_unknow, false))
            }
        }
    }

    /**
     * Sends a click event under the fixed block "msglist_blk". The rpage falls back to an empty
     * string when there is no callback activity or page stats, and a null rParam is sent as null
     * rather than as text.
     */
    fun sendClickPingback(rseat: String, rParam: Number?) {
        val rpage = callbackActivity?.pageStats?.rpage ?: ""
        EventPingback.obtain().apply {
            this.rpage = rpage
            block3 = "msglist_blk"
            this.rseat = rseat
            this.rParam = rParam?.toString()
        }.also { it.applyActivityHash(view?.context as Activity?) }.send()
    }

    inner class SimpleAssistViewHolder(itemView: View) : HistoryMessageViewHolder(itemView) {
        override fun bind(data: HistoryMessage) {
            itemView.findViewById<TextView>(R.id.tv_simple_assist_content)
                    .text = data.content
            // A missing extra time leaves the time text null.
            itemView.findViewById<TextView>(R.id.tv_simple_assist_time).text =
                    data.extra?.time?.let { shortDateTimeFormat.format(it) }
        }
    }

    inner class RichAssistViewHolder(itemView: View) : HistoryMessageViewHolder(itemView) {
        override fun bind(data: HistoryMessage) {
            itemView.findViewById<TextView>(R.id.tv_rich_assist_time).text =
                    data.extra?.time?.let { shortDateTimeFormat.format(it) }
            itemView.findViewById<TextView>(R.id.tv_rich_assist_content).text = data.content
            itemView.findViewById<TextView>(R.id.tv_rich_title).text = data.extra?.value
            // The cover URL is scaled with ImageSize.W1041_H450 before loading, and a null cover
            // is passed on as null.
            itemView.findViewById<ImageView>(R.id.iv_rich_assist_cover).loadImage(data.extra?.cover
                    ?.scaleText(ImageUrlUtil.ImageSize.W1041_H450))
        }
    }

    inner class NoticeViewHolder(itemView: View) : HistoryMessageViewHolder(itemView) {
        /** The list this row belongs to, for the Java click listeners. */
        val host get() = this@HistoryMessageListFragment

        val previewText = itemView.findViewById<TextView>(R.id.iv_notice_text_entity_preview)
        val coverImage = itemView.findViewById<ImageView>(R.id.iv_notice_cover)
        val avatarImage = itemView.findViewById<ImageView>(R.id.iv_notice_avatar)

        init {
            // The avatar listener is attached once per holder, not on each bind. The nickname span
            // below reuses it through performClick.
            avatarImage.setOnClickListener(AvatarClickListener(this, itemView))
        }

        override fun bind(data: HistoryMessage) {
            // A link with a cover shows the image and hides the text preview. Otherwise the link
            // description is shown as text.
            if (data.link?.cover != null) {
                coverImage.setVisible(true)
                previewText.setVisible(false)
                coverImage.loadImage(data.link?.cover?.scaleText(ImageUrlUtil.ImageSize.W300_H300))
            } else {
                coverImage.setVisible(false)
                previewText.setVisible(true)
                previewText.text = data.link?.description
            }
            // Trigger 117 always uses the text preview, even when a cover exists, which overrides
            // the choice made above.
            if(data.triggerId==117){
                coverImage.setVisible(false)
                previewText.setVisible(true)
                previewText.text = data.link?.description
            }

            avatarImage.loadAvatar(data.user?.icon
                    ?.scaleText(ImageUrlUtil.ImageSize.W300_H300))
            // The quote line is hidden when the link content is null or blank.
            itemView.findViewById<TextView>(R.id.tv_notice_quote).apply {
                setVisibleOrGone(!data.link?.content.isNullOrBlank())
                text = data.link?.content
            }
            itemView.findViewById<TextView>(R.id.tv_notice_time).apply {
                text = data.extra?.time?.let { formatRelativeTime(it, System.currentTimeMillis()) }
            }
            itemView.findViewById<TextView>(R.id.tv_notice_event).apply {
                text = run s@{
                    // Missing event text gives an empty string. A missing nickname, or one not
                    // found in the text, gives the plain text with no styling. Only the first
                    // occurrence of the nickname is styled.
                    val text = data.extra?.value ?: return@s SpannableString("")
                    val userNick = data.user?.nickname ?: return@s SpannableString(text)
                    var startIndex = text.indexOf(userNick).takeIf { it >= 0 }
                        ?: return@s SpannableString(text)

                    // pad the nickname with spaces; the span starts after the leading one
                    val displayText = StringBuilder(text).apply {
                        // For "Hi from Amy now", Amy is found at 8. A space is inserted there, so
                        // the nickname moves to 9, and another space goes after it at 12. The
                        // result is "Hi from  Amy  now", with the span covering 9 until 12. When
                        // the nickname is at 0, no leading space is added.
                        if (startIndex != 0) {
                            insert(startIndex, " ")
                            startIndex += 1
                        }
                        insert(startIndex + userNick.length, " ")
                    }.toString()
                    val endIndex = startIndex + userNick.length

                    SpannableString(displayText).apply {
                        setSpan(
                            StyleSpan(Typeface.BOLD),
                            startIndex,
                            endIndex,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        // Tapping the bold nickname runs the avatar's click listener, so both lead
                        // to the same action.
                        setSpan(
                            ClickableColorSpan(
                                getColor(this@HistoryMessageListFragment.resources, R.color.JTextMajor),
                            ) {
                                avatarImage.performClick()
                            },
                            startIndex,
                            endIndex,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }

                }
            }
            // Without LinkMovementMethod, the clickable span would not receive taps.
            itemView.findViewById<TextView>(R.id.tv_notice_event).movementMethod = LinkMovementMethod.getInstance()
            // Triggers 117 and 118 each get their own category icon. Resource 0 clears the image
            // for every other trigger.
            itemView.findViewById<ImageView>(R.id.iv_notice_mutual_category).setImageResource(
                when (data.triggerId) {
                    117 -> R.drawable.ic_mutual_help_remind
                    118 -> R.drawable.ic_mutual_help_checked_in
                    else -> 0
                }
            )
            itemView.findViewById<TextView>(R.id.tv_notice_content).apply {
                val triggerCode = data.triggerId
                val type: String? = data.content
                text = type

                // With extra status 1, trigger 4 replaces the content with the comment-deleted
                // string, and triggers 13 and 14 with the reply-deleted string. Every other case
                // keeps data.content.
                when (data.extra?.status) {
                    1 -> when (triggerCode) {
                        4 -> R.string.message_comment_delete
                        13, 14 -> R.string.message_reply_delete
                        else -> null
                    }?.let { text = this@HistoryMessageListFragment.getString(it) }
                    else -> null
                }
                // The row is hidden when the final text is blank.
                setVisibleOrGone(text.isNotBlank())
            }
        }
    }

    inner class AlertViewHolder(itemView: View) : HistoryMessageViewHolder(itemView) {
        override fun bind(data: HistoryMessage) {
            itemView.findViewById<TextView>(R.id.tv_alert_content).text = data.content
            itemView.findViewById<TextView>(R.id.tv_alert_time).text = data.extra?.time?.let { formatRelativeTime(it, System.currentTimeMillis()) }
        }
    }

    inner class UpgradeViewHolder(itemView: View) : HistoryMessageViewHolder(itemView) {
        /** The list this row belongs to, for the Java click listeners. */
        val host get() = this@HistoryMessageListFragment

        override fun bind(data: HistoryMessage) {
            // The market listener receives this holder, so it can reach the fragment through host.
            itemView.findViewById<TextView>(R.id.tv_message_upgrade).setOnClickListener(
                MarketOpenClickListener(this))
            itemView.findViewById<TextView>(R.id.tv_message_time).text =
                data.extra?.time?.let { formatRelativeTime(it, System.currentTimeMillis()) }
        }
    }

    /**
     * Shared base of every row holder. Each subclass looks up its own view ids inside bind.
     */
    abstract class HistoryMessageViewHolder(itemView: View) : BaseListFragment.BaseViewHolder<HistoryMessage>(itemView) {
        abstract fun bind(data: HistoryMessage)
    }

    override val loadingConfig: BlankState get() = emptyState

    override fun onItemClick(view: View, data: HistoryMessage?, position: Int, viewId: Int) {
        data ?: return
        val controller = viewModel
        // Clicks only go through when the current page is 99 or the link status is 1. Any other
        // row ignores the tap and sends no pingback.
        if (controller.getCurrentPage() != 99
            && data.link?.status != 1) {
            return
        }
        val link = data.link ?: return
        // A missing link, or a link type that does not parse as an integer, also ends the click
        // without routing.
        val type = link.type?.toIntOrNull() ?: return
        val lParam = LinkParams(null, type, data.link?.value, 0)
        LinkRouterKt.routeLink(view.context as Activity, lParam)
        //pingback
        val triggerCode = data.triggerId
        // The rParam is set only on page 6: trigger 117 sends 0, trigger 118 sends 1, and any
        // other trigger sends null. On every other page it is null.
        sendClickPingback("msg_click", viewModel.getCurrentPage().takeIf { it == 6 }?.let {
            when (triggerCode) {
                117 -> 0
                118 -> 1
                else -> null
            }
        })
    }
    /**
     * Built once per fragment and returned by loadingConfig, this holds the no-message and
     * network-error images and texts read from the app context.
     */
    val emptyState: BlankState = BlankState(R.drawable.tabbar_icon_blank_no_message, null,
                AppContext.instance.getString(R.string.message_notice_empty),
                R.drawable.ic_common_fetch_failed, AppContext.instance.getString(R.string.common_network_error), 2)
    /**
     * Eight dp between rows, converted to pixels.
     */
    override val itemSpacing: Int? = (8).dipToPx
    override fun onResume() {
        super.onResume()
        // The view model refreshes on every resume, not only when the fragment is first created.
        viewModel.refresh()
    }
}
