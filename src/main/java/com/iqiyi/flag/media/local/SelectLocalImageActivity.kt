/*
 * Hosts a three-column grid of local images, and its companion starts the picker from other
 * screens. Each check-and-pick launcher differs only in the intent-configuring function it passes.
 * That function goes to requestStoragePermissionThen, which wraps it with the activity in a
 * LaunchImagePickerFunction and runs it after the read-storage permission request. onCreate reads
 * the extra_from value, builds the grid adapter over the view model's allMedia list, attaches the
 * observers and then starts the thumbnail load. A result for request 4889 is passed back to the
 * caller as the selected picture path, or as a cancel.
 */
package com.iqiyi.flag.media.local

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import app.common.util.dimen
import app.device.util2.StatusBarUtil
import flag.app.AppContext
import app.ui.base.BaseActivity
import app.ui.base.BindingAdapter
import app.ui.grid.decoration.GridSpacingDecoration
import app.gallery.preview.CloseClickListener
import app.gallery.preview.ExtraFromOneSetter
import app.gallery.preview.ExtraFromThreeSetter
import app.gallery.preview.ExtraFromTwoSetter
import app.gallery.preview.ImageItemBinder
import app.gallery.preview.ImageListObserver
import app.gallery.preview.ImageLoadingObserver
import app.gallery.preview.IntentNoOpFunction
import app.gallery.preview.LaunchImagePickerFunction
import app.gallery.preview.LocalImageLoadMoreListener
import app.gallery.preview.LocalMediaSelectViewModel
import app.gallery.preview.MediaViewModelLazy
import app.gallery.preview.TransitionBottomInSetter
import com.iqiyi.flag.R
import com.iqiyi.flag.data.model.PageStats
import com.iqiyi.jvideoedit.data.VideoEditModel
import com.iqiyi.pizza.arch.viewcontroller.ViewControllerOwner
import kotlinx.android.synthetic.main.activity_select_local_image.*

class SelectLocalImageActivity : BaseActivity<SelectLocalMediaViewModel>() {

    companion object ImageLauncher {
        fun <T : ViewControllerOwner> checkAndPickImage(activity: BaseActivity<T>) {
            requestStoragePermissionThen(activity, IntentNoOpFunction.INSTANCE)
        }

        fun <T : ViewControllerOwner> checkAndPickVideo(activity: BaseActivity<T>) {
            requestStoragePermissionThen(activity, ExtraFromThreeSetter.INSTANCE)
        }

        fun <T : ViewControllerOwner> checkAndPickWithCallback(activity: BaseActivity<T>) {
            requestStoragePermissionThen(activity, TransitionBottomInSetter(activity))
        }

        fun <T : ViewControllerOwner> checkAndPickAlbum(activity: BaseActivity<T>) {
            requestStoragePermissionThen(activity, ExtraFromTwoSetter.INSTANCE)
        }

        fun <T : ViewControllerOwner> checkAndPickCamera(activity: BaseActivity<T>) {
            requestStoragePermissionThen(activity, ExtraFromOneSetter.INSTANCE)
        }

        /**
         * Puts extra_from 4 and starts this activity at once, without going through the permission
         * request used by the other launchers.
         */
        fun startForResult(activity: Activity, requestCode: Int) {
            Intent(activity, SelectLocalImageActivity::class.java).apply {
                putExtra("extra_from", 4)
                activity.startActivityForResult(this, requestCode)
            }
        }

        // Opens the picker only once the storage permission is granted
        private fun <T : ViewControllerOwner> requestStoragePermissionThen(activity: BaseActivity<T>, intentConfig: (Intent) -> Unit) {
            // The handler is built before the request, holding the activity and intentConfig, so
            // the later callback has nothing left to look up.
            val handler = LaunchImagePickerFunction(activity, intentConfig)
            val rationale = activity.getString(R.string.permission_rationale_read_external_storage)
            activity.requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, rationale, { handler() })
        }

    }

    override val viewModelClass = SelectLocalMediaViewModel::class.java

    override val pageStats = PageStats("album_page", true)

    // The delegate object supplies the initializer, and the value is created on first access,
    // which happens in onCreate while the adapter is being built.
    val viewController: LocalMediaSelectViewModel by lazy(MediaViewModelLazy(this))

    //图片管理
    private lateinit var gridLayoutManager: GridLayoutManager

    lateinit var localImageAdapter: BindingAdapter<VideoEditModel>

    // Nullable, but onCreate always replaces it with getIntExtra's result, which is 0 when the
    // extra is absent.
    var fromType: Int? = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fromType = intent.getIntExtra("extra_from", 0)
        setContentView(R.layout.activity_select_local_image)
        StatusBarUtil.INSTANCE.setStatusBarMode(this, true, false)
        StatusBarUtil.INSTANCE.setStatusBarColor(this, R.color.white)

        // Only extra_from 1 swaps the toolbar icon for a close icon; every value gets the same
        // close click listener below.
        if (fromType == 1) {
            select_image_bar.setNavigationIcon(R.drawable.ic_close)
        }
        select_image_bar.setNavigationOnClickListener(CloseClickListener(this))
        select_image_refresh.setOnLoadMoreListener(LocalImageLoadMoreListener(this))
        gridLayoutManager = GridLayoutManager(this, 3)
        // The adapter holds the view model's allMedia list, so the view model must exist before
        // this line runs.
        localImageAdapter = BindingAdapter(
            layoutId = R.layout.item_local_image,
            items = viewController.allMedia,
            onItemBind = ImageItemBinder(this)
        )
        rv_select_image.layoutManager = gridLayoutManager
        rv_select_image.adapter = localImageAdapter
        // The span count here must match the GridLayoutManager's 3 columns, or the spacing will
        // not line up with the grid.
        rv_select_image.addItemDecoration(GridSpacingDecoration(3, AppContext.instance.dimen(8), false))
        viewController.mediaListResource.observe(this, ImageListObserver(this))
        viewController.loadingResource.observe(this, ImageLoadingObserver(this))
        // Called only after both observers are attached; the true argument is passed through to
        // the view model unchanged.
        viewController.loadThumbnailsAsync(true)
    }

    var selectedPicPath: String? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // The path is returned under extra_qr_code_pic only when the result is OK and
            // selectedPicPath is non-empty. A null or "" path gives RESULT_CANCELED, and in both
            // cases the activity finishes.
            4889 -> {
                if (resultCode == Activity.RESULT_OK && !selectedPicPath.isNullOrEmpty()) {
                    val intent = Intent().also {
                        it.putExtra(
                            "extra_qr_code_pic",
                            selectedPicPath
                        )
                    }
                    setResult(Activity.RESULT_OK, intent)
                } else {
                    setResult(Activity.RESULT_CANCELED)
                }
                finish()
            }
        }
    }
}
