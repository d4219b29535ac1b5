/*
 * Crop screen that loads the original image named in a CropInfo into an ImageCropView and lets the
 * user rotate it in 90° steps and crop it. The cropped image is saved, and the result then either
 * goes back to the caller or is uploaded. Callers launch it through the companion's start
 * functions, which hand the launch to activity.requestPermission for write storage and, inside
 * that callback, fill the intent through a filler callback before starting. fromType picks the
 * mode. With 0, the updated CropInfo is returned through setResult. With any other value, the
 * progress dialog is shown and the saved path goes to the view controller, whose result reaches
 * ImageCutPreviewUploadObserver. The companion also gives those outside click and observer classes
 * access to private state and actions.
 */
package com.iqiyi.flag.media.imagecut

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.support.constraint.Guideline
import android.support.v7.app.AlertDialog
import android.view.View
import android.view.WindowManager
import android.widget.ProgressBar

import app.device.util2.AppLog
import app.ui.job.dipToPx
import app.passport.helper.changeBaselineViewTopMargin
import app.passport.helper.getScreenSize
import app.passport.helper.hasCutoutInScreen
import app.passport.helper.launchDefault
import com.iqiyi.flag.R
import app.ui.base.BaseActivity
import com.iqiyi.flag.data.model.PageStats
import app.crop.model.CropInfo
import com.iqiyi.flag.media.imagecut.view.ImageCropView
import app.device.util.ImageSaver
import com.iqiyi.jvideoedit.data.VideoEditModel
import com.iqiyi.pizza.arch.viewcontroller.ViewControllerOwner
import app.common.util.rotateBitmap
import app.media.edit.CropViewUpdater
import app.media.edit.ImageCropCoroutine
import app.media.edit.ImageCutPreviewUploadObserver
import app.media.edit.ImageExtraSetter
import app.media.edit.ImagePathIntentFiller
import app.media.edit.PreviewViewModelProvider
import app.media.edit.VideoEditAltIntentFiller
import app.media.edit.VideoEditIntentFiller

import kotlin.jvm.internal.Ref

import kotlinx.android.synthetic.main.activity_image_cut_preview.*

import unnamed.ImageCutPreviewClick

class ImageCutPreviewActivity : BaseActivity<ImageCutViewModel>() {

    companion object Access {
        @JvmStatic
        fun cropAndReturn(activity: ImageCutPreviewActivity) {
            activity.cropAndReturn()
        }

        @JvmStatic
        fun rotateImage(activity: ImageCutPreviewActivity) {
            activity.rotateImage()
        }

        @JvmStatic
        fun getImageInfo(activity: ImageCutPreviewActivity): CropInfo? {
            return activity.imageInfo
        }

        @JvmStatic
        fun progressDialogOf(activity: ImageCutPreviewActivity): AlertDialog {
            return activity.progressDialog
        }

        @JvmStatic
        fun getFromType(activity: ImageCutPreviewActivity): Int {
            return activity.fromType
        }

        /**
         * start, startFromEdit and startWithPath differ only in the filler that writes the extras.
         * All three open the screen with the bottom-in transition.
         */
        fun <T : ViewControllerOwner> start(activity: BaseActivity<T>, image: VideoEditModel) {
            startWithCallback(activity, VideoEditIntentFiller(image))
        }

        fun <T : ViewControllerOwner> startFromEdit(activity: BaseActivity<T>, image: VideoEditModel) {
            startWithCallback(activity, VideoEditAltIntentFiller(image))
        }

        fun <T : ViewControllerOwner> startWithPath(activity: BaseActivity<T>, imagePath: String) {
            startWithCallback(activity, ImagePathIntentFiller(imagePath))
        }

        /**
         * The result comes back through cropAndReturn's setResult, with RESULT_OK and the CropInfo
         * under "extra_image", when this screen runs with fromType 0.
         */
        fun <T : ViewControllerOwner> startForResult(activity: BaseActivity<T>, info: CropInfo, requestCode: Int) {
            val fillIntent: (Intent) -> Unit = ImageExtraSetter(info)
            // Built only once the storage permission has been granted
            val toImageCutAction by lazy {
                {
                    val intent = Intent(activity, ImageCutPreviewActivity::class.java)
                    fillIntent(intent)
                    activity.startActivityForResult(intent, requestCode)
                }
            }
            activity.requestPermission(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                activity.getString(R.string.permission_rationale_write_external_storage),
                { toImageCutAction() }
            )
        }

        /**
         * The intent is built inside the lambda, so nothing is created or started until
         * requestPermission calls it back.
         */
        private fun <T : ViewControllerOwner> startWithCallback(activity: BaseActivity<T>, callback: (Intent) -> Unit) {
            val launch = {
                val intent = Intent(activity, ImageCutPreviewActivity::class.java)
                callback(intent)
                activity.startActivity(intent)
                activity.overridePendingTransition(R.anim.anim_act_bottom_in, R.anim.anim_act_transition_still)
            }
            activity.requestPermission(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                activity.getString(R.string.permission_rationale_write_external_storage),
                { launch() }
            )
        }
    }

