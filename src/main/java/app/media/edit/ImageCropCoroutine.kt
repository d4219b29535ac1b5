/*
 * Waits for the crop view to lay out a crop area sized from the two shared IntRef holders, then
 * places the rotate button just above the crop's top edge.
 */
package app.media.edit

import android.widget.ImageView
import app.eventbus.ViewIds
import app.passport.helper.setMargins
import com.iqiyi.flag.media.imagecut.ImageCutPreviewActivity
import com.iqiyi.flag.media.imagecut.view.ImageCropView
import imagecrop.CropEdge
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class ImageCropCoroutine(
    private val activity: ImageCutPreviewActivity,
    private val cropWidth: Ref.IntRef,
    private val cropHeight: Ref.IntRef
) {
    suspend fun CoroutineScope.execute() {
        val imageCropView = activity.findViewById<ImageCropView>(ViewIds.image_cut_view)
        // The refs are read when execute runs, so callers must fill them first.
        imageCropView.awaitCropLayout(cropWidth.element, cropHeight.element)

        // The bottom margin is the top edge position minus the button height; for example, a top
        // of 400 and a height of 60 give 340, truncated by toInt.
        activity.findViewById<ImageView>(ViewIds.iv_imagecut_rotate).setMargins(
            bottom = (CropEdge.TOP.position - activity.findViewById<ImageView>(
                ViewIds.iv_imagecut_rotate
            ).height).toInt()
        )
    }
}
