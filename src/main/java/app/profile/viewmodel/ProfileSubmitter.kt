/*
 * Sends an avatar update through LoginManager and reports progress on the view model's
 * uploadResult: loading first, then either success carrying the key/value pair or an error with
 * the server's message and code.
 */
package app.profile.viewmodel

import app.pelvibex.LoginManager
import com.iqiyi.flag.data.model.ProfileEditable
import com.iqiyi.flag.data.model.Resource
import com.iqiyi.flag.data.remote.JError
import com.iqiyi.flag.data.remote.JFailure
import com.iqiyi.flag.data.remote.JSuccess

/**
 * 提交修改个人信息
 */
class ProfileSubmitter(
    private val viewModel: FileUploadViewModel,
    private val key: String,
    private val value: String
) {

    suspend operator fun invoke() {
        viewModel.uploadResult.value = Resource.loading(null)
        // key is the uploaded avatar URL and value its file id. Success returns the same pair as
        // key to value.
        val request = ProfileEditable(avatar = key, iconFileId = value)
        // A response that is none of JSuccess, JError or JFailure yields null, so uploadResult
        // stays at loading.
        val result: Resource<Pair<String, String>>? = when (val respBody = LoginManager.updateUserInfo(request)) {
            is JSuccess -> Resource.success(key to value, "")
            is JError -> Resource.error(null, respBody.msg ?: "", respBody.code)
            is JFailure -> Resource.error(null, respBody.failureMessage, respBody.failureCode)
            else -> null
        }
        if (result != null) viewModel.uploadResult.value = result
    }
}
