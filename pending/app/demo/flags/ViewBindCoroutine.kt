/*
 * Forwards the infinite cell's parent content to pageLoading.bind.
 */
package app.demo.flags

import android.view.View
import kotlin.coroutines.CoroutineContext

suspend fun CoroutineContext.bindView(cell: DemoAdapter.InfiniteCell, view: View) {
    pageLoading.bind(cell.parent.content)
}
