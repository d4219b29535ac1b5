/*
 * Runs a full-screen capture screen that drives an AR camera presenter to take still images or
 * record video. The output type and output files live in a shared view-controller object. onCreate
 * reads the only-image extra and calls initCamera, which creates the handler that later delayed
 * work is posted to. It then wires the buttons and, outside only-image mode, restores the mode
 * saved in preferences through the pager or showMode. Picture and video capture both check
 * storage, get a file from the view controller and pass its path to the presenter. onDestroy saves
 * the camera position and record type for the next launch.
 */
package com.iqiyi.flag.media.capture

import android.Manifest
import android.content.Context
import android.content.Intent
import android.hardware.Camera
import android.opengl.GLSurfaceView
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.VibrationEffect
import android.os.Vibrator
import android.support.constraint.Guideline
import android.support.v4.view.ViewPager
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.airbnb.lottie.LottieAnimationView
import com.iqiyi.flag.R
import com.iqiyi.flag.data.local.PrefSettings
import com.iqiyi.flag.data.model.PageStats
import com.iqiyi.flag.media.preview.ImagePreviewActivity
import com.iqiyi.flag.media.preview.VideoPreviewActivity
import app.ui.base.BaseActivity
import com.iqiyi.jcapture.ARCameraPresenter

import app.ar.ArFeatures
import app.camera.*
import app.passport.helper.hasCutoutInScreen
import app.passport.helper.onClickWithGap
import app.passport.helper.setVisible
import app.passport.helper.setVisibleOrGone
import app.common.util.dimen
import app.common.util.logCameraTag
import app.common.util.logCameraError

import unnamed.CameraActivityTask
import unnamed.CameraClickListener
import unnamed.CameraTimerObserver

import java.io.File
import java.util.ArrayList

class CameraActivity : BaseActivity<CameraViewModel>() {

    override val pageStats = PageStats("shoot_home", true)

    override val viewModelClass = CameraViewModel::class.java

    /**
     * Obtained lazily through CameraViewModelProvider; it holds outputType, the image and video
     * files, and the observable video and image events.
     */
    val viewController: CaptureOutput by lazy(CameraViewModelProvider(this))

    var presenter = ARCameraPresenter()

    private val vibrator: Vibrator by lazy { getSystemService(Context.VIBRATOR_SERVICE) as Vibrator }

    /**
     * Stays null until initCamera creates it, so every post uses a safe call and does nothing
     * before then.
     */
    var handler: Handler? = null

    /**
     * The first record toggle only starts a recording while this is false.
     */
    var isRecording: Boolean = false

    /**
     * Read from preferences only in mixed mode, so in only-image mode 0 is saved in onDestroy.
     */
    var recordType = 0

    var lastTimestamp = 0L

    var pending: Boolean = false

    private var onlyImage: Boolean = false

    var recordingEnabled = true

    private var hideHintTask: Runnable = CameraActivityTask(1, this)

    private var timeoutTask: Runnable = CameraActivityTask(0, this)

