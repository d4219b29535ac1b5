/*
 * Bans one user through LoginManager and turns the response into a Resource posted to the
 * controller's banResult. Success posts the user id. Errors and failures post an error with the
 * response's message and code. Any other response type posts nothing.
 */
package app.discover.feed

import app.pelvibex.LoginManager
import com.iqiyi.flag.data.model.BannedUserParam
import com.iqiyi.flag.data.model.Resource
import com.iqiyi.flag.data.remote.JError
import com.iqiyi.flag.data.remote.JFailure
import com.iqiyi.flag.data.remote.JSuccess

class UserBanTask(private val controller: RecommendFeedListViewController, private val userId: Long) {


    suspend fun run() {
        val jResp = LoginManager.banUser(BannedUserParam(userId))

        when (jResp) {
            is JSuccess -> {
                controller.banResult.postValue(Resource.success(userId))
            }

            is JError -> {
                // A null message becomes an empty string, so observers always get a non-null msg.
                controller.banResult.postValue(Resource.error(null, msg = jResp.msg ?: "", code = jResp.code))
            }

            is JFailure -> {
                controller.banResult.postValue(
                    Resource.error(
                        null,
                        msg = jResp.failureMessage,
                        code = jResp.failureCode
                    )
                )
            }
        }
    }
}
