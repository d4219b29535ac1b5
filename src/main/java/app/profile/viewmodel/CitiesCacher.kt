/*
 * Refreshes the cached province list: on a JSuccess with non-null provinces, it rewrites
 * cities.json in the external cache settings directory with the view model's provincesToJson
 * output.
 */
package app.profile.viewmodel

import app.pelvibex.LoginManager
import app.passport.helper.deleteFileIfExists
import app.common.util.getExternalCacheSettingDir
import com.iqiyi.flag.data.remote.JSuccess
import flag.app.AppContext
import java.io.File

class CitiesCacher(private val viewModel: ProfileEditViewModel) {

    suspend operator fun invoke() {
        val resource = LoginManager.fetchProvinces()
        if (resource is JSuccess) {
            val content = resource.successData
            // Any non-success response or null provinces leaves an existing cities.json untouched.
            if (content?.provinces != null) {
                // save province and city data
                val cacheFile = File(AppContext.instance.getExternalCacheSettingDir(), "cities.json")
                deleteFileIfExists(cacheFile)
                cacheFile.writeText(viewModel.provincesToJson(resource.successData!!.provinces!!))
            }
        }
    }
}