    /**
     * Read from the "extra_image" extra. cropAndReturn and rotateImage both change it in place.
     * When it is null, rotation is not tracked and the returned extra is null.
     */
    private var imageInfo: CropInfo? = null
    /**
     * From "extra_from_type". 0 selects return-to-caller and any other value selects upload; a
     * non-zero value also sizes the crop box in onCreate.
     */
    private var fromType = 0
    private val progressDialog by lazy {
        AlertDialog.Builder(this)
            .setView(ProgressBar(this))
            .setCancelable(false)
            .create()
    }
    private val viewController by lazy(PreviewViewModelProvider(this))
    override val viewModelClass = ImageCutViewModel::class.java
    override val pageStats = PageStats("editpic_page", true)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_cut_preview)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        imageInfo = intent.getParcelableExtra("extra_image")
        fromType = intent.getIntExtra("extra_from_type", 0)
        val guideline = gl_image_cut_top as Guideline
        changeBaselineViewTopMargin(this, guideline)
        val imagePath = imageInfo?.originPath
        if (imagePath != null) {
            AppLog.info(ImageCutActivity::class.java, "image path: $imagePath")
            val originalBitmap = BitmapFactory.decodeFile(imagePath)
            // imageInfo is non-null inside this block, so the rotation depends only on angle. A
            // stored angle of 180 rotates the decoded image by 180, and 0 keeps it as it is.
            val firstBitmap =
                if (imageInfo == null || imageInfo?.angle != 0) rotateBitmap(originalBitmap, imageInfo?.angle?.toFloat() ?: 0f)
                else originalBitmap
            (image_cut_view as ImageCropView).setImageBitmap(firstBitmap)
        }
        if (fromType != 0) {
            val border = Ref.IntRef()
            border.element = 317.dipToPx
            val tempHeight = Ref.IntRef()
            tempHeight.element = 317.dipToPx
            val width = getScreenSize(this).x
            // The box is 317dp square unless the screen is narrower than 346dp. Then it becomes
            // the screen width minus 29dp, and the height is scaled by the same ratio. Because
            // both start at 317.dipToPx, the height ends equal to the border. Example at density
            // 3: width 1000 < 1038 gives border 913 and height 913.
            if (width < 346.dipToPx) {
                val horizontalMargin = 29.dipToPx
                border.element = width - horizontalMargin
                tempHeight.element = border.element * tempHeight.element / 317.dipToPx
            }
            // border and tempHeight are passed as the same IntRef holders that the sizing above
            // wrote to.
            launchDefault { with(ImageCropCoroutine(this@ImageCutPreviewActivity, border, tempHeight)) { execute() } }
        } else if(imageInfo?.cropPath?.isNotEmpty() == true) {
            // For return mode with an earlier crop, CropViewUpdater is posted after 200 ms on the
            // looper of the thread running onCreate.
            Handler().postDelayed(CropViewUpdater(this), 200)
        }

        (image_cut_view as ImageCropView).enable = true

        // The three buttons share one listener class and differ only in the code: 0 for cancel, 1
        // for confirm and 2 for rotate.
        iv_imagecut_cancel.setOnClickListener(ImageCutPreviewClick(0, this))
        iv_imagecut_confirm.setOnClickListener(ImageCutPreviewClick(1, this))
        iv_imagecut_rotate.setOnClickListener(ImageCutPreviewClick(2, this))
        viewController.resultLiveData.observe(this, ImageCutPreviewUploadObserver(this))
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        val decorView = this.window.decorView
        if (hasFocus) {
            // Legacy immersive mode
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
                if (hasCutoutInScreen() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    val attributes = window.attributes
                    attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                    window.attributes = attributes
                }
            }
        }
    }

    /**
     * Does nothing when the view yields no cropped image, and no dialog is shown. Otherwise it
     * saves the image before acting on fromType.
     */
    private fun cropAndReturn() {
        val image = (image_cut_view as ImageCropView).getCroppedImage()
        if (image != null) {
            val pathName = ImageSaver.INSTANCE.saveBitmap(this, image)
            when (fromType ) {
                0 -> {
                    // When saving returned null, cropPath becomes an empty string. The scale,
                    // translation and clip rectangle are copied from the view so the caller
                    // receives the crop state along with the file.
                    imageInfo?.cropPath = pathName?:""
                    imageInfo?.scaleX = (image_cut_view as ImageCropView).scaleForX
                    imageInfo?.scaleY = (image_cut_view as ImageCropView).scaleForY
                    imageInfo?.transitionX = (image_cut_view as ImageCropView).transitionX
                    imageInfo?.transitionY = (image_cut_view as ImageCropView).transitionY
                    imageInfo?.clipRectF = (image_cut_view as ImageCropView).getClipRectF()
                    val bundle = Intent()
                    bundle.putExtra("extra_image", imageInfo)
                    setResult(Activity.RESULT_OK, bundle)
                    // The result is set before finish, so the caller receives it. The exit uses
                    // the bottom-out transition to match the bottom-in entry.
                    finish()
                    overridePendingTransition(R.anim.anim_act_transition_still, R.anim.anim_act_bottom_out)
                }
                else -> {
                    // The dialog stays up while the upload runs, and the path is an empty string
                    // when saving failed.
                    progressDialog.show()
                    viewController.uploadImage(pathName?: "")
                }
            }
        }
    }

    /**
     * Rotates the displayed bitmap 90° clockwise and resets the view with the new image and the
     * stored angle. It does nothing when the view has no drawable, and it expects that drawable to
     * be a BitmapDrawable.
     */
    private fun rotateImage() {
        val view = image_cut_view as ImageCropView
        val drawable = view.drawable
        if (drawable != null) {
            val oldImage = (drawable as BitmapDrawable).bitmap
            val matrix = Matrix()
            matrix.postRotate(90f)
            var newImage: Bitmap? = null
            try {
                newImage = Bitmap.createBitmap(
                    oldImage,
                    0,
                    0,
                    oldImage.width,
                    oldImage.height,
                    matrix,
                    true
                )
            } catch (e: java.lang.OutOfMemoryError) {
            }
            // If creating the bitmap ran out of memory, the old image is kept.
            val image = newImage?:oldImage

            // The angle advances only when a rotated bitmap was actually made, so it keeps
            // matching the pixels shown. For example, 270 becomes (270 + 90) % 360 = 0.
            if (newImage != null) imageInfo?.let {
                it.angle = (it.angle + 90) % 360
            }
            AppLog.info(ImageCutPreviewActivity::class.java, "cutImageRotate newImage: $image")
            (image_cut_view as ImageCropView).setBitmapAndReset(image, imageInfo?.angle?:0)
        }
    }

}
