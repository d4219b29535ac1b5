/*
 * Shows one image file full screen, with the path and its source passed in intent extras.
 * startFromCamera checks the file and launches with the camera source. onCreate checks the path
 * again, stores it in the view controller and loads it with Glide caching off. It then sets the
 * buttons by source: camera mode wires reshoot, clip and finish, and local mode shows only the
 * back controls. A successful crop comes back through onActivityResult, and the cropped image
 * replaces the preview.
 */
package com.iqiyi.flag.media.preview

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import app.passport.helper.hasCutoutInScreen
import app.passport.helper.setVisibleOrGone
import app.passport.helper.showToast
import e.k.m.edit.EditLog
import app.crop.model.CropInfo
import app.preview.edit.PreviewViewModelProvider
import app.ui.base.BaseActivity
import app.common.util.loadImage
import com.iqiyi.flag.R
import com.iqiyi.flag.data.model.PageStats
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import java.io.File
import unnamed.EditPicClickListener

class ImagePreviewActivity : BaseActivity<ImagePreviewViewModel>() {

    override val viewModelClass = ImagePreviewViewModel::class.java
    override val pageStats = PageStats("editpic_page", true)

    /**
     * Built on first access; onCreate sets url before anything reads it.
     */
    val viewController by lazy(PreviewViewModelProvider(this))
    /**
     * Empty by default, so a missing or unknown source matches neither button branch in onCreate
     * and the layout keeps its defaults.
     */
    private var sourceFrom: String = ""

    companion object {
        fun startFromCamera(activity: Activity, filePath: String) {
            EditLog.debug(
                "ImagePreviewActivity",
                "startFromCameraActivity, filePath: $filePath"
            )
            // The empty check comes first, so no File is built from an empty path; a failure shows
            // a toast and starts nothing.
            if (filePath.isEmpty() || !File(filePath).exists()) {
                activity.showToast(R.string.media_preview_no_file)
                return
            }
            // These extra keys and the "from_camera" value must match what onCreate reads and
            // compares.
            Intent(activity, ImagePreviewActivity::class.java)
                .run {
                    putExtra("intent_file_path", filePath)
                    putExtra("intent_from", "from_camera")
                    activity.startActivity(this)
                    activity.overridePendingTransition(0, 0)
                }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_preview)
        val filePath: String? = intent.getStringExtra("intent_file_path")
        val from: String? = intent.getStringExtra("intent_from")
        // A missing extra becomes "", which matches neither source branch.
        sourceFrom = from ?: ""
        // The same checks run again because the intent can come from any caller. A failure
        // finishes the activity before any view is bound.
        if (filePath.isNullOrEmpty()) {
            showToast(R.string.media_preview_no_file)
            finish()
            return
        } else if (!File(filePath).exists()) {
            showToast(R.string.media_preview_no_file)
            finish()
            return
        } else {
            viewController.url = filePath
        }

        val cropped = viewController.url

        // Inside apply the receiver is the Glide request, so the inner apply sets its options and
        // into starts the load. With disk and memory caching off, a file rewritten at the same
        // path is read fresh.
        Glide.with(this)
            .load(cropped)
            .apply {
                apply(
                    RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                )
                into(findViewById<View>(R.id.image_preview_image) as ImageView)
            }

        // Camera mode hides the back arrow and text and wires reshoot, clip and finish with codes
        // 0, 1 and 2.
        val isFromCamera = sourceFrom == "from_camera"
        if (isFromCamera) {
            val lead = findViewById<ImageView>(R.id.tv_image_preview_back)
            lead.setVisibleOrGone(false)
            val leadText = findViewById<TextView>(R.id.tv_image_preview_lead)
            leadText.setVisibleOrGone(false)
            val reshoot = findViewById<TextView>(R.id.tv_image_preview_reshoot)
            reshoot.setOnClickListener(EditPicClickListener(0, this@ImagePreviewActivity))

            val clip = findViewById<TextView>(R.id.tv_image_preview_clip)
            clip.setOnClickListener(EditPicClickListener(1, this@ImagePreviewActivity))

            val finish = findViewById<TextView>(R.id.tv_image_preview_finish)
            finish.setOnClickListener(EditPicClickListener(2, this@ImagePreviewActivity))
        }

        // Local mode shows the back arrow and text, wired with codes 3 and 4, and hides the action
        // buttons, which get no listeners.
        val isFromLocal = sourceFrom == "from_local"
        if (isFromLocal) {
            val lead = findViewById<ImageView>(R.id.tv_image_preview_back)
            lead.setVisibleOrGone(true)
            val leadText = findViewById<TextView>(R.id.tv_image_preview_lead)
            leadText.setVisibleOrGone(true)
            val reshoot = findViewById<TextView>(R.id.tv_image_preview_reshoot)
            reshoot.setVisibleOrGone(false)
            val shader = findViewById<View>(R.id.image_preview_shader)
            shader.setVisibleOrGone(false)
            val clip = findViewById<TextView>(R.id.tv_image_preview_clip)
            clip.setVisibleOrGone(false)
            val finish = findViewById<TextView>(R.id.tv_image_preview_finish)
            finish.setVisibleOrGone(false)

            val backListener = EditPicClickListener(3, this@ImagePreviewActivity)
            findViewById<ImageView>(R.id.tv_image_preview_back).setOnClickListener(backListener)
            val backTextListener = EditPicClickListener(4, this@ImagePreviewActivity)
            findViewById<TextView>(R.id.tv_image_preview_lead).setOnClickListener(backTextListener)
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        val window = window
        val decorView = window.decorView
        // Reapplied on every focus gain, so full-screen immersive mode comes back after a dialog
        // or another app takes focus.
        if (hasFocus) {
            var uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            uiOptions = uiOptions or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            uiOptions = uiOptions or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            uiOptions = uiOptions or View.SYSTEM_UI_FLAG_FULLSCREEN
            uiOptions = uiOptions or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            uiOptions = uiOptions or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            decorView.systemUiVisibility = uiOptions
        }

        // The cutout field exists only from API 28 (P). Assigning the attributes back applies the
        // short-edges mode, whether or not the window has focus.
        if (hasCutoutInScreen() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val window = window
            val lp = window.attributes
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            val targetWindow = window
            targetWindow.attributes = lp
        }
    }

    override fun finish() {
        super.finish()
        // No exit animation, matching the zero animation used when startFromCamera launches.
        overridePendingTransition(0, 0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK with request code 1 is handled. The result's "extra_image" CropInfo is
        // stored, and its cropPath replaces the image shown.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1 -> {
                    val cropInfo: CropInfo? = data?.getParcelableExtra("extra_image")
                    viewController.cropInfo = cropInfo!!
                    val imagePreview = findViewById<ImageView>(R.id.image_preview_image)
                    imagePreview.loadImage(viewController.cropInfo.cropPath)
                }
            }
        }
    }

}
