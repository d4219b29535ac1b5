/*
 * Replaces the host status of the given ButtonActions with an error Resource whose data is null.
 */
package app.image.save

import com.iqiyi.flag.data.model.Resource
import kotlinx.coroutines.CoroutineScope

private fun errorStateUpdaterNoMessage(scope: CoroutineScope, viewModel: ButtonActions) {
    viewModel.host.status.update(Resource.error(null, ""))
}
