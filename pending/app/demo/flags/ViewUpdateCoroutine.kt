/*
 * Forwards the nickname cell's parent content to pageLoading.update.
 */
package app.demo.flags

import android.view.View
import kotlin.coroutines.CoroutineContext

suspend fun CoroutineContext.updateView(cell: DemoAdapter.KnownNickNameCell, view: View) {
    pageLoading.update(cell.parent.content)
}
