/*
 * Moves the host status of the given ButtonActions into a loading Resource with null data.
 */
package app.image.save

import com.iqiyi.flag.data.model.Resource
import kotlinx.coroutines.CoroutineScope

private fun loadingStateUpdater(scope: CoroutineScope, viewModel: ButtonActions) {
    viewModel.host.status.update(Resource.loading(null))
}
