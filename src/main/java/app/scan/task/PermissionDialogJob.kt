/*
 * Shows an alert dialog titled with the given hint, offering to open the app's permission settings
 * or decline. Button texts come from string resources, and each button is added only when its text
 * is non-null, with clicks routed through listener wrappers built from the builder and a lambda.
 */
package app.scan.task

import android.support.v7.app.AlertDialog
import app.common.util.openPermissionSettings
import app.flag.ui.DialogCallbackListener
import app.flag.ui.DialogCallbackListenerTwo
import com.iqiyi.flag.R
import com.iqiyi.flag.home.scan.ScanActivity
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.permissionDialogJob(context: ScanActivity, callback: ((Array<String?>) -> Unit)?, errorHint: String) {
    val positiveText: String? = context.getString(R.string.publish_permission_open)
    val negativeText: String? = context.getString(R.string.publish_permission_cancel)
    // The positive button opens the app's permission settings; the negative one hands the callback
    // an empty array.
    val leftCallback = { context.openPermissionSettings() }
    // The safe call yields Unit?, so the trailing Unit keeps the lambda typed as returning Unit
    // even when callback is null.
    val rightCallback = { callback?.invoke(arrayOf()); Unit }
    val myDialog = AlertDialog.Builder(context)
    myDialog.setTitle(errorHint)
    myDialog.setMessage("")
    if (positiveText != null) {
        val positiveLister = DialogCallbackListener(myDialog, leftCallback)
        myDialog.setPositiveButton(positiveText, positiveLister)
    }
    if (negativeText != null) {
        val negativeLister = DialogCallbackListenerTwo(myDialog, rightCallback)
        myDialog.setNegativeButton(negativeText, negativeLister)
    }
    // Nothing here waits for a button press before returning.
    val dialog = myDialog.create()
    dialog.show()
}
