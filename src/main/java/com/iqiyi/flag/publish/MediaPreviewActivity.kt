/*
 * Full-screen preview for media being published, run in one of two modes chosen by the
 * "extra_preview_type" extra: a sideways-paged list of pictures, or a single looping video played
 * through EditorPlayerController with optional music. onCreate copies the intent extras into the
 * lazily built view state, inflates the matching ViewStub and sets up either the picture adapter
 * or the player. Deletion goes through a confirmation dialog, and deleteCurrentMedia edits the
 * picture list and posts the removed index to progressData, whose observer is registered at the
 * end of onCreate. finish returns RESULT_OK with extra_is_delete and, in picture mode, the
 * remaining pictures, while the lifecycle methods pause, resume and release the player only once
 * it exists.
 */
package com.iqiyi.flag.publish

import app.goal.publish.PreviewSurfaceListener
import app.goal.publish.ScrollToPositionTask
import app.goal.publish.MediaPlayerListener
import app.goal.publish.MediaPreviewBinder
import app.goal.publish.MediaPreviewInitAction
import app.goal.publish.MediaPreviewViewModelProvider
import app.goal.publish.PreviewIndexObserver
import app.goal.publish.PreviewScrollListener
import app.goal.publish.MediaPreviewViewState
import android.support.v7.app.AlertDialog
import android.support.v7.widget.PagerSnapHelper
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.TextureView
import android.view.View
import android.view.ViewStub
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import app.common.util.getExternalMusicDir
import app.device.util2.StatusBarUtil
import app.device.util2.StoragePaths
import app.editor.EditorListener
import app.editor.EditorPlayerController
import flag.app.AppContext
import com.iqiyi.flag.R
import app.eventbus.ViewIds
import app.flag.ui.DialogCallbackListener
import app.ui.base.BaseActivity
import app.ui.base.BindingAdapter
import com.iqiyi.flag.data.model.PageStats
import com.iqiyi.jvideoedit.data.VideoEditModel
import app.passport.helper.setVisible
import app.device.ids.QiyiIdUtils
import java.io.File

class MediaPreviewActivity : BaseActivity<MediaPreviewViewModel>(), View.OnClickListener {

    override val viewModelClass: Class<MediaPreviewViewModel>
        get() = MediaPreviewViewModel::class.java
    override val pageStats: PageStats = PageStats("editpic_page", true)
    /**
     * Zero-based index of the picture on screen, seeded from "extra_image_index";
     * deleteCurrentMedia removes at this index, and the helper classes read it through
     * getCurrentIndex.
     */
    internal var currentIndex = 0

    /**
     * Built on first access, which is the mode assignment in onCreate; it holds the mode, the
     * picture list, the selected video and music, and the hasChanged flag that finish reports.
     */
    private val viewController: MediaPreviewViewState by lazy(MediaPreviewViewModelProvider(this) as () -> MediaPreviewViewState)

    /**
     * Created only in the video branch when a video model is present, so the lifecycle methods
     * check isInitialized before using it.
     */
    private lateinit var editorPlayerController: EditorPlayerController
    /**
     * Fallback frame size, replaced in onCreate by the source size scaled to fit 720x1280 and
     * rounded down to even numbers.
     */
    private var videoWidth = 720
    private var videoHeight = 1280
    private var outputDir: String = ""

