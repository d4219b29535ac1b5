/*
 * Logs a scanned QR string and, if it parses as a URL, its host and query.
 */
package app.demo.flags

import android.content.Intent
import app.device.util2.AppLog
import kotlinx.coroutines.CoroutineScope
import java.net.URL

/** 打印二维码内容 */
suspend fun CoroutineScope.scanResult(data : Intent?){
    // A null intent or missing extra gives null, which makes URL(...) throw.
    val scanResult = data?.getStringExtra("SCAN_RESULT")
    AppLog.debug(this::class.java, "onActivityResult, QR result: $scanResult")
    runCatching {
        val uri = URL(scanResult)
        AppLog.debug(this::class.java, "onActivityResult, host: ${uri.host}, query: ${uri.query}")
    }.onFailure {
        // Parse failures are only logged as warnings, not rethrown.
        AppLog.warn(this::class.java, "onActivityResult", it)
    }
}
