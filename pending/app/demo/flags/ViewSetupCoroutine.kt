/*
 * Forwards the build cell's parent content to pageLoading.setup.
 */
package app.demo.flags

import android.view.View
import kotlin.coroutines.CoroutineContext

suspend fun CoroutineContext.setupView(cell: DemoAdapter.BuildCell, view: View) {
    pageLoading.setup(cell.parent.content)
}
