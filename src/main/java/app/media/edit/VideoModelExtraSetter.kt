/*
 * Puts the edit model into an Intent under extra_image, and adds nothing when the model is null.
 */
package app.media.edit

import android.content.Intent
import android.os.Parcelable
import com.iqiyi.jvideoedit.data.VideoEditModel

class VideoModelExtraSetter(private val model: VideoEditModel?) :
    (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        model?.let { intent.putExtra("extra_image", it as Parcelable) }
    }
}
