package app.scan.task

import a.b.j.a.k_2
import app.flag.ui.DialogCallbackListener
import app.flag.core.ui.dialog.NegativeDialogCallbackListener
import com.iqiyi.flag.R
import com.iqiyi.flag.home.scan.ScanActivity
import kotlinx.coroutines.CoroutineScope
import unnamed.FlagDataAction

internal suspend fun CoroutineScope.permissionDialogJob(context: ScanActivity, callback: ((FlagDataAction) -> Unit)?, errorHint: String) {
    val positiveText: String? = context.getString(R.string.publish_permission_open)
    val negativeText: String? = context.getString(R.string.publish_permission_cancel)
    // Both actions capture this coroutine scope. Code 1 is wired to the positive button, 0 to the
    // negative.
    val leftCallback = FlagDataAction(1, this)
    val rightCallback = FlagDataAction(0, this)
    val myDialog = k_2.a_2(context)
    // alert params: f = title, h = message, i/k = positive text/listener, l/n = negative text/listener
    val params = myDialog.a_5
    // errorHint is the only text that changes between calls.
    params.f = errorHint
    params.h = ""
    if (positiveText != null) {
        val positiveLister = DialogCallbackListener(myDialog, leftCallback)
        params.i = positiveText
        params.k = positiveLister
    }
    if (negativeText != null) {
        val negativeLister = NegativeDialogCallbackListener(myDialog, rightCallback)
        params.l = negativeText
        params.n = negativeLister
    }
    // The dialog is shown at once, and the caller keeps no reference to it.
    val dialog = myDialog.a()
    dialog.show()
}
