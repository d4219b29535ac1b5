package app.image.save

import android.Manifest
import com.iqiyi.flag.R
import com.iqiyi.flag.web.WebViewActivity
import kotlinx.coroutines.CoroutineScope

fun writePermissionCoroutine(
    scope: CoroutineScope,
    activity: WebViewActivity,
    holder: WebViewActivity.JavascriptBridge,
    message: String
) {

    // Asks for storage write permission with its rationale text; once granted, WebLoadLambda
    // saves the image.
    activity.requestPermission(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        activity.getString(R.string.permission_rationale_write_external_storage),
        WebLoadLambda(activity, message)
    )
}
