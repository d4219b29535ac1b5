package app.image.save

import android.Manifest
import com.iqiyi.flag.R
import com.iqiyi.flag.web.WebViewActivity
import kotlinx.coroutines.CoroutineScope

private fun writePermissionCoroutine(
    scope: CoroutineScope,
    activity: WebViewActivity,
    holder: WebViewActivity.JavascriptBridge,
    message: String
) {

    // Asks for storage write permission with its rationale text; WebLoadLambda is built from
    // holder and passed along.
    activity.requestPermission(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        activity.getString(R.string.permission_rationale_write_external_storage),
        WebLoadLambda(holder)
    )
}
