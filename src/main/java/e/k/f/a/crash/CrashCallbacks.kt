/*
 * Plugs into the crash reporting library. buildAppData ignores its arguments and returns fixed
 * build fields plus the channel key and the editor player's memory log. shouldIgnore always
 * returns false, so no report is suppressed. onCrash logs the whole payload, then each key with
 * its string value, then the message under a label picked by crash type.
 */
package e.k.f.a.crash

import app.editor.EditorPlayerController
import com.iqiyi.flag.data.local.ChannelProperties
import crash.config.CrashReportCallback
import org.json.JSONException
import org.json.JSONObject

class CrashCallbacks {
    class CrashCallback: CrashReportCallback {
        override fun buildAppData(process: String, flag: Boolean, type: Int): JSONObject? {
            return JSONObject().apply {
                put("flavor", "")
                put("buildHash", "0361431")
                put("buildVersion", "136")
                put("channelId", ChannelProperties.getChannelKey())
                put("debug", false)
                put("versionCode", 1020500)
                put("versionName", "1.2.5")
                // Read at the moment the report is built, so it holds the editor player's memory
                // log as it stands then.
                put("nleLog", EditorPlayerController.getMemoryLog())
            }
        }

        override fun shouldIgnore(): Boolean {
            return false
        }

        override fun onCrash(json: JSONObject, type: Int, message: String) {
            val text = json.toString()

            app.device.util2.AppLog.debug(CrashCallback::class.java, "JCrashCallback::onCrash:$text type: $type")
            val keys = json.keys()
            while (keys.hasNext()) {
                val k = keys.next()
                // A JSONException on one key is printed, and the loop moves on to the next key.
                try {
                    val value = json.getString(k)
                    app.device.util2.AppLog.debug(javaClass, "crash key: $k    value:$value")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            var crash = "crash message: "
            // Type 1 is logged as native and 2 as ANR, and 3 keeps the default label. Any other
            // type, such as 0, returns before the final line, so only the payload lines above get
            // logged.
            when (type) {
                1 -> crash = "Native crash: "
                2 -> crash = "crash ANR: "
                3 -> crash = "crash message: "
                else -> return
            }
            app.device.util2.AppLog.debug(CrashCallback::class.java, crash + message)
        }

    }


}
