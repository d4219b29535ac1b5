/*
 * Shows an image full-screen in a crop view and lets the user rotate it in 90-degree steps. On
 * confirm, it saves the cropped bitmap and opens ProfilePhotoShowActivity with the saved path. The
 * Launcher companion first asks for write-storage permission, then starts the activity with either
 * a VideoEditModel extra or a plain path extra. onCreate reads those extras, and loadImage
 * pre-rotates the image by the model's angel when a model is present. Rotating and cropping both
 * work on the bitmap the view currently holds, so each rotation builds on the previous one.
 */
package com.iqiyi.flag.media.imagecut

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.WindowManager
import app.common.util.loadImage
import app.device.util.ImageSaver
import app.device.util2.AppLog
import app.passport.helper.hasCutoutInScreen
import app.ui.base.BaseActivity
import app.media.edit.ImagePathViewModel
import app.media.edit.ProfileViewModelProvider
import com.iqiyi.flag.R
import com.iqiyi.flag.data.model.PageStats
import com.iqiyi.flag.profile.ProfilePhotoShowActivity
import com.iqiyi.jvideoedit.data.VideoEditModel
import com.iqiyi.pizza.arch.viewcontroller.ViewControllerOwner
import kotlinx.android.synthetic.main.activity_image_cut_profile.*

class ImageCutProfileActivity :
    BaseActivity<ImageCutViewModel>() {

    override val viewModelClass: Class<ImageCutViewModel> = ImageCutViewModel::class.java


    override val pageStats: PageStats = PageStats("editpic_page",needSend = true)
    private val viewController: ImagePathViewModel by lazy(ProfileViewModelProvider(this))
    // Set from the "extra_image" extra in onCreate; when non-null, loadImage decodes the file
    // itself and applies the model's angel rotation.
    private var videoModel: VideoEditModel? = null
    private var imagePath: String? = null



    // Turns the shown bitmap 90 degrees and reloads it into the view, so a 400x300 bitmap becomes
    // 300x400 and four taps bring back the starting orientation.
    fun rotateImage() {
        AppLog.debug(ImageCutProfileActivity::class.java,"fg.qy: cutImageRotate")
        val drawable = image_cut_view.drawable
        // Does nothing while the view has no drawable, for example when no image was loaded.
        if (drawable != null) {
            // Assumes the view holds a BitmapDrawable, which is what the loadImage calls in this
            // class put there.
            val bitmap = (drawable as BitmapDrawable).bitmap
            var newBitmap: Bitmap? = null
            val matrix = Matrix()
            matrix.postRotate(90f)
            try {
                newBitmap = Bitmap.createBitmap(
                    bitmap, 0, 0,
                    bitmap.width, bitmap.height, matrix, true
                )
            } catch (e: OutOfMemoryError) {

            }
            // If the rotated copy could not be allocated, the unrotated bitmap is loaded again
            // instead.
            val resultBitmap = newBitmap ?: bitmap
            AppLog.debug(ImageCutProfileActivity::class.java,"fg.qy: cutImageRotate newImage:$resultBitmap")
            image_cut_view.loadImage(resultBitmap)
        }
    }



    // Without a model, the path goes straight to the view. With a model, the file is decoded here
    // so it can be rotated first; for example, an angel of 90 turns a 1920x1080 image into
    // 1080x1920.
    private fun loadImage(path: String) {
        if (videoModel == null) {
            image_cut_view.loadImage(path)
        } else {
            var fixImage = BitmapFactory.decodeFile(path)
            var fixBitmap: Bitmap? = null
            // An angel of 0 skips building a rotated copy.
            if (videoModel?.angel != 0) {
                val angel = videoModel?.angel ?: 0
                val matrix = Matrix()
                matrix.postRotate(angel.toFloat())
                try {
                    val width = fixImage.width
                    val height = fixImage.height
                    fixBitmap = Bitmap.createBitmap(fixImage, 0, 0, width, height, matrix, true)
                } catch (e: OutOfMemoryError) {
                }

            }
            // Uses the decoded, unrotated image when no rotation was needed or the rotated copy
            // ran out of memory.
            image_cut_view.loadImage(fixBitmap?: fixImage)
        }

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_cut_profile)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        videoModel = intent.getParcelableExtra("extra_image")
        imagePath = intent.getStringExtra("extra_image_path")
        // The model's path takes priority. The plain path extra is used only when there is no
        // model or the model has no path, and with neither, nothing is loaded.
        videoModel?.path?.let {
            AppLog.info(ImageCutActivity::class.java, "fg.qy: image path: ${it}")
            loadImage(it)
        }?: run {
            imagePath?.let {
                AppLog.info(ImageCutActivity::class.java, "fg.qy: image only path: ${it}")
                loadImage(it)
            }
        }

        iv_imagecut_cancel.setOnClickListener { finish() }
        iv_imagecut_confirm.setOnClickListener { uploadCutImage() }
        iv_imagecut_rotate.setOnClickListener { rotateImage() }

    }
    // Moves on to the photo screen only when saving returned a non-empty path; this activity stays
    // open either way.
    fun uploadCutImage() {
        val resultBitmap = image_cut_view.getCroppedBitmap()
        val path = ImageSaver.INSTANCE.saveBitmap(this@ImageCutProfileActivity, resultBitmap)
        AppLog.debug(ImageCutProfileActivity::class.java,"fg.qy: cutImageAndUpload path:$path")
        if (!path.isNullOrEmpty()) {
            ProfilePhotoShowActivity.startWithImagePath(
                this@ImageCutProfileActivity,
                path
            )
        }
    }

    // Re-applies the system UI visibility flags every time the window gains focus.
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        val decorView = window.decorView
        if (hasFocus) {
            val un =  Build.VERSION.SDK_INT
            val newUiOptions = 5894
            decorView.systemUiVisibility = newUiOptions
            // On API 28 and above with a display cutout, lets the window draw into the cutout
            // along the short edges.
            if (hasCutoutInScreen() && Build.VERSION.SDK_INT >= 28) {
                val window = window
                val lp = window.attributes
                lp.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                getWindow().attributes = lp
            }
        }
    }

    companion object Launcher {

        fun <T : ViewControllerOwner> launchWithModel(activity: BaseActivity<T>, image: VideoEditModel) {
            launch(activity) { it.putExtra("extra_image", image as Parcelable) }
        }

        fun <T : ViewControllerOwner> launchWithPath(activity: BaseActivity<T>, path: String) {
            launch(activity) { it.putExtra("extra_image_path", path) }
        }

        /**
         * The lazy value builds the intent and starts the activity at most once, and only when the
         * permission callback reads it.
         */
        private fun <T : ViewControllerOwner> launch(activity: BaseActivity<T>, extraSetter: (Intent) -> Unit) {
            val toImageCutAction by lazy {
                val intent = Intent(activity, ImageCutProfileActivity::class.java)
                extraSetter(intent)
                activity.startActivity(intent)
            }

            val rationale = activity.getString(R.string.permission_rationale_write_external_storage)
            activity.requestPermission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                rationale,
                {
                   // reading the lazy value opens the crop screen once the permission is granted
                   toImageCutAction
                }
            )
        }
    }
}
