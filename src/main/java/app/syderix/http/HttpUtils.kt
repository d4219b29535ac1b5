/*
 * Sends a JSON POST request and returns the response body as a string. It returns null when the
 * URL is null, when the status is not 200, or when an I/O or protocol error occurs. The output
 * stream and connection are closed in finally on every path.
 */
package app.syderix.http

import android.util.Log
import syderix.core.settings.SdkSettings
import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.ProtocolException
import java.net.URL

@Throws(IOException::class)
fun readFromUrlPost(url: String?, params: String?, headers: Map<String, String>?, body: String?): String? {
    var p: String? = null
    var uc: HttpURLConnection? = null
    var outputStream: DataOutputStream? = null

    var p2: String = url ?: return null
    if (params != null) {
        p2 += "?$params"
    }

    if (SdkSettings.enabled) {
        Log.d("HttpUtils", "--> readFromUrlPOST(): $p2")
    }
    try {
        val u = URL(p2)
        uc =  u.openConnection() as HttpURLConnection
        uc.requestMethod = "POST"
        uc.useCaches = false
        uc.doOutput = true
        // Caller headers are set after this, so a Content-Type entry in headers replaces the JSON
        // default.
        uc.setRequestProperty("Content-Type", "application/json")

        if (headers != null) {
            val headerSets: Set<Map.Entry<String, String>> = headers.entries
            for (entry in headerSets) {
                uc.setRequestProperty(entry.key, entry.value)
            }
        }

        uc.connect()

        // body must be non-null; a null body throws NullPointerException, which neither catch
        // clause handles.
        outputStream = DataOutputStream(uc.outputStream)
        // The body is sent as UTF-8 bytes.
        outputStream.write(body!!.toByteArray(Charsets.UTF_8))
        outputStream.flush()
        outputStream.close()

        if (HttpURLConnection.HTTP_OK == uc.responseCode) {
            val inputStreamReader = InputStreamReader(uc.inputStream)
            val br = BufferedReader(inputStreamReader,8 * 1024)
            var sCurrentLine = ""
            val buffer = StringBuffer()
            // readLine drops line terminators, so a multi-line response comes back joined with no
            // separator: lines a and b are returned as ab.
            while (br.readLine().also {p = it } != null) {
                sCurrentLine = p!!
                buffer.append(sCurrentLine)
            }

            br.close()

            if (SdkSettings.enabled) {
                Log.d("HttpUtils", "<-- readFromUrlPOST() result: $buffer")
            }
            return buffer.toString()
        }
    } catch (ex: ProtocolException) {
        ex.printStackTrace()
    } catch (ex: IOException) {
        ex.printStackTrace()
    } finally {
        try {
            outputStream?.close()
        } catch (ex: IOException) {
            ex.printStackTrace()
        }
        uc?.disconnect()
    }

    return null
}