    /**
     * Stays null in video mode; it is set only when the picture list is shown.
     */
    private var previewAdapter: BindingAdapter<VideoEditModel>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_media_preview)
        StatusBarUtil.INSTANCE.applyStatusBarSafely(this, true, false)

        // Mode 2, which is also used when the extra is absent, reads a picture list and a start
        // index; any other value reads a single video model and an optional music model.
        viewController.mode = intent.getIntExtra("extra_preview_type", 2)

        if (viewController.mode == 2) {
            currentIndex = intent.getIntExtra("extra_image_index", 0)
            val dataList = intent.getParcelableArrayListExtra<VideoEditModel>("extra_picture_list")
            viewController.videoList.addAll(dataList)
        } else {
            viewController.selectedVideo = intent.getParcelableExtra("extra_video_model")
            viewController.selectedMusic = intent.getParcelableExtra("extra_music_model")
        }

        if (viewController.mode == 2) {
            // Shows the counter before the list is laid out; updatePicNum adds one, so index 0 of
            // 5 pictures is formatted with 1 and 5.
            updatePicNum(0)
            findViewById<ViewStub>(ViewIds.vs_picture_preview).inflate()
            previewAdapter = BindingAdapter<VideoEditModel>(R.layout.item_picture_preview, viewController.videoList, onItemBind = MediaPreviewBinder.INSTANCE as (View, VideoEditModel, Int) -> Unit)
            findViewById<RecyclerView>(ViewIds.rv_preview_pictures).adapter = previewAdapter

            val pageSliderLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false).apply {
                // The apply block sets orientation 0, LinearLayoutManager.HORIZONTAL, so with the
                // PagerSnapHelper below each fling settles on a single picture.
                orientation = 0
            }
            findViewById<RecyclerView>(ViewIds.rv_preview_pictures).layoutManager = pageSliderLayoutManager
            val snapHelper = PagerSnapHelper()
            // attachToRecyclerView throws IllegalStateException if an OnFlingListener is already
            // set, so any existing one is cleared first.
            findViewById<RecyclerView>(ViewIds.rv_preview_pictures).onFlingListener = null
            snapHelper.attachToRecyclerView(findViewById<RecyclerView>(ViewIds.rv_preview_pictures))
            findViewById<RecyclerView>(ViewIds.rv_preview_pictures).addOnScrollListener(PreviewScrollListener(this))

            if (currentIndex >= 0) {
                // Posting defers the task until the RecyclerView's message queue runs, after
                // onCreate has returned.
                findViewById<RecyclerView>(ViewIds.rv_preview_pictures).post(ScrollToPositionTask(this,pageSliderLayoutManager))
            }
        } else {
            // The picture counter has no meaning for a single video, so it is hidden.
            findViewById<TextView>(ViewIds.tv_pic_num).setVisible(false)

            findViewById<ViewStub>(ViewIds.vs_video_preview).inflate()

            // A missing width or height takes the default for that side.
            viewController.selectedVideo?.let {video ->
                videoWidth = video.width ?: 720
                videoHeight = video.height ?: 1280

                // A zero side makes the product zero, so both sides reset to 720x1280 instead of
                // dividing by zero in the scaling below.
                if (videoWidth * videoHeight == 0) {
                    videoWidth = 720
                    videoHeight = 1280
                }

                // Fit the video into 720x1280 and keep both sides even
                if (videoWidth / videoHeight.toFloat() > 9f / 16) {
                    // Sources wider than 9:16 get width 720 and a proportional height, so
                    // 1920x1080 becomes 720x405; a 1080x1920 source is exactly 9:16 and takes the
                    // else branch, giving 720x1280.
                    videoHeight = videoHeight * 720 / videoWidth
                    videoWidth = 720
                } else {
                    // Narrower sources get height 1280 and a proportional width, so 720x1600
                    // becomes 576x1280; integer division drops any fraction.
                    videoWidth = videoWidth * 1280 / videoHeight
                    videoHeight = 1280
                }

                // Rounds each side down to an even number, so 405 becomes 404 while 720 and 1280
                // stay unchanged.
                videoWidth = videoWidth / 2 * 2
                videoHeight = videoHeight / 2 * 2
                editorPlayerController = EditorPlayerController()
                editorPlayerController.setListener(createPlayerListener())

                // The output directory is the folder that holds the source video, with a trailing
                // separator.
                outputDir = "${StoragePaths.getParentDir(video.path ?: "")}${File.separator}"

                with(findViewById<TextureView>(ViewIds.texture_video)) {
                    this.surfaceTextureListener = PreviewSurfaceListener(this@MediaPreviewActivity)
                }

                val context = AppContext.instance
                val vpqd = QiyiIdUtils.getQiyiId(context)
                // Initialises the player with the fitted, even frame size computed above.
                editorPlayerController.init(context,
                        outputDir,
                        vpqd,
                        "02020701010000000000",
                        "NLE_UseIn_Flag",
                        videoWidth,
                        videoHeight,
                        0x600000,
                        false,
                        1)
                editorPlayerController.setListener(createPlayerListener())
                // Plays from the source path; a missing path is passed as an empty string.
                editorPlayerController.setSource(video.path ?: "", 0)

                // Music is prepared only when a music model was passed, from a file in the
                // external music directory named after the music id.
                viewController.selectedMusic?.let {music ->
                    val musicFile = File(this@MediaPreviewActivity.getExternalMusicDir().absolutePath, music.id.toString())
                    editorPlayerController.prepare(musicFile.absolutePath, video.startTime.toInt(), -1, false, 0, -1, true)
                }

                // Limits playback to the video's start and stop times and loops that range.
                editorPlayerController.setSize(video.startTime.toInt(), video.stopTime.toInt())
                editorPlayerController.setLooping(true)

            }
        }

        // Both buttons go to onClick, which tells them apart by view id.
        findViewById<ImageView>(ViewIds.iv_close).setOnClickListener(this)
        findViewById<ImageView>(ViewIds.iv_delete).setOnClickListener(this)

        // The observer receives the index that deleteCurrentMedia posts after each removal.
        if (viewController.isPictureMode) {
            viewController.progressData.observe(this, PreviewIndexObserver<Any>(this))
        }
    }

    /**
     * Removes the current picture from the list, or closes the preview when showing a video.
     */
    fun deleteCurrentMedia() {
        // Set before any check, so finish reports extra_is_delete true even when the index was out
        // of range and nothing was removed.
        viewController.hasChanged = true
        if (viewController.isPictureMode) {
            val index = currentIndex
            // Guards removeAt against an index past the end: with 3 pictures, index 2 is removed
            // and 2 is posted, while index 3 is ignored.
            if (viewController.videoList.size > index) {
                viewController.videoList.removeAt(index)
                viewController.progressData.postValue(index)
            }
        } else {
            // In video mode, deleting the only item ends the screen, and finish returns
            // extra_is_delete true.
            finish()
        }
    }

    /**
     * Returns a new MediaPlayerListener bound to this activity on every call.
     */
    fun createPlayerListener(): EditorListener {
        return MediaPlayerListener(this)
    }

    override fun finish() {
        val intent = if (viewController.isPictureMode) {
            Intent().apply {
                // Copied into an ArrayList because putParcelableArrayListExtra takes that type.
                val images = ArrayList(viewController.videoList)
                putParcelableArrayListExtra("extra_image_list", images)
            }
        } else {
            Intent()
        }
        intent.putExtra("extra_is_delete", viewController.hasChanged)
        // Every exit through finish reports RESULT_OK, so callers read extra_is_delete to learn
        // whether anything was removed.
        setResult(Activity.RESULT_OK, intent)
        super.finish()
    }

    /**
     * num is zero-based; the string gets num + 1 and the current list size, so calling it again
     * after a delete refreshes the total.
     */
    fun updatePicNum(num: Int) {
        findViewById<TextView>(ViewIds.tv_pic_num).setVisible(true)
        findViewById<TextView>(ViewIds.tv_pic_num).text = String.format(getString(R.string.publish_preview_image_num), num + 1, viewController.videoList.size)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_delete -> {
                // The dialog text depends on whether pictures (mode 2) or a video are shown.
                val message = getString(if (viewController.mode == 2) R.string.publish_edit_remove_picture_desc else R.string.publish_edit_remove_video_desc)
                val confirmText = getString(R.string.publish_edit_remove_media_confirm)
                val cancelText = getString(R.string.cancel)
                val onConfirm = MediaPreviewInitAction(this)
                val builder = AlertDialog.Builder(this)
                builder.setMessage(message)
                // Only the confirm button carries an action, MediaPreviewInitAction; cancel passes
                // null to DialogCallbackListener.
                builder.setPositiveButton(confirmText, DialogCallbackListener(builder, onConfirm as () -> Unit))
                builder.setNegativeButton(cancelText, DialogCallbackListener(builder, null))
                val dialog = builder.create()
                dialog.show()
            }
            R.id.iv_close -> {
                // Closing goes through the overridden finish, so the result is still returned.
                finish()
            }
        }

    }

    companion object {
        // Used by the Java listeners of this screen (app.goal.publish), which cannot reach these
        // non-public members directly.
        @JvmStatic fun getCurrentIndex(owner: MediaPreviewActivity) = owner.currentIndex
        @JvmStatic fun getViewController(owner: MediaPreviewActivity) = owner.viewController
        @JvmStatic fun getPreviewAdapter(owner: MediaPreviewActivity) = owner.previewAdapter
        /**
         * Throws UninitializedPropertyAccessException in picture mode or before the video branch
         * of onCreate has run.
         */
        @JvmStatic fun getPlayerController(owner: MediaPreviewActivity) = owner.editorPlayerController
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is stopped before it is uninitialised.
        if (this::editorPlayerController.isInitialized) {
            editorPlayerController.stop()
            editorPlayerController.uninitialize()
        }
    }

    override fun onPause() {
        super.onPause()
        // Keeps the screen on only while the activity is in the foreground, and pauses the player
        // along with it; onResume reverses both.
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        if (this::editorPlayerController.isInitialized) {
            editorPlayerController.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        if (this::editorPlayerController.isInitialized) {
            editorPlayerController.resume()
        }
    }
}
