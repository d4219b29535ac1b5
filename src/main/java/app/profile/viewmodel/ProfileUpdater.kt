/*
 * Submits an edited profile through LoginManager and publishes the outcome on the view model. On
 * success, the separate profile object goes to editableResult and a saved message goes to
 * nicknameResult. On JError or JFailure, nicknameResult gets the failure string followed by the
 * server's message. Each step is logged with the calling scope's class as the tag.
 */
package app.profile.viewmodel

import app.pelvibex.LoginManager
import com.iqiyi.flag.R
import com.iqiyi.flag.data.model.ProfileEditable
import com.iqiyi.flag.data.remote.JError
import com.iqiyi.flag.data.remote.JFailure
import com.iqiyi.flag.data.remote.JSuccess
import flag.app.AppContext
import kotlinx.coroutines.CoroutineScope
import app.device.util2.AppLog

/**
 * 执行提交个人信息
 */
class ProfileUpdater(private val viewModel: ProfileEditViewModel, private val request: ProfileEditable, private val profile: ProfileEditable) {

    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        AppLog.debug(coroutineScope::class.java, "fg.qy: postModifyUserInfo, code: $request")
        // A response of any other type matches no branch and changes nothing on the view model.
        when (val respBody = LoginManager.updateUserInfo(request)) {
            is JSuccess -> {
                AppLog.debug(coroutineScope::class.java, "fg.qy: modify user profile success, code: $respBody")
                // Publishes the profile argument, not the request that was sent, as the edited
                // result.
                viewModel.editableResult.value = profile
                viewModel.nicknameResult.value = AppContext.instance.getString(R.string.profile_save_success)
            }
            is JError -> {
                AppLog.debug(coroutineScope::class.java, "fg.qy: modify user profile error, code: $respBody")
                viewModel.nicknameResult.value = "${AppContext.instance.getString(R.string.profile_modify_failure)}${respBody.msg}"
            }
            is JFailure -> {
                AppLog.debug(coroutineScope::class.java, "fg.qy: modify user profile failure, code: $respBody")
                viewModel.nicknameResult.value = "${AppContext.instance.getString(R.string.profile_modify_failure)}${respBody.failureMessage}"
            }
        }
    }
}
