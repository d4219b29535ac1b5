/*
 * Binds a feed item's view to a scrolling-comment overlay. The init block configures and prepares
 * the danmaku view, registers this holder with the player helper and attaches a surface listener.
 * showComments replaces the stored list under a lock and lazily starts a coroutine that sends one
 * comment per second in a loop. onLoadStart and onLoadEnd resume or pause the view and start or
 * cancel that coroutine, with started tracking whether the coroutine is running.
 */
package e.k.f.B.feed

import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.view.TextureView
import android.view.View
import android.widget.ImageView
import app.eventbus.ViewIds
import flag.app.AppContext
import app.bulletin.detail.ItemActionListener
import e.k.f.B.comment.CommentCallback
import e.k.f.B.comment.CommentCallbackLegacy
import e.k.f.B.comment.PlayerCallback
import app.bulletin.view.DanmakuBackgroundStuffer
import app.common.util.dimen
import app.common.util.dimenPixelF
import app.common.util.fitVideoViewSize
import app.passport.helper.getColorCompat
import app.passport.helper.launchDefault
import app.passport.helper.setVisibleOrGone
import kotlinx.coroutines.launch
import app.player.coroutines.PlayerVideoInfo
import com.iqiyi.flag.R
import com.iqiyi.flag.data.local.db.entities.CommentBase
import com.iqiyi.flag.data.local.db.entities.CommentInfo
import com.iqiyi.flag.data.model.Feed
import kotlinx.coroutines.Dispatchers
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import master.flame.danmaku.danmaku.model.android.DanmakuContext
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser
import master.flame.danmaku.ui.widget.DanmakuView

