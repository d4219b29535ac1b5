/*
 * Shows a bottom-sheet dialog listing the comments held in viewController.currentComments, sized
 * from the screen height, with load-more paging handed to RefreshListener. refresh sets page to 1
 * and either asks the view controller to prepare its cache or ends the load-more at once.
 * finishLoad then settles the loading view and the adapter. The header text comes from
 * commentCount and pageId. Dismissal, the cancel icon and the hint each report an id string
 * through onDismiss.
 */
package app.comment

import android.content.Context
import android.support.design.widget.BottomSheetBehavior
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import app.bulletin.detail.BaseXInteractionViewController
import app.passport.helper.getColorCompat
import app.passport.helper.screenSize
import app.ui.dialog.FullWidthBottomDialog
import com.iqiyi.flag.R
import com.iqiyi.flag.app.view.LoadingView
import com.iqiyi.flag.data.local.db.entities.CommentBase
import com.iqiyi.flag.data.model.Feed
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class CommentSheetDialog(
        private val mContext: Context,
        sourcePageId: String,
        internal val viewController: BaseXInteractionViewController,
        var pageId: String?,
        val feed: Feed,
        var commentCount: Int,
        extraText: String?,
        onDismiss: ((String) -> Unit)? = null,
        var onCommentSelected: ((CommentBase) -> Unit)? = null) : FullWidthBottomDialog(mContext) {

    internal var contentView: View? = null
    /**
     * Whose commentId is passed to onDismiss on dismiss or cancel; null is reported as an empty
     * string.
     */
    var replyTarget: CommentBase? = null
    @JvmField internal var adapter: CommentAdapter? = null
    /**
     * Stays 0 until refresh sets it to 1; finishLoad reads 0 as a failed first load and shows the
     * error status instead of ending a load-more.
     */
    private var page = 0
    private val onItemChanged: (Int) -> Unit = IgnoreArgAction.INSTANCE as (Int) -> Unit

    init {
        ArrayList<Any>()
        contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_bottom_sheet_comment, null)
        contentView?.let { contentView ->
            setContentView(contentView)
            val pageHeight = mContext.screenSize.y
            // The sheet peeks at 65% of screen height, truncated; for example a 2000 px screen
            // gives a 1300 px peek.
            val screenHeight = (pageHeight * 0.65).toInt()
            // Needs setContentView to have run first so the content has its sheet container as
            // parent.
            val behavior = BottomSheetBehavior.from(contentView.parent as View)
            contentView.measure(0, 0)
            // The list gets the peek height minus the px250 dimension, leaving room for the rest
            // of the sheet; if px250 resolves to 250 px, a 1300 px peek leaves 1050 px.
            val contentHeight = screenHeight - mContext.resources.getDimensionPixelSize(R.dimen.px250)
            val param = contentView.findViewById<View>(R.id.srl_comments).layoutParams
            param.height = contentHeight
            contentView.findViewById<View>(R.id.srl_comments).layoutParams = param
            behavior.peekHeight = screenHeight
            // The container is cleared to transparent so only the inflated layout's own background
            // shows.
            contentView.parent.let { it as View }.setBackgroundColor(getColorCompat(mContext, android.R.color.transparent))
            // No dimming behind the sheet, the keyboard does not resize it, and the window is
            // fullscreen.
            window!!.run {
                setDimAmount(0f)
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
                addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }

            setOnDismissListener { _ ->
                onDismiss?.invoke(replyTarget?.commentId?.toString() ?: "")
            }
            // The count and hint are filled in before the list is attached.
            updateCommentCount()
            updateHint()
            val commentList = viewController.currentComments.let { it }
            val layoutManager = LinearLayoutManager(mContext)
            layoutManager.orientation = LinearLayoutManager.VERTICAL
            contentView.findViewById<RecyclerView>(R.id.rv_comment_list).let {
                it.layoutManager = layoutManager
                it.adapter = adapter
            }

            // refresh listener
            contentView.findViewById<SmartRefreshLayout>(R.id.srl_comments)
                    .setOnLoadMoreListener(RefreshListener(this, layoutManager))

            // With no cached comments the empty status shows at once; otherwise the loading view
            // is hidden.
            setLoading(viewController.currentComments.isEmpty())
            contentView.findViewById<ImageView>(R.id.iv_cancel).setOnClickListener {
                onDismiss?.invoke(replyTarget?.commentId?.toString() ?: "")
            }
            contentView.findViewById<TextView>(R.id.tv_comment_hint).let { tv ->
                tv.setOnClickListener {
                    // Tapping the hint reports an empty id, whatever replyTarget holds.
                    onDismiss?.invoke("")
                }
            }
        }
    }

    // Starts again from the first page; ends the refresh at once when nothing has to be reloaded
    fun refresh() {
        page = 1
        if (viewController.needsReload) {
            viewController.prepareCache()
        } else {
            findViewById<SmartRefreshLayout>(R.id.srl_comments)?.finishLoadMore()
        }
    }

    /**
     * Called when a page load ends; the adapter is redrawn and the empty state recomputed in both
     * branches.
     */
    fun finishLoad(isLastPage: Boolean) {
        if (page == 0) {
            contentView?.let { contentView ->
                val loadingView = contentView.findViewById<LoadingView>(R.id.loading_comment)
                loadingView.showErrorStatus()
            }
        } else {
            findViewById<SmartRefreshLayout>(R.id.srl_comments)?.finishLoadMore(isLastPage)
        }
        adapter?.notifyDataSetChanged()
        setLoading(viewController.currentComments.isEmpty())
    }

    /**
     * The true branch shows the empty status and the false branch hides the loading view; nothing
     * happens before contentView exists.
     */
    internal fun setLoading(isEmpty: Boolean) {
        contentView?.let {
            if (isEmpty) {
                it.findViewById<LoadingView>(R.id.loading_comment).showEmptyStatus()
            } else {
                it.findViewById<LoadingView>(R.id.loading_comment).hideLoading()
            }
        }
    }

    fun updateCommentCount() {
        contentView?.let {
            if (contentView?.findViewById<TextView>(R.id.tv_comment_count) != null) {
                // Formats the feed_comment_count string with commentCount, so callers change
                // commentCount first and then call this.
                val string = String.format(mContext.getString(R.string.feed_comment_count), commentCount)
                contentView?.findViewById<TextView>(R.id.tv_comment_count)?.text = string
            }
        }
    }

    fun notifyItemChanged(index: Int) {
        adapter?.notifyItemChanged(index)
    }

    /**
     * Shows pageId as the hint text; a null pageId leaves the current hint unchanged.
     */
    fun updateHint() {
        pageId?.let { pageId ->
            run {
                contentView?.let { contentView ->
                    if (contentView.findViewById<TextView>(R.id.tv_comment_hint) != null) {
                        contentView.findViewById<TextView>(R.id.tv_comment_hint).text = pageId
                    }
                }

            }
        }
    }
}
