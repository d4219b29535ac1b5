/*
 * Works as an (Intent) -> Unit callback that puts the crop image into extra_image as a Parcelable
 * and sets extra_from_type to 0.
 */
package app.media.edit

import android.content.Intent
import android.os.Parcelable
import app.crop.model.CropInfo

class ImageExtraSetter(private val image: CropInfo?) : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        intent.putExtra("extra_image", image as Parcelable)
        intent.putExtra("extra_from_type", 0)
    }
}
