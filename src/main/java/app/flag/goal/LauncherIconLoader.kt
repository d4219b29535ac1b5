package app.flag.goal

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.device.util2.AppLog
import flag.app.AppContext
import com.bumptech.glide.Glide
import com.iqiyi.flag.R
import kotlinx.coroutines.CoroutineScope

class LauncherIconLoader(private val scope: CoroutineScope, private val context: Context, val path: String) {
    fun load(): Bitmap? {
        return try {
            // get() blocks until Glide finishes, so call this off the main thread. Any failure is
            // logged and yields the app's launcher icon in place of the picture.
            Glide.with(context)
                .asBitmap()
                .load(path)
                .submit(320, 320)
                .get()
        } catch (e: Throwable) {
            AppLog.warn(scope.javaClass, "", e)
            BitmapFactory.decodeResource(AppContext.instance.resources, R.mipmap.ic_flag_launcher)
        }
    }
}
