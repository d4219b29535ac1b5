/*
 * Refreshes the cached constellation data: on a JSuccess with non-null items, the whole success
 * payload is serialized with Gson and written over constellation.json in the external cache
 * settings directory.
 */
package app.profile.viewmodel

import app.pelvibex.LoginManager
import app.passport.helper.deleteFileIfExists
import app.common.util.getExternalCacheSettingDir
import com.google.gson.Gson
import com.iqiyi.flag.data.remote.JSuccess
import flag.app.AppContext
import java.io.File

/**
 * 缓存星座数据
 */
class ConstellationCacher {

    suspend operator fun invoke() {
        val resp = LoginManager.fetchConstellation()
        if (resp is JSuccess) {
            val content = resp.successData
            if (content?.items != null) {
                // save constellation info
                val cacheFile = File(AppContext.instance.getExternalCacheSettingDir(), "constellation.json")
                deleteFileIfExists(cacheFile)
                // Serializes the full successData, not only its items list.
                val json = Gson().toJson(resp.successData)
                cacheFile.writeText(json)
            }
        }
    }
}
