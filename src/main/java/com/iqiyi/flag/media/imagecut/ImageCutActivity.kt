/*
 * Full-screen screen that shows the image from an incoming VideoEditModel in an ImageCutView,
 * rotated by the model's angle, and on confirm saves the cropped bitmap and hands the file path to
 * the view controller for upload. onCreate reads the extras, loads the bitmap, wires the cancel
 * and confirm buttons to ImageCutClickListener and connects the controller's resultLiveData to
 * ImageCutUploadObserver. The companion gives those outside classes access to private state: the
 * dialog, the fromEdit flag and the save step. The progress dialog goes up when saving starts and
 * is closed here only when nothing was saved. Otherwise it stays up while the upload result flows
 * to the observer.
 */
package com.iqiyi.flag.media.imagecut

import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.view.View
import android.view.WindowManager
import android.widget.ProgressBar

import app.device.util2.AppLog
import app.passport.helper.hasCutoutInScreen
import com.iqiyi.flag.R
import app.ui.base.BaseActivity
import com.iqiyi.flag.data.model.PageStats
import com.iqiyi.flag.media.imagecut.view.ImageCutView
import app.device.util.ImageSaver
import com.iqiyi.jvideoedit.data.VideoEditModel
import app.common.util.rotateBitmap
import app.media.edit.ImageCutUploadObserver
import app.media.edit.ImageCutViewModelProvider

import kotlinx.android.synthetic.main.activity_image_cut.*

import unnamed.ImageCutClickListener

class ImageCutActivity : BaseActivity<ImageCutViewModel>() {

    companion object Access {

        @JvmStatic
        fun saveCutImage(activity: ImageCutActivity) {
            // The dialog is shown before saving. Nothing is uploaded when the save returns null
            // or an empty path, so the dialog is dismissed here in that case.
            activity.progressDialog.show()
            val originBitmap = (activity.image_cut_view as ImageCutView).getCroppedBitmap()

            val pathName =  ImageSaver.INSTANCE.saveBitmap(activity, originBitmap)

            if (pathName != null && pathName.isNotEmpty()) {
                activity.viewController.uploadImage(pathName)
            } else {
                activity.progressDialog.dismiss()
            }
        }

        @JvmStatic
        fun isFromEdit(activity: ImageCutActivity): Boolean {
            return activity.fromEdit
        }

        @JvmStatic
        fun progressDialogOf(activity: ImageCutActivity): AlertDialog {
            return activity.progressDialog
        }
    }

    /**
     * Read from the "extra_from_edit" extra, which defaults to false, and exposed only through
     * isFromEdit.
     */
    private var fromEdit = false
    private var editModel: VideoEditModel? = null
    /**
     * Lazy, so it is built on first use, when the activity already serves as the context. It
     * cannot be cancelled, so the user cannot dismiss it while a save or upload is running.
     */
    private val progressDialog by lazy {
        AlertDialog.Builder(this)
            .setView(ProgressBar(this))
            .setCancelable(false)
            .create()
    }
    /**
     * Created on first access from the provider, which is given this activity. onCreate already
     * touches it when it subscribes to resultLiveData.
     */
    private val viewController by lazy(ImageCutViewModelProvider(this))
    override val viewModelClass = ImageCutViewModel::class.java

    override val pageStats = PageStats("editpic_page", true)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_cut)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        editModel = intent.getParcelableExtra("extra_image")
        fromEdit = intent.getBooleanExtra("extra_from_edit", false)
        val imagePath = editModel?.path
        // Without a model or a path, the cut view stays empty, but the buttons and the observer
        // are still wired up.
        if (imagePath != null) {
            AppLog.info(ImageCutActivity::class.java, "image path: $imagePath")
            val originalBitmap = BitmapFactory.decodeFile(imagePath)
            // editModel is known to be non-null inside this block, so the choice depends only on
            // angel. For example, angel 90 gives a copy rotated by 90, while angel 0 uses the
            // decoded bitmap as it is.
            val firstBitmap =
                if (editModel == null || editModel?.angel != 0) rotateBitmap(originalBitmap, (editModel?.angel ?: 0).toFloat())
                else originalBitmap
            (image_cut_view as ImageCutView).setImageBitmap(firstBitmap)
        }

        // Both buttons share one listener class and differ only in the integer code: 0 for the
        // cancel view and 1 for the confirm view.
        iv_imagecut_cancel.setOnClickListener(ImageCutClickListener(0, this))
        iv_imagecut_confirm.setOnClickListener(ImageCutClickListener(1, this))
        viewController.resultLiveData.observe(this, ImageCutUploadObserver(this))
    }

    /**
     * The immersive flags are applied again each time the window regains focus, so the bars stay
     * hidden when focus comes back from a dialog or another window.
     */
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
                // On API 28 and later, when the screen has a cutout, short-edges mode lets the
                // full-screen content extend into the cutout area.
                if (hasCutoutInScreen() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    val attributes = window.attributes
                    attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                    window.attributes = attributes
                }
            }
        }
    }

}