class DanmakuViewHolder(itemView: View,
                        @JvmField val feedActionRef: WeakReference<ItemActionListener>,
                        @JvmField val pagerHelperRef: WeakReference<PlayerCallback>) : RecyclerView.ViewHolder(itemView), CommentCallbackLegacy, CommentCallback {

    @JvmField
    var feed: Feed? = null

    /**
     * showComments writes this list and the loop coroutine on Dispatchers.Default reads it, both
     * inside lock.
     */
    private val comments = ArrayList<CommentInfo>()

    /**
     * A zero-length array used only as the monitor for synchronized blocks.
     */
    private val lock = ByteArray(0)

    @JvmField
    var lastIndex = -1

    /**
     * A null value means getUpdateJob will create a fresh coroutine, and onLoadEnd resets it to
     * null after cancelling.
     */
    private var updateJob: Job? = null

    /**
     * This flag is true between starting the loop and cancelling it, and it keeps the same job
     * from being started twice.
     */
    private var started = false

    private val parser: BaseDanmakuParser by lazy { EmptyDanmakuParserFactory.INSTANCE.invoke() as BaseDanmakuParser }

    private val danmakuContext: DanmakuContext by lazy { DanmakuContextFactory.INSTANCE.invoke() as DanmakuContext }

    private val danmakuListener = DanmakuLifecycleAdapter()

    init {
        // Configures the context before the view is prepared with it a few lines below.
        danmakuContext.apply {
            this.setDanmakuStyle(0, *FloatArray(0))
            this.setDuplicateMergingEnabled(false)
            this.setScrollSpeedFactor(1.2f)
            this.setScaleTextSize(1f)
            // 滚动弹幕最大显示 3 行
            this.setMaximumLines(hashMapOf(1 to 3))
            val background = DanmakuBackgroundStuffer(itemView.context)
            // 设置背景绘制器及其代理，并同步给显示器
            this.setCacheStuffer(background, danmakuListener)
            this.preventOverlapping(hashMapOf(5 to true, 1 to true))
            this.setDanmakuMargin(itemView.context.dimen(26))
        }
        // The callback is set before prepare, so it is registered before preparation begins.
        this.itemView.findViewById<DanmakuView>(ViewIds.dv_danmaku).setCallback(DanmakuViewCallback(this.itemView))
        this.itemView.findViewById<DanmakuView>(ViewIds.dv_danmaku).prepare(parser, danmakuContext)
        this.itemView.findViewById<DanmakuView>(ViewIds.dv_danmaku).enableDanmakuDrawingCache(true)
        // A weak reference lets the helper point back to this holder without keeping it alive. If
        // the helper is already gone, no callback is registered.
        pagerHelperRef.get()?.setCommentCallback(WeakReference(this))
        val textureView = itemView.findViewById<TextureView>(ViewIds.txv_player_surface)
        textureView.surfaceTextureListener = TextureSurfaceListener(this)
    }

    /**
     * Builds one scrolling item for content, stamped with the view's current time. It returns
     * silently if the factory yields null or the view is missing.
     */
    private fun sendDanmaku(content: String) {
        val factory = danmakuContext.mDanmakuFactory
        val danmaku = factory.createDanmaku(1, danmakuContext) ?: return
        // 如果 danmakuView 不存在，则直接结束方法
        this.itemView.findViewById<DanmakuView>(ViewIds.dv_danmaku) ?: return
        danmaku.text = content
        danmaku.padding = this.itemView.context.dimen(30)
        danmaku.priority = 0
        // 当前显示时间
        danmaku.setTime(itemView.findViewById<DanmakuView>(ViewIds.dv_danmaku).currentTime)
        danmaku.textSize = this.itemView.context.dimenPixelF(24)
        danmaku.textColor = getColorCompat(itemView.context, R.color.white)
        this.itemView.findViewById<DanmakuView>(ViewIds.dv_danmaku).addDanmaku(danmaku)
    }

    /**
     * Fits the video size through fitVideoViewSize and reassigns layout params only when width or
     * height differs. For example, a fitted 1080x608 against a current 1080x608 leaves the view
     * untouched and requests no layout.
     */
    internal fun resizeSurface(dimension: PlayerVideoInfo) {
        val size = AppContext.instance.fitVideoViewSize(dimension.width, dimension.height)
        val surface = itemView.findViewById<TextureView>(ViewIds.txv_player_surface)
        val layoutParams = surface.layoutParams as ConstraintLayout.LayoutParams
        if (layoutParams.width != size.x || layoutParams.height != size.y) {
            layoutParams.width = size.x
            layoutParams.height = size.y
            itemView.findViewById<TextureView>(ViewIds.txv_player_surface).layoutParams = layoutParams
        }
    }

    /**
     * This is null until feed is set.
     */
    override fun getCommentId(): Long? = feed?.feedId

    /**
     * Null or empty input is ignored, so the previous list keeps cycling. Otherwise the list is
     * replaced whole, and the loop starts the first time comments arrive while it is not running.
     */
    override fun showComments(comments: MutableList<CommentInfo>?) {
        if (comments.isNullOrEmpty()) {
            return
        }
        synchronized(lock) {
            this.comments.clear()
            this.comments.addAll(comments)
        }
        if (!started && this.comments.size > 0) {
            getUpdateJob().start()
            started = true
        }
    }

    /**
     * Acts only when the view is both prepared and paused. It resumes drawing and restarts the
     * loop if comments were already stored.
     */
    override fun onLoadStart() {
        if (itemView.findViewById<DanmakuView>(ViewIds.dv_danmaku).isPrepared() && itemView.findViewById<DanmakuView>(ViewIds.dv_danmaku).isPaused()) {
            itemView.findViewById<DanmakuView>(ViewIds.dv_danmaku).resume()
            if (!started && comments.size > 0) {
                getUpdateJob().start()
                started = true
            }
        }
    }

    /**
     * Clearing updateJob makes the next start build a new coroutine, because a cancelled job
     * cannot be started again.
     */
    override fun onLoadEnd() {
        if (itemView.findViewById<DanmakuView>(ViewIds.dv_danmaku).isPrepared()) {
            itemView.findViewById<DanmakuView>(ViewIds.dv_danmaku).pause()
        }
        if (started) {
            getUpdateJob().cancel()
            updateJob = null
            started = false
        }
    }

    private fun getUpdateJob(): Job {
        // A LAZY launch does not run until start is called, and apply caches the job so repeated
        // calls return the same one.
        return updateJob ?: GlobalScope.launch(Dispatchers.Default, CoroutineStart.LAZY) {
            delay(1000)
            var index = 0
            // 是否已经播放完一轮弹幕
            var end = false
            // With 3 comments, sends go out at indexes 0, 1 and 2 one second apart, then six
            // seconds pass before index 0 again.
            while (true) {
                synchronized(lock) {
                    // 发送弹幕
                    if (index < comments.size && itemView.findViewById<DanmakuView>(ViewIds.dv_danmaku).isPrepared()) {
                        if (comments[index].content.isNullOrEmpty().not()) {
                            sendDanmaku(comments[index].content!!)
                        }
                    }
                    if (index + 1 >= comments.size) {
                        end = true
                    }
                    index = if (comments.size > 0) ((index + 1) % comments.size) else 0
                }
                if (end) {
                    end = false
                    // 一轮播放完后等待 5 秒
                    delay(5000)
                }
                // 等待 1 秒
                delay(1000)
            }
        }.apply {
            updateJob = this
        }
    }

    override fun showComment(comment: CommentBase) {
        // Sends one comment immediately, outside the loop and without the lock. Null content is
        // dropped.
        comment.content?.let { sendDanmaku(it) }
    }

    fun updatePlayerButton(showPlayerButton: Boolean, isError: Boolean) {
        // The button is shown when showPlayerButton is true and hidden otherwise, inside a
        // launchDefault block.
        launchDefault {
            val button = itemView.findViewById<ImageView>(ViewIds.iv_player_button)
            button.setVisibleOrGone(showPlayerButton)
        }
    }
}
