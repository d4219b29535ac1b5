/*
 * Shows a user's avatar or profile background full-screen and lets the user replace it with a
 * camera shot or an album image. Callers start it through the companion helpers, which pass the
 * image URL and a type (1 avatar, 2 background). onCreate shows the image and, for those two
 * types, a change button that opens a capture/album list. Picked images come back through
 * onActivityResult, keyed by request code 1 (camera), 3 (album) or 4 (system crop). Each path ends
 * in uploadImage or uploadFile on the lazily built FileUploadViewModel, whose uploadResult
 * onCreate observes.
 */
package com.iqiyi.flag.profile

import app.profile.actions.CameraCaptureAction
import app.profile.actions.PhotoChoiceHandler
import app.profile.actions.PhotoShowViewModelLazy
import app.profile.actions.ProgressDialogLazy
import app.profile.actions.UploadResultObserver

import app.pingback.EventPingback

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.support.constraint.ConstraintLayout
import android.support.v7.app.AlertDialog
import android.view.View
import app.device.util2.AppLog
import app.device.util2.StatusBarUtil
import com.iqiyi.flag.R
import flag.app.AppContext
import app.ui.base.BaseActivity
import app.ui.dialog.BottomListDialog
import com.iqiyi.flag.data.model.PageStats
import app.crop.model.LocalImage
import com.iqiyi.flag.media.imagecut.ImageCutPreviewActivity
import com.iqiyi.flag.media.imagecut.ImageCutProfileActivity
import com.iqiyi.flag.media.local.SelectLocalImageActivity
import com.iqiyi.flag.profile.usercenter.ProfilePhotoShowViewModel
import app.profile.viewmodel.FileUploadViewModel
import app.profile.actions.uploadAvatarCoroutine
import app.device.util.ImageSaver
import app.passport.helper.changeBaselineViewTopMargin
import app.passport.helper.launchOnDispatcher
import app.passport.helper.setVisible
import app.passport.helper.showToast
import app.common.util.applyActivityHash
import app.common.util.loadImageWithPlaceholder
import kotlinx.android.synthetic.main.activity_profile_photo_show.*
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class ProfilePhotoShowActivity : BaseActivity<ProfilePhotoShowViewModel>(), View.OnClickListener {

    override val viewModelClass: Class<ProfilePhotoShowViewModel> = ProfilePhotoShowViewModel::class.java
    /**
     * Built on first use. onCreate reads it to observe uploadResult, and onNewIntent calls
     * uploadFile on it.
     */
    private val viewController: FileUploadViewModel by lazy { PhotoShowViewModelLazy(this).invoke() as FileUploadViewModel }
    val progressDialog: AlertDialog by lazy { ProgressDialogLazy(this).invoke() as AlertDialog }
    /**
     * Set only in the avatar branch of request 3, just before the crop starts, and read back when
     * request 4 returns.
     */
    private var outputUri: Uri? = null

    var lastImagePath: String? = null
    var lastImageUrl: String? = null
    private var photoType: Int = 0 // 默认显示头像

    override val pageStats: PageStats = PageStats("default_page", false )

    companion object {
        // Lives in the companion, so it outlives any one activity instance and is shared by all of
        // them. It must be set through setPendingImagePath before the camera result (request 1)
        // arrives, or that result is dropped.
        private var pendingImagePath: String? = null

        // The CameraCaptureAction is passed as the String callback that requestPermission is given
        // along with the rationale text.
        fun requestCameraPermission(activity: ProfilePhotoShowActivity) {
            val rationale = activity.getString(R.string.permission_rationale_camera)
            activity.requestPermission(Manifest.permission.CAMERA, rationale, CameraCaptureAction(activity) as (String) -> Unit)
        }

        // Backgrounds go to the album picker and every other type goes to the camera picker.
        fun startImagePicker(activity: ProfilePhotoShowActivity) {
            if (activity.photoType == 2) {
                SelectLocalImageActivity.checkAndPickAlbum(activity)
            } else {
                SelectLocalImageActivity.checkAndPickCamera(activity)
            }
        }

        fun startForAvatarResult(activity: Activity, picUrl: String, requestCode: Int) {
            startForResult(activity, picUrl, requestCode, isBg = false)
        }

        fun startForBackgroundResult(activity: Activity, picUrl: String?, requestCode: Int) {
            startForResult(activity, picUrl, requestCode, isBg = true)
        }

        // Background requests carry type 2 and avatar requests carry type 1. startWithImagePath
        // and startWithLocalImage send no type, so onCreate reads 0 and shows no change button.
        private fun startForResult(activity: Activity, picUrl: String?, requestCode: Int, isBg: Boolean) {
            activity.startActivityForResult(Intent(activity, ProfilePhotoShowActivity::class.java).apply {
                putExtra("user_photo_url", picUrl)
                putExtra("user_photo_type", if (isBg) 2 else 1)
            }, requestCode)
        }

        fun startWithImagePath(activity: Activity, imagePath: String) {
            activity.startActivity(Intent(activity, ProfilePhotoShowActivity::class.java).apply {
                putExtra("extra_image_path", imagePath)
            })
        }

        fun startWithLocalImage(activity: Activity, localImage: LocalImage) {
            activity.startActivity(Intent(activity, ProfilePhotoShowActivity::class.java).apply {
                putExtra("extra_local_image", localImage)
            })
        }

        fun setPendingImagePath(imagePath: String?) {
            pendingImagePath = imagePath
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            1 -> {//相机
                // With no pending path set, the camera result does nothing.
                val path = pendingImagePath ?: return

                if (photoType == 2) {
                    ImageCutPreviewActivity.startWithPath(this, path)
                } else {
                    ImageCutProfileActivity.launchWithPath(this, path)
                }
            }

            3 -> {//相册
                if (data != null) {
                    val dataUri = data.data
                    if (dataUri != null) {
                        if (photoType == 2) {
                            // A background is not cropped. The picked stream is copied into
                            // crop_image.jpg in the avatar directory and then uploaded as it is.
                            val file = File(ImageSaver.INSTANCE.getAvatarDirPath(AppContext.instance), "crop_image.jpg")
                            try {
                                contentResolver.openInputStream(dataUri)?.use { input ->
                                    FileOutputStream(file).use { input.copyTo(it) }
                                }
                                // Reached only if opening or copying the stream threw no
                                // IOException.
                                uploadImage(file.absolutePath)
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                        } else {
                            // An avatar reuses the same crop_image.jpg name. The file is deleted
                            // and recreated empty so that the crop writes into a fresh target.
                            val file = File(ImageSaver.INSTANCE.getAvatarDirPath(AppContext.instance), "crop_image.jpg")
                            try {
                                if (file.exists()) {
                                    file.delete()
                                }
                                file.createNewFile()
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                            outputUri = Uri.fromFile(file)
                            val intent = Intent("com.android.camera.action.CROP")
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                // From Android N on, the cropping app is granted read access to
                                // the picked content Uri.
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            }
                            intent.setDataAndType(dataUri, "image/*")
                            // The crop is square (1:1) and scaled to 600x600. Because return-data
                            // is false, the result is written as JPEG to outputUri and not
                            // returned in the Intent.
                            intent.putExtra("aspectX", 1)// 裁剪框比例
                            intent.putExtra("aspectY", 1)
                            intent.putExtra("crop", "true")
                            intent.putExtra("outputX", 600)// 输出图片大小
                            intent.putExtra("outputY", 600)
                            intent.putExtra("scale", true)
                            intent.putExtra("scaleUpIfNeeded", true)
                            intent.putExtra("return-data", false)
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri)
                            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
                            intent.putExtra("noFaceDetection", true)
                            startActivityForResult(intent, 4)
                        }
                    }
                }
            }

            4 -> {//完成裁剪
                if (outputUri != null) {
                    val uri = outputUri ?: return
                    // This first pass decodes only the bounds, which fills outWidth and outHeight
                    // without allocating pixels.
                    val opts = BitmapFactory.Options()
                    opts.inJustDecodeBounds = true
                    contentResolver.openInputStream(uri).use { BitmapFactory.decodeStream(it, null, opts) }
                    val outWidth = opts.outWidth
                    val outHeight = opts.outHeight
                    // The sample size doubles while both halved sides stay at least 900. For a
                    // 3600x3600 image, w and h start at 1800, then 900, so sampleSize becomes 4
                    // and the decode is 900x900. A 600x600 crop starts at 300 and keeps sampleSize
                    // 1.
                    var sampleSize = 1
                    var w = outWidth / 2
                    var h = outHeight / 2
                    while (w >= 900 && h >= 900) {
                        sampleSize *= 2
                        w /= 2
                        h /= 2
                    }
                    val resizeOpts = BitmapFactory.Options()
                    resizeOpts.inSampleSize = sampleSize
                    // A second stream is opened because the bounds pass used up the first one.
                    val resizeBmp: Bitmap = contentResolver.openInputStream(uri).use { BitmapFactory.decodeStream(it, null, resizeOpts) }
                    // The downsampled bitmap is re-encoded at JPEG quality 100 into upload.jpg,
                    // then sent through uploadImage's size check.
                    val elephantPath = ImageSaver.INSTANCE.getAvatarDirPath(AppContext.instance) + File.separator + "upload.jpg"
                    try {
                        val elephantFile = File(elephantPath)
                        if (!elephantFile.exists()) {
                            // The avatar directory may not exist yet, so its parents are created
                            // before the file.
                            elephantFile.parentFile.mkdirs()
                            elephantFile.createNewFile()
                        }
                        val fos = FileOutputStream(elephantFile)
                        resizeBmp.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                        fos.flush()
                        fos.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }

                    uploadImage(elephantPath)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile_photo_show)
        StatusBarUtil.INSTANCE.setTransparentStatusBar(this, false)

        changeBaselineViewTopMargin(this, iv_user_photo)

        // Missing type reads as 0: the avatar placeholder is used and the change button stays
        // hidden.
        photoType = intent.getIntExtra("user_photo_type", 0)
        loadAvatar(intent.getStringExtra("user_photo_url"))

        AppLog.debug(ProfilePhotoShowActivity::class.java, "fg.qy: showType $photoType")

        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out)

        if (iv_user_photo != null) {
            // Makes the photo view square by copying the width into the height.
            val layoutParams = iv_user_photo.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.height = layoutParams.width
            AppLog.debug(ProfilePhotoShowActivity::class.java, "fg.qy: photo show width:" + layoutParams.width + ", height:" + layoutParams.height)

            iv_user_photo.layoutParams = layoutParams
        }

        // The change button appears only for types 1 and 2. For backgrounds its label is switched
        // to the background text.
        if (photoType == 1) {
            tv_user_photo_change.setVisible(true)
            tv_user_photo_change.setOnClickListener(this)
        } else if (photoType == 2) {
            tv_user_photo_change.setVisible(true)
            tv_user_photo_change.text = getString(R.string.profile_edit_change_background_image)
            tv_user_photo_change.setOnClickListener(this)
        }

        iv_user_photo_back.setOnClickListener(this)
        // The observer is tied to this activity's lifecycle, so upload results are delivered only
        // while it is active.
        viewController.uploadResult.observe(this, UploadResultObserver<Any>(this))
    }

    /**
     * A non-empty image path wins and goes through uploadImage. Otherwise a LocalImage is shown
     * from its local path and uploaded by its url and fileId, which bypasses the size check.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val imagePath = intent?.getStringExtra("extra_image_path")
        if (!imagePath.isNullOrEmpty()) {
            AppLog.debug(this::class.java, "fg.qy: get image only path:$imagePath")
            uploadImage(imagePath)
        } else {
            val localImage: LocalImage? = intent?.getParcelableExtra("extra_local_image")
            if (localImage != null) {
                loadAvatar(localImage.path)
                viewController.uploadFile(localImage.url, localImage.fileId)
            }
        }

    }

    fun loadAvatar(avatarUrl: String?) {
        // Backgrounds fall back to the default cover drawable. Other types pass 0 as the
        // placeholder id.
        val defaultId = if (photoType == 2) {
            R.drawable.bg_profile_cover_default
        } else {
            0
        }
        iv_user_photo.loadImageWithPlaceholder(avatarUrl, defaultId)
    }

    fun uploadImage(imagePath: String) {
        val file = File(imagePath)
        // The limit is 6 × 1024 × 1024 = 6,291,456 bytes, so a 7 MB file only shows a toast. A
        // path whose file does not exist skips the check and is still uploaded.
        if (file.exists() && file.length() > 1024 * 6 * 1024) {
            val errorMsg = resources.getString(R.string.profile_modify_avatar_too_large)
            showToast(this, errorMsg)
        } else {
            launchOnDispatcher { uploadAvatarCoroutine(this@ProfilePhotoShowActivity, imagePath) }
        }
    }

    override fun onClick(v: View?) {
        AppLog.debug(ProfilePhotoShowActivity::class.java, "fg.qy: onClick $v")
        when (v?.id) {
            R.id.iv_user_photo_back -> {
                // Logs a close click on avatarview_page before finishing.
                EventPingback.obtain().apply {
                    applyActivityHash(this@ProfilePhotoShowActivity)
                    rpage = "avatarview_page"
                    block3 = "default_blk"
                    rseat = "close_click"
                }.send()
                this.finish()
                // Uses the same fade pair as onCreate, so the page fades out the way it faded in.
                overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out)
            }
            R.id.tv_user_photo_change -> {
                EventPingback.obtain().apply {
                    applyActivityHash(this@ProfilePhotoShowActivity)
                    rpage = "avatarview_page"
                    block3 = "default_blk"
                    rseat = "change_avatar"
                }.send()

                // The order of the two items (capture, then album) sets the positions
                // PhotoChoiceHandler receives through onItemClick.
                val items = mutableListOf(getString(R.string.profile_picker_to_capture), getString(R.string.profile_picker_to_album))
                BottomListDialog(this, items, showCancel = true, onItemClick = PhotoChoiceHandler(this) as (Int) -> Unit).show()
            }
        }
    }
}
