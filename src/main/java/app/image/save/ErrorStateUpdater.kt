/*
 * Sets the host status of the given ButtonActions to an error Resource with null data.
 */
package app.image.save

import com.iqiyi.flag.data.model.Resource
import kotlinx.coroutines.CoroutineScope

private fun errorStateUpdater(scope: CoroutineScope, viewModel: ButtonActions) {
    viewModel.host.status.update(Resource.error(null, ""))
}
