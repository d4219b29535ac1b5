/*
 * Marks the host status of the given ButtonActions as a success Resource with null data.
 */
package app.image.save

import com.iqiyi.flag.data.model.Resource
import kotlinx.coroutines.CoroutineScope

private fun successStateUpdater(scope: CoroutineScope, viewModel: ButtonActions) {
    viewModel.host.status.update(Resource.success(null, ""))
}
