/*
 * Routes a URL to one of several caller-supplied callbacks, starts saving a base64 image in the
 * background, and reads an auth token from a site cookie. The bridge holds state that SaveImageJob
 * uses: `videoNameFormat` supplies the saved file's name, and `resultLiveData` receives the job's
 * loading, success and error states.
 */
package app.image.save

import android.arch.lifecycle.MutableLiveData
import android.net.Uri
import android.webkit.CookieManager
import app.common.util.getPassportUserId
import app.bus.BusObject
import app.device.util2.tryOrNull
import app.log3.async
import com.iqiyi.flag.data.model.Resource
import kotlinx.coroutines.GlobalScope
import java.text.SimpleDateFormat

class FlagBridge : BusObject() {
    /**
     * Created on first use; SaveImageJob formats the current Date with it to build each image file
     * name.
     */
    val videoNameFormat: SimpleDateFormat by lazy(TimestampFormatter.INSTANCE as () -> SimpleDateFormat)

    val resultLiveData = MutableLiveData<Resource<Unit>>()


    /**
     * Does nothing for a null or empty url. Otherwise exactly one branch runs, chosen by the url's
     * scheme prefix.
     */
    fun dispatchUrl(url: String?,
                    loadAction: () -> Unit,
                    redirectAction: () -> Unit,
                    appLinkAction: () -> Unit,
                    finishAction: () -> Unit) {
        if (!url.isNullOrEmpty()) {
            if (url.startsWith("demoapp://")) {
                val shouldFinish = tryOrNull {
                    Uri.parse(url)?.getQueryParameter("finish")?.toInt()
                } ?: 0
                redirectAction()
                if (shouldFinish == 1) {
                    finishAction()
                }
            } else if (url.startsWith("weixin:")) {
                appLinkAction()
            } else {
                loadAction()
            }
        }
    }

    fun saveBase64Image(img64Str: String) {
        if (img64Str.isEmpty()) {
            return
        }
        // The job runs in GlobalScope, so it is not tied to any screen lifecycle. It receives this
        // coroutine's scope to launch its UI-context updates.
        GlobalScope.async {
            SaveImageJob(this@FlagBridge, img64Str).run(this)
        }
    }

    /**
     * Reads the auth value from the site cookie, falling back to the passport value.
     */
    fun getAuthCookie(): String {
        val cookie = CookieManager.getInstance().getCookie(".demoapp.example")
        var token: String? = null
        if (cookie != null) {
            for (item in cookie.split(";")) {
                val trimmed = item.trim()
                // The first matching pair wins, and substring(7) drops the seven-character
                // name-and-equals prefix.
                if (trimmed.startsWith("P00001=")) {
                    token = trimmed.substring(7)
                    break
                }
            }
        }
        // An empty cookie value also falls back to the passport value. The result is never null:
        // it is "" when both sources are missing.
        if (token.isNullOrEmpty()) {
            token = getPassportUserId()
        }
        return token ?: ""
    }

}
