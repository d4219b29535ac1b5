/*
 * Forwards the sign-extension cell's parent content to pageLoading.refresh; nothing else runs.
 */
package app.demo.flags

import android.view.View
import kotlin.coroutines.CoroutineContext

suspend fun CoroutineContext.refreshView(cell: DemoAdapter.CustomSignExtensionCell, view: View) {
    pageLoading.refresh(cell.parent.content)
}