    /**
     * Assigned in onCreate after initCamera, so reading it before that throws.
     */
    lateinit var timer: RecordTimer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_camera)

        logCameraTag(TAG, "onCreate start.")

        // 隐藏状态栏
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // onWindowFocusChanged later replaces this with the full immersive flag set.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION

        onlyImage = intent.getBooleanExtra("extra_only_image", false)

        // Must run before anything posts to handler, because it is what creates it.
        initCamera()

        timer = RecordTimer(CaptureCallbackHolder(this))

        findViewById<ImageView>(R.id.iv_camera_back).setOnClickListener(CameraClickListener(0, this))
        findViewById<ImageView>(R.id.iv_switch_camera).setOnClickListener(CameraClickListener(1, this))

        // Only-image mode forces image output, hides the dot, the video toggles and both mode
        // labels, and shows the image button at its final frame; the pager gets no listener or
        // adapter in this branch.
        if (onlyImage) {
            viewController.outputType = CaptureOutput.OutputType.OUTPUT_IMAGE

            findViewById<View>(R.id.v_dot).setVisible(false)
            findViewById<LottieAnimationView>(R.id.ib_record_image).setVisible(true)
            findViewById<LottieAnimationView>(R.id.ib_record_image).progress = 1.0f
            findViewById<LottieAnimationView>(R.id.ib_record_toggle).setVisible(false)
            findViewById<LottieAnimationView>(R.id.ib_record_toggle2).setVisible(false)

            findViewById<TextView>(R.id.tv_capture_video).setVisible(false)
            findViewById<TextView>(R.id.tv_capture_image).setVisible(false)

        } else {
            recordType = PrefSettings.LAST_RECORD_TYPE

            findViewById<TextView>(R.id.tv_capture_video).setOnClickListener(CameraClickListener(2, this))
            findViewById<TextView>(R.id.tv_capture_image).setOnClickListener(CameraClickListener(3, this))

            findViewById<ViewPager>(R.id.flipper).addOnPageChangeListener(
                CameraPageChangeListener(
                    this
                )
            )
            findViewById<ViewPager>(R.id.flipper).adapter = CameraPagerAdapter(this)

            // A stored 1 selects pager page 1 and leaves the mode to the page-change listener
            // attached above. Any other value applies the mode directly without animation: 0 gives
            // video, and 2 would give image.
            if (recordType == 1) {
                findViewById<ViewPager>(R.id.flipper).currentItem = recordType
            } else {
                showMode(recordType == 0, animated = false)
                recordingEnabled = false
            }
        }

        // listeners
        findViewById<LottieAnimationView>(R.id.ib_record_image).onClickWithGap { takePicture() }
        findViewById<LottieAnimationView>(R.id.ib_record_toggle).onClickWithGap { if (!isRecording) startVideoRecord() }
        // The click callback's view is force-unwrapped, so a null view here throws.
        findViewById<LottieAnimationView>(R.id.ib_record_toggle2).onClickWithGap { with(RecordStopCoroutine(this@CameraActivity)) { execute(it!!) } }

        // Both observers are bound to this activity's lifecycle; stopVideoRecord is what fires
        // videoEvent.
        viewController.videoEvent.observe(this, CameraTimerObserver(0, this))
        viewController.imageEvent.observe(this, CameraTimerObserver(1, this))
    }


    /**
     * Queues hideHintTask after 3 s and timeoutTask after 60 s; calling twice queues each one
     * twice, and onDestroy drops any still pending.
     */
    fun scheduleTimeouts() {
        handler?.postDelayed(hideHintTask, 3000)

        handler?.postDelayed(timeoutTask, 60000)
    }


    private fun initCamera() {
        logCameraTag(TAG, "initCamera")
        handler = Handler()

        try {
            val lastCameraId = PrefSettings.LAST_CAMERA_ID
            // A saved id of 0 or more is reused; otherwise the first front-facing camera is used,
            // or -1 when there is none.
            val cameraId = if (lastCameraId >= 0) lastCameraId else findFrontFacingCameras()

            presenter.initialize(
                this,
                findViewById<GLSurfaceView>(R.id.glv_camera),
                handler,
                ArFeatures().apply {
                    featureDetect = 1
                    featureBeauty = 0
                    featureFilter = 0
                },
                cameraId,
                false,
                CaptureListenerHolder(this)
            )
        } catch (e: Exception) {
            e.printStackTrace()
            logCameraError(TAG, "cameraPresenter.init onException")

            // Only an exception whose message exists and lacks the camera-service connection text
            // shows the camera rationale dialog; a null message or that text is only logged.
            if (e.message != null && !e.message!!.contains("Fail to connect to camera service")) {
                val cameraRationale = getString(R.string.permission_rationale_camera)
                showRationaleDialog(cameraRationale)
            }
        }
    }


    fun startVideoRecord() {
        logCameraTag(TAG, "startVideoRecord")
        // Set before the storage check and cleared again if storage is full, so the toggle guard
        // blocks a second start meanwhile.
        isRecording = true

        if (StorageSpaceChecker.isStorageAvailable().not()) {
            Toast.makeText(this, R.string.camera_memory_full, Toast.LENGTH_SHORT).show()
            logCameraError(TAG, "startVideoRecord fail, memory full")
            isRecording = false
            return
        }
        // An existing video file is reused as long as the view controller still holds one.
        if (viewController.videoFile == null) {
            viewController.createVideoFile()
        }
        viewController.videoFile?.absolutePath?.also {
            presenter.onReport(it, true, false, "")
        }

        val lt = findViewById<LottieAnimationView>(R.id.ib_record_toggle)
        animateRecordToggle(lt, true)
        // The mode pager stays hidden while recording; stopVideoRecord shows it again.
        findViewById<ViewPager>(R.id.flipper).setVisibleOrGone(false)
    }

    /**
     * Scans camera ids 0 until the count with the legacy Camera API, reusing one CameraInfo. It
     * returns the first front-facing id, so with back camera 0 and front camera 1 it returns 1.
     * With no front camera the list becomes null and the result is -1.
     */
    private fun findFrontFacingCameras(): Int {
        val cameraCount = Camera.getNumberOfCameras()
        val frontFacingIndexes = ArrayList<Int>().also { list ->
            val cameraInfo = Camera.CameraInfo()

            for (i in 0 until cameraCount) {
                Camera.getCameraInfo(i, cameraInfo)

                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    list.add(i)
                }
            }
        }.takeIf { !it.isEmpty() }

        return frontFacingIndexes?.let { it[0] } ?: -1
    }



    /**
     * Stops the presenter, resets the toggles and pager, then sets videoEvent so the observer
     * registered in onCreate can act on the finished video.
     */
    fun stopVideoRecord() {
        logCameraTag(TAG, "stopVideoRecord")
        isRecording = false
        presenter.stopCapture()

        val lt = findViewById<LottieAnimationView>(R.id.ib_record_toggle)
        animateRecordToggle(lt, false)
        findViewById<ViewPager>(R.id.flipper).setVisibleOrGone(true)

        viewController.videoEvent.value = Unit
    }

    fun takePicture() {
        logCameraTag(TAG, "takePicture.")

        // Unlike startVideoRecord, this path never touches isRecording.
        if (StorageSpaceChecker.isStorageAvailable().not()) {
            Toast.makeText(this, R.string.camera_memory_full, Toast.LENGTH_SHORT).show()
            logCameraError(TAG, "takePicture fail, memory full")
            return
        }

        if (viewController.imageFile == null) {
            viewController.createImageFile()
        }

        viewController.imageFile?.also {
            val isCaptureSuccess = presenter.takePicture(it.absolutePath)
            logCameraTag(TAG, "take picture: ${it.absolutePath}")
            if (isCaptureSuccess) {
                logCameraTag(TAG, "take picture succeed.")
                // After a successful capture, CaptureStartRunnable runs 100 ms later on the
                // handler; a failed capture is only logged.
                handler?.postDelayed(CaptureStartRunnable(this), 100)
            } else {
                logCameraError(TAG, "take picture failed.")
            }
        }
    }


    fun toMediaPreviewActivity() {
        logCameraTag(TAG, "toMediaPreviewActivity")
        // Image output opens the image preview only for a non-empty path to an existing file.
        // Video output opens the video preview only when the video file exists; otherwise nothing
        // happens and nothing is logged.
        when (viewController.outputType) {
            CaptureOutput.OutputType.OUTPUT_IMAGE -> {
                val path = viewController.imageFile?.absolutePath
                if (path.isNullOrEmpty().not() && File(path!!).exists()) {
                    val imgFile = viewController.imageFile
                    val imgPath = imgFile?.absolutePath ?: ""
                    ImagePreviewActivity.startFromCamera(this, imgPath)
                } else {
                    logCameraError(TAG, "image file not exist: $path")
                }
            }
            CaptureOutput.OutputType.OUTPUT_VIDEO -> {
                if (viewController.imageFile != null) {
                    viewController.imageFile = File(viewController.imageFile?.absolutePath)
                }
                val videoFile = viewController.videoFile
                if (videoFile != null && videoFile.exists()) {
                    val path = viewController.videoFile?.absolutePath ?: ""
                    VideoPreviewActivity.startFromCamera(this, path)
                }
            }
        }
    }


    fun applyTransition(progress: Float) {

        // Clamps progress to 0..1. At 0 the guideline sits at 0.61, the video label has alpha 1
        // and size 18 and the image label alpha 0.5 and size 14. At 1 the guideline is at 0.41 and
        // the two labels swap to alpha 0.5/18→14 and 1/14→18.
        val p = progress.coerceIn(0f, 1f)

        findViewById<Guideline>(R.id.guide).setGuidelinePercent(0.61f - p / 5)

        findViewById<TextView>(R.id.tv_capture_video).alpha = 1f - p / 2
        findViewById<TextView>(R.id.tv_capture_image).alpha = 0.5f + p / 2

        findViewById<TextView>(R.id.tv_capture_video).setTextSize(TypedValue.COMPLEX_UNIT_DIP, (18 - 4 * p) * dimen(1))
        findViewById<TextView>(R.id.tv_capture_image).setTextSize(TypedValue.COMPLEX_UNIT_DIP, (14 + 4 * p) * dimen(1))
    }


    /**
     * Video mode with animation plays the image button backwards and calls ShowRecordToggleAction
     * when it ends; without animation it swaps the two buttons at once. Image mode shows the image
     * button, plays it forward if animated and hides the toggle. Both modes hide the second
     * toggle.
     */
    fun showMode(isVideo: Boolean, animated: Boolean) {
        if (isVideo) {
            viewController.outputType = CaptureOutput.OutputType.OUTPUT_VIDEO
            if (animated) {

                findViewById<LottieAnimationView>(R.id.ib_record_image).animateToggle(true, true, ShowRecordToggleAction(this))


            } else {
                findViewById<LottieAnimationView>(R.id.ib_record_toggle).setVisible(true)
                findViewById<LottieAnimationView>(R.id.ib_record_image).setVisible(false)
            }
        } else {
            viewController.outputType = CaptureOutput.OutputType.OUTPUT_IMAGE

            findViewById<LottieAnimationView>(R.id.ib_record_image).setVisible(true)
            if (animated) {
                findViewById<LottieAnimationView>(R.id.ib_record_image).animateToggle(false, false, EmptyAction.INSTANCE)
            }

            findViewById<LottieAnimationView>(R.id.ib_record_toggle).setVisible(false)
        }
        findViewById<LottieAnimationView>(R.id.ib_record_toggle2).setVisible(false)
    }

    /**
     * Starting plays the toggle and attaches a RecordToggleListener for it. Stopping cancels the
     * animation, shows the first toggle, and hides the second toggle with its progress reset to 0
     * so the next start begins from the first frame.
     */
    fun animateRecordToggle(lt: LottieAnimationView, isRecord: Boolean) {
        if (isRecord) {
            lt.playAnimation()
            lt.addAnimatorListener(RecordToggleListener(this, lt))
        } else {
            lt.cancelAnimation()
            lt.setVisible(true)
            findViewById<LottieAnimationView>(R.id.ib_record_toggle2).setVisible(false)
            findViewById<LottieAnimationView>(R.id.ib_record_toggle2).progress = 0f
        }
    }

    fun setControlsVisibility(shouldVisible: Boolean) {
        findViewById<ImageView>(R.id.iv_switch_camera).setVisible(shouldVisible)
        findViewById<ImageView>(R.id.iv_camera_back).setVisible(shouldVisible)

        // The mode labels are left alone in only-image mode, so they stay hidden there.
        if (onlyImage.not()) {
            findViewById<TextView>(R.id.tv_capture_video).setVisible(shouldVisible)
            findViewById<TextView>(R.id.tv_capture_image).setVisible(shouldVisible)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // A null token removes every pending runnable and message, including the timeout, capture
        // and surface tasks.
        handler?.removeCallbacksAndMessages(null)

        PrefSettings.LAST_CAMERA_ID = presenter.getCameraPosition()
        PrefSettings.LAST_RECORD_TYPE = recordType
    }

    override fun onPause() {
        super.onPause()
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onResume() {
        super.onResume()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // GlSurfaceShower runs 100 ms after each resume; keep-screen-on is cleared again in
        // onPause.
        handler?.postDelayed(GlSurfaceShower(this), 100)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // With focus on API 19+, sticky immersive mode hides the bars. On API 28+ screens with a
        // cutout, content may also extend into the short-edge cutout.
        if (Build.VERSION.SDK_INT >= 19 && hasFocus) {
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)

            if (hasCutoutInScreen()) {
                if (Build.VERSION.SDK_INT >= 28) {
                    val lp = window.attributes
                    lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                    window.attributes = lp
                }
            }
        }
    }

    fun vibrate() {
        // Both branches give a single 100 ms pulse; the Long overload is used only below API 26.
        if (Build.VERSION.SDK_INT < 26) {
            vibrator.vibrate(100)
        } else {
            vibrator.vibrate(
                VibrationEffect.createOneShot(
                    100,
                    VibrationEffect.DEFAULT_AMPLITUDE
                )
            )
        }
    }



    /**
     * Cancels any running animation first so the new direction starts cleanly; speed -1 plays
     * backwards. The end callback is attached only when shouldShow is true.
     */
    private fun LottieAnimationView.animateToggle(inverse: Boolean, shouldShow: Boolean, onEnd: () -> Unit) {
        if (this.isAnimating) {
            this.cancelAnimation()
        }

        setVisible(true)

        speed = if (inverse) -1f else 1f
        playAnimation()

        if (shouldShow) {
            addAnimatorListener(CallbackAnimatorListener(this, onEnd))
        }
    }

    companion object {

        private const val TAG = "CameraActivity"

        fun requestCameraPermission(activity: BaseActivity<*>) {
            checkPermission(activity, OnlyImageIntentConfigurer.INSTANCE)
        }

        /**
         * Requests CAMERA first, with the audio and storage requesters nested as the success chain
         * and the camera rationale as the denial path. The open-camera action and the microphone
         * rationale are lazy, so they are only built if a callback reads them.
         */
        fun checkPermission(activity: BaseActivity<*>, onIntentCreated: (Intent) -> Unit) {
            val openCameraAction = lazy(CameraLaunchProvider(activity, onIntentCreated))
            val micRationale = lazy(RecordAudioRationale(activity))

            val cameraRationale = activity.getString(R.string.permission_rationale_camera)

            activity.requestPermission(
                Manifest.permission.CAMERA,
                cameraRationale,
                    AudioPermissionRequester(activity, micRationale, null,
                        StoragePermissionRequester(activity,
                            AudioPermissionCallback(activity, openCameraAction, null, micRationale, null),
                            micRationale, null
                        )
                    )
                ,
                CameraRationaleCallback(
                    activity,
                    cameraRationale
                )
            )
        }

    }

}
