package com.iqiyi.flag.media.preview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.TextureView
import android.widget.SeekBar
import android.widget.TextView
import app.device.ids.QiyiIdUtils
import app.editor.EditorPlayerController
import app.editor.PlayerState
import app.editor.ProgressState
import app.editor.ProgressType
import app.passport.helper.setVisibleOrGone
import app.passport.helper.showToast
import app.preview.edit.ClipViewModelLoader
import app.preview.edit.ControlsVisibilityObserver
import app.preview.edit.PreviewPlayerCallback
import app.preview.edit.PreviewPlayerListener
import app.preview.edit.PreviewRangeObserver
import app.preview.edit.PreviewReadyListener
import app.preview.edit.PreviewSurfaceListener
import app.preview.edit.PreviewViewModel
import app.preview.edit.VideoCutDialog
import app.ui.base.BaseActivity
import app.ui.job.FormatUtilsKt
import com.iqiyi.flag.R
import com.iqiyi.flag.data.model.Music
import com.iqiyi.flag.data.model.PageStats
import com.iqiyi.jvideoedit.data.VideoEditModel
import e.k.m.edit.PreviewController
import flag.app.AppContext
import unnamed.VideoPreviewClickListener
import java.io.File

/**
 * Previews a captured or local video with the edit engine. The cut bar (crop mode) narrows the
 * clip to a range of at least 3 s, the music button picks background music, and finish hands the
 * clip on to publishing.
 */
class VideoPreviewActivity : BaseActivity<VideoPreviewViewModel>() {

    override val viewModelClass = VideoPreviewViewModel::class.java
    override val pageStats = PageStats("editvideo_page", true)

    private val previewViewModel: PreviewViewModel by lazy(ClipViewModelLoader(this))
    private val editorPlayer = EditorPlayerController()
    private var previewController: PreviewController? = null
    private var cutDialog: VideoCutDialog? = null

