/*
 * Forwards the reset cell's parent content to pageLoading.reset.
 */
package app.demo.flags

import android.view.View
import kotlin.coroutines.CoroutineContext

suspend fun CoroutineContext.resetView(cell: DemoAdapter.ResetCell, view: View) {
    pageLoading.reset(cell.parent.content)
}
