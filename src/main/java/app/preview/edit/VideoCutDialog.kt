/*
 * Shows a bottom dialog where the user places start and end bars over a scrollable thumbnail
 * strip, then turns that choice into a millisecond range. onViewCreated loads the edit model from
 * the preview view model's path and sizes the strip from the screen width and the video length. It
 * then places the bars, fills placeholder thumbnails and starts thumbnail generation through the
 * editor player. Bar positions are percentages of the visible width and scrollDistance is in
 * pixels. updateRange and exportCutRange combine these with timelineWidth, scaledWidth and
 * durationMs, so onViewCreated must set those first.
 */
package app.preview.edit

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import app.common.util.findViewController
import app.passport.helper.setVisible
import app.passport.helper.showToast
import app.preview.edit.thumb.ThumbnailHelper
import app.ui.base.BindingAdapter
import app.ui.job.dipToPx
import com.iqiyi.flag.R
import com.iqiyi.flag.data.model.VideoCutThumbnail
import com.iqiyi.flag.media.preview.VideoPreviewViewModel
import com.iqiyi.flag.media.preview.view.VideoCutLayout
import com.iqiyi.jvideoedit.data.VideoEditModel
import e.k.m.edit.EditLog
import app.editor.PlayerControl
import java.io.File
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class VideoCutDialog : DialogFragment(), View.OnClickListener {
    private var viewModel: PreviewViewModel? = null
    private var editModel: VideoEditModel? = null

    /**
     * Created in onCreate, so it already exists when onViewCreated reports the bar positions and
     * the strip size to it.
     */
    var timelineController: TimelineController? = null
    var actionListener: CutActionListener? = null

    var editorPlayer: PlayerControl? = null

    /**
     * Number of thumbnail slots: 11 for videos up to one minute, more for longer ones.
     */
    var thumbnailCount: Int = 0
    /**
     * Whole video length in milliseconds, copied from the edit model; stays 0 until onViewCreated
     * succeeds.
     */
    var durationMs: Int = 0
    /**
     * Pixels the thumbnail strip has scrolled; reset to 0 during setup and added to bar positions
     * when converting them to time.
     */
    var scrollDistance: Int = 0
    /**
     * Screen width minus the thumbnail list's start and end padding, in pixels; bar percentages
     * are relative to this width.
     */
    var timelineWidth: Int = 0
    var thumbnailWidth: Int = 0
    /**
     * Full strip width in pixels: equal to timelineWidth up to one minute, otherwise stretched by
     * duration over 60000 ms, so a two-minute video gets twice the width.
     */
    private var scaledWidth: Int = 0
    var thumbnailAdapter: BindingAdapter<VideoCutThumbnail>? = null
    private var paddingStart: Int = 0
    private var paddingEnd: Int = 0
    /**
     * Percentages of timelineWidth, not of the whole video.
     */
    var startPos: Float = 0f
    var endPos: Float = 100f
    var dragPos: Float = 0f
    var anchorTime: Long = System.currentTimeMillis()
    var controlsEnabled = true
    private var buttonsVisible = true
    val thumbnails = ArrayList<VideoCutThumbnail>()

    interface CutActionListener {
        fun onVideoCutCancel()
        fun onVideoCutConfirm()
        fun onVideoChanged(startMs: Int, endMs: Int)
        fun onActionDown()
    }

    interface TimelineController {
        fun onScrollSyncConfirmed(distance: Float)
        fun onCutBarConfirmed(start: Float, end: Float)
        fun onViewSizeConfirmed(scaledWidth: Int, widthPx: Int, scrollDist: Int)
        fun onPreControl()
        fun onPostControl()
    }

    companion object {
        /**
         * The player and listener are assigned directly to the new dialog's properties.
         */
        fun newInstance(
            player: PlayerControl,
            listener: CutActionListener
        ): VideoCutDialog {
            return VideoCutDialog().apply {
                editorPlayer = player
                actionListener = listener
            }
        }
    }

    // Marks the thumbnails covered by the cut bars as in range and the rest as out of range
    fun updateRange(start: Float, end: Float) {
        // With timelineWidth 1000, eleven 90 px thumbnails and no scroll, start 25 gives index 250
        // / 990 * 11 = 2 and end 75 gives 8 + 1 = 9, so slots 0 to 1 and 9 onward fall out of
        // range.
        val scrollOffset = scrollDistance.toFloat()
        val first = ((start * timelineWidth / 100f + scrollOffset) / (thumbnailWidth * thumbnailCount) * thumbnailCount).toInt()
        var last = ((end * timelineWidth / 100f + scrollOffset) / (thumbnailWidth * thumbnailCount) * thumbnailCount).toInt() + 1
        val size = thumbnails.size
        // Everything is reset to in range first, so marks from an earlier, narrower range do not
        // survive.
        for (i in 0 until size) {
            thumbnails[i].inRange = true
        }
        // first can exceed the list size once the strip is scrolled, hence the bounds check.
        for (i in 0 until first) {
            if (i < thumbnails.size) {
                thumbnails[i].inRange = false
            }
        }
        val endSize = thumbnails.size
        while (last < endSize) {
            thumbnails[last].inRange = false
            last++
        }
        // The refresh is posted to the list's queue instead of running at once; the view must
        // exist or the !! throws.
        view!!.findViewById<RecyclerView>(R.id.rv_thumbnails).post {
            thumbnailAdapter?.notifyDataSetChanged()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        timelineController = CutBarListener(this@VideoCutDialog)
    }

    override fun onCreateDialog(inState: Bundle?): Dialog {
        val dialog = BackPressDialog(this, activity, theme)
        return dialog
    }

    override fun onClick(v: View?) {
        // Only the cancel and confirm buttons are handled; other ids or a null listener do
        // nothing.
        when (v?.id) {
            R.id.iv_video_cut_cancel -> {
                actionListener?.onVideoCutCancel()
            }
            R.id.iv_video_cut_confirm -> {
                actionListener?.onVideoCutConfirm()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_video_cut, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Anchors the window to the bottom at full width, 356 times the px1 dimension high,
        // without dimming, and FLAG_NOT_TOUCH_MODAL lets touches outside it reach windows behind.
        dialog?.window?.also {
            it.setBackgroundDrawableResource(R.color.transparent)
            it.attributes = it.attributes.apply {
                gravity = Gravity.BOTTOM
                width = WindowManager.LayoutParams.MATCH_PARENT
                context?.also { ctx ->
                    height = (ctx.resources.getDimension(R.dimen.px1) * 356).toInt()
                }
                dimAmount = 0f
            }
            it.setWindowAnimations(R.style.BottomDialog)
            it.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            it.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
            view?.invalidate()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)

        viewModel = findViewController(VideoPreviewViewModel::class.java, PreviewViewModel::class.java)
        // canStart is false when the view model is missing, its title is empty or names no
        // existing file, or the edit model reports a duration of 0 or less.
        val canStart = viewModel?.let { vm ->
            vm.title?.run {
                // The title is used as a file path for building the edit model.
                if (isEmpty() || !File(this).exists()) return@let false
                editModel = VideoEditModel.createFromPath(this)
                editModel?.startTime = vm.startTime.toLong()
                val cutTime = vm.stopTime
                // A stop time of 0 or less keeps the edit model's own stop time.
                if (cutTime > 0) {
                    editModel?.stopTime = cutTime.toLong()
                }
            } ?: return@let false
            editModel?.run {
                if (duration <= 0) return@let false
                durationMs = duration.toInt()
            }
            val rvThumbnails = view!!.findViewById<RecyclerView>(R.id.rv_thumbnails)
            paddingStart = rvThumbnails.paddingStart
            paddingEnd = rvThumbnails.paddingEnd
            val ctx = rvThumbnails.context
            val wm = ctx.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = wm.defaultDisplay
            val realMetrics = DisplayMetrics()
            // Real metrics include system decoration areas on API 17 and above; older versions
            // fall back to getMetrics.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                display.getRealMetrics(realMetrics)
                timelineWidth = realMetrics.widthPixels - paddingStart - paddingEnd
            } else {
                display.getMetrics(realMetrics)
                timelineWidth = realMetrics.widthPixels - paddingStart - paddingEnd
            }
            // With timelineWidth 1000 and 120000 ms, scaledWidth is 2000, baseWidth 90,
            // thumbnailCount the rounded-up 2089 / 90 = 23 and thumbnailWidth 2000 / 23 = 86.
            if (durationMs > 60_000) {
                scaledWidth = (timelineWidth * (durationMs.toFloat() / 60_000)).toInt()
                val baseWidth = timelineWidth / 11
                thumbnailCount = (scaledWidth + baseWidth - 1) / baseWidth
                thumbnailWidth = (scaledWidth.toFloat() / thumbnailCount).toInt()
            } else {
                // Up to one minute the strip fits the screen with exactly 11 slots, for example
                // 1000 / 11 = 90 px each.
                thumbnailCount = 11
                thumbnailWidth = timelineWidth / thumbnailCount
                scaledWidth = timelineWidth
            }
            return@let true
        } ?: false

        if (canStart) {
            view!!.findViewById<ImageView>(R.id.iv_video_cut_cancel).setOnClickListener(this)
            view!!.findViewById<ImageView>(R.id.iv_video_cut_confirm).setOnClickListener(this)

            scrollDistance = 0

            view!!.findViewById<VideoCutLayout>(R.id.vcl_cut_timeline).also { vcl ->
                vcl.removeAllViews()
                editModel?.run {
                    vcl.setVideoList(listOf(this), true)
                    if (duration > 0) {
                        // Start and stop times become percentages of the visible timeline width. For
                        // example, 5000 ms of 20000 ms gives 25 when the strip fits the screen.
                        val start: Float = ((startTime.toFloat() / duration) * scaledWidth / timelineWidth * 100f)
                        val end: Float = ((stopTime.toFloat() / duration) * scaledWidth / timelineWidth * 100f)
                        vcl.setStartBarPos(start)
                        vcl.setEndBarPos(end)
                        startPos = start
                        endPos = end
                        timelineController?.onCutBarConfirmed(start, end)
                    }
                }
                vcl.controlListener = CutProgressListener(this@VideoCutDialog)
            }
            thumbnailAdapter = BindingAdapter(R.layout.item_video_cut_thumbnail, thumbnails, onItemBind = ThumbnailBinder(this))
            val layoutManager = LinearLayoutManager(context)
            layoutManager.orientation = LinearLayoutManager.HORIZONTAL
            view!!.findViewById<RecyclerView>(R.id.rv_thumbnails).layoutManager = layoutManager
            view!!.findViewById<RecyclerView>(R.id.rv_thumbnails).adapter = thumbnailAdapter
            editModel?.also {
                val tvVideoModels = listOf(it)
                val generateCount = thumbnailCount
                val duration = tvVideoModels.sumBy { it.duration.toInt() }
                val generateDecodeDelay = TimeUnit.SECONDS.toMillis(3).toInt()
                // Cleared and refilled with one placeholder per slot, so the adapter has
                // thumbnailCount items to show.
                thumbnails.clear()
                repeat(generateCount) {
                    thumbnails.add(VideoCutThumbnail(null, true))
                }
                editorPlayer?.also {
                    // Generation runs only when an editor player was supplied; images are
                    // requested at 56 by 100 dp.
                    ThumbnailHelper.generateThumbnails(
                        controller = it,
                        context = dialog!!.context,
                        itemCount = generateCount,
                        width = dipToPx(56),
                        height = dipToPx(100),
                        listener = NoopCutCallback(this, generateCount)
                    )
                }
            }
            view!!.findViewById<RecyclerView>(R.id.rv_thumbnails).also { rvThumbnails ->
                rvThumbnails.clearOnScrollListeners()
                rvThumbnails.addOnScrollListener(VideoCutScrollListener(this@VideoCutDialog))
            }

            // Runs after the placeholders exist; on an empty list it would mark nothing.
            updateRange(startPos, endPos)
            // Passes slots times slot width, which can be slightly below scaledWidth, for example
            // 23 * 86 = 1978 against 2000.
            timelineController?.onViewSizeConfirmed(thumbnailWidth * thumbnailCount, timelineWidth, 0)
            // The label shows the initial cut length when stop is after start, otherwise the full
            // duration, capped at 60000 ms.
            var videoDuration = durationMs
            editModel?.run {
                val initDur = (stopTime - startTime).toInt()
                if (initDur > 0) {
                    videoDuration = initDur
                }
            }
            showDuration(if (videoDuration > 60_000) 60_000 else videoDuration)
        } else {
            // Without a usable video, a toast is shown and the cancel callback fires.
            context?.also {
                it.showToast(R.string.media_preview_no_file)
            }
            actionListener?.onVideoCutCancel()
        }
    }

    /**
     * The parameter shadows the field, so only the cut timeline view receives the new distance and
     * the scrollDistance field is left unchanged.
     */
    fun updateScroll(scrollDistance: Int) {
        view!!.findViewById<VideoCutLayout>(R.id.vcl_cut_timeline).setScrollDistance(scrollDistance)
    }

    /**
     * Exactly 60000 ms counts as not over.
     */
    fun isOverMinute(): Boolean = durationMs > 60_000

    fun exportCutRange() {
        EditLog.debug("SingleVideoCutDialog", "onVideoCut: startPos: $startPos, endPos: $endPos, scrollDistance: $scrollDistance")

        // Inverts the percent mapping and adds the scroll offset: with startPos 25, endPos 75,
        // timelineWidth 1000, no scroll, scaledWidth 2000 and 120000 ms, start is 250 / 2000 *
        // 120000 = 15000 and duration 30000, giving 15000 to 45000.
        val startTime = (startPos / 100f * timelineWidth + scrollDistance) / scaledWidth * durationMs
        val duration = (endPos - startPos) / 100f * timelineWidth / scaledWidth * durationMs

        // The same millisecond pair goes to the player, the view model's selectionRange and the
        // listener.
        editorPlayer?.setSize(startTime.toInt(), (startTime + duration).toInt())

        viewModel?.selectionRange?.value = Pair(startTime.toInt(), (startTime + duration).toInt())

        actionListener?.onVideoChanged(startTime.toInt(), (startTime + duration).toInt())
    }

    fun showDuration(duration: Int) {
        // Seconds with one decimal digit, for example 12345 ms becomes 12.3, formatted with the
        // default locale and then inserted into the duration string resource.
        val displayText = String.format("%.1f", duration.toFloat() / 1000)
        view!!.findViewById<TextView>(R.id.tv_video_cut_duration).also {
            it.text = String.format(dialog!!.context.getString(R.string.camera_video_duration), displayText)
        }
    }

    override fun onResume() {
        super.onResume()
        // Both buttons are shown or hidden together according to buttonsVisible; the view must
        // exist.
        if (buttonsVisible) {
            view!!.findViewById<ImageView>(R.id.iv_video_cut_cancel).setVisible(true)
            view!!.findViewById<ImageView>(R.id.iv_video_cut_confirm).setVisible(true)
        } else {
            view!!.findViewById<ImageView>(R.id.iv_video_cut_cancel).setVisible(false)
            view!!.findViewById<ImageView>(R.id.iv_video_cut_confirm).setVisible(false)
        }
    }
}