    /** The clip on screen; its start and stop times hold the cut range. */
    private var editModel: VideoEditModel? = null
    /** Music picked with the music button. */
    private var selectedMusic: Music? = null
    /** 0 while previewing, 1 while the cut bar is open. */
    private var mode = 0
    /** 0 keeps range changes in rangeStart and rangeStop; 1 applies them to the clip at once. */
    private var rangeMode = 0
    private var rangeStart = 0
    private var rangeStop = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_preview)
        val path = intent.getStringExtra("intent_file_path")
        if (path.isNullOrEmpty() || !File(path).exists()) {
            showToast(R.string.media_preview_no_file)
            finish()
            return
        }
        val model = VideoEditModel.createFromPath(path)
        editModel = model
        previewViewModel.title = path
        previewViewModel.startTime = model.startTime.toInt()
        previewViewModel.stopTime = model.stopTime.toInt()

        findViewById<TextureView>(R.id.player_view).surfaceTextureListener = PreviewSurfaceListener(this)
        editorPlayer.setListener(PreviewPlayerListener(this))
        editorPlayer.init(AppContext.instance, File(path).parent ?: "", QiyiIdUtils.getQiyiId(AppContext.instance),
            "02020701010000000000", "NLE_UseIn_Flag", 720, 1280, 6291456, false, 1)
        editorPlayer.setSource(path, 0)
        previewController = PreviewController(editorPlayer, PreviewPlayerCallback(this), 100)

        findViewById<TextView>(R.id.tv_video_preview_lead).setOnClickListener(VideoPreviewClickListener(0, this))
        findViewById<TextView>(R.id.tv_video_preview_reshoot).setOnClickListener(VideoPreviewClickListener(1, this))
        findViewById<TextView>(R.id.tv_video_preview_finish).setOnClickListener(VideoPreviewClickListener(3, this))
        findViewById<TextView>(R.id.tv_video_cut_finish).setOnClickListener(VideoPreviewClickListener(4, this))
        findViewById<TextView>(R.id.tv_video_preview_clip).setOnClickListener(VideoPreviewClickListener(5, this))
        findViewById<TextView>(R.id.tv_video_preview_music).setOnClickListener(VideoPreviewClickListener(6, this))
        findViewById<TextView>(R.id.tv_video_cut_finish).setVisibleOrGone(false)

        previewViewModel.selectionRange.observe(this, PreviewRangeObserver(this))
        previewViewModel.finishEnabled.observe(this, ControlsVisibilityObserver(this))
    }

    override fun onResume() {
        super.onResume()
        editorPlayer.start(true)
        previewController?.let { it.handler.post(it.task) }
    }

    override fun onPause() {
        super.onPause()
        previewController?.let { it.handler.removeCallbacks(it.task) }
        editorPlayer.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        editorPlayer.stop()
        editorPlayer.uninitialize()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val music = data?.getParcelableExtra<Music>("extra_music")
        if (resultCode == Activity.RESULT_OK && music != null) {
            selectedMusic = music
            findViewById<TextView>(R.id.tv_video_preview_music).text = music.name
        }
    }

    private fun setCropMode(on: Boolean) {
        mode = if (on) 1 else 0
        rangeMode = mode
        previewViewModel.finishEnabled.value = on
        if (on) {
            cutDialog = VideoCutDialog.newInstance(editorPlayer, PreviewReadyListener(this)).also {
                it.show(supportFragmentManager, "video_cut")
            }
        } else {
            cutDialog?.dismissAllowingStateLoss()
            cutDialog = null
            prepareEdit()
        }
    }

    /** Applies the clip's cut range to the player. */
    private fun prepareEdit() {
        editModel?.let { editorPlayer.setOutputClipTimeSpan(it.startTime.toInt(), it.stopTime.toInt()) }
    }

    private fun updateProgress(position: Int) {
        val duration = editorPlayer.duration
        val seekBar = findViewById<SeekBar>(R.id.sb_player)
        if (duration > 0) {
            seekBar.progress = (position.toLong() * seekBar.max / duration).toInt()
        }
        findViewById<TextView>(R.id.tv_video_time).text = FormatUtilsKt.formatDuration(position.toLong())
    }

    companion object {

        fun startFromCamera(activity: Activity, path: String) {
            start(activity, path, 1)
        }

        fun startFromLocalMediaPreview(context: Context, path: String) {
            start(context, path, 2)
        }

        /** True when the file exists; otherwise a toast tells the user and false comes back. */
        fun canPreview(context: Context, path: String): Boolean {
            if (path.isEmpty() || !File(path).exists()) {
                context.showToast(R.string.media_preview_no_file)
                return false
            }
            return true
        }

        private fun start(context: Context, path: String, from: Int) {
            if (!canPreview(context, path)) return
            val intent = Intent(context, VideoPreviewActivity::class.java)
            intent.putExtra("intent_file_path", path)
            intent.putExtra("intent_from", from)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        @JvmStatic
        fun getEditModel(activity: VideoPreviewActivity): VideoEditModel? = activity.editModel

        @JvmStatic
        fun getEditInfo(activity: VideoPreviewActivity): VideoEditModel = activity.editModel!!

        @JvmStatic
        fun getSelectedMusic(activity: VideoPreviewActivity): Music? = activity.selectedMusic

        @JvmStatic
        fun getEditorPlayer(activity: VideoPreviewActivity): EditorPlayerController = activity.editorPlayer

        @JvmStatic
        fun getPlayerControl(activity: VideoPreviewActivity): EditorPlayerController = activity.editorPlayer

        @JvmStatic
        fun getPreviewViewModel(activity: VideoPreviewActivity): PreviewViewModel = activity.previewViewModel

        @JvmStatic
        fun getMode(activity: VideoPreviewActivity): Int = activity.mode

        @JvmStatic
        fun setMode(activity: VideoPreviewActivity, mode: Int) {
            activity.mode = mode
        }

        @JvmStatic
        fun getRangeMode(activity: VideoPreviewActivity): Int = activity.rangeMode

        @JvmStatic
        fun setRangeStart(activity: VideoPreviewActivity, start: Int) {
            activity.rangeStart = start
        }

        @JvmStatic
        fun setRangeStop(activity: VideoPreviewActivity, stop: Int) {
            activity.rangeStop = stop
        }

        @JvmStatic
        fun setCropMode(activity: VideoPreviewActivity, on: Boolean) = activity.setCropMode(on)

        @JvmStatic
        fun prepareEdit(activity: VideoPreviewActivity) = activity.prepareEdit()

        @JvmStatic
        fun setPlayPosition(activity: VideoPreviewActivity, position: Int) = activity.editorPlayer.seekTo(position)

        @JvmStatic
        fun updateProgress(activity: VideoPreviewActivity, position: Int) = activity.updateProgress(position)

        @JvmStatic
        fun onProgressState(activity: VideoPreviewActivity, state: ProgressState, data: Int) {
        }

        @JvmStatic
        fun onPlayerState(activity: VideoPreviewActivity, state: PlayerState) {
        }

        @JvmStatic
        fun onProgressType(activity: VideoPreviewActivity, type: ProgressType) {
        }
    }
}
