@file:JvmMultifileClass
@file:JvmName("PassportUtilsKt")

package app.passport.helper

import android.support.v4.app.Fragment
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import kotlinx.coroutines.Job

import java.net.HttpURLConnection
import java.net.URL

import app.ui.compat.DensityUtils.dpToPx
import app.video.common.media.core.HeadResult
import com.iqiyi.flag.R as CommonR
import app.device.util2.ViewAttachJob

fun linearLayout(
        context: Fragment,
        orientation: Int = LinearLayout.VERTICAL,
        block: LinearLayout.() -> Unit
): LinearLayout {
    return LinearLayout(context.requireContext()).apply {
        // Orientation is set before block runs, so block can still override it.
        this.orientation = orientation
        this.block()
    }
}

/**
 * 发起 HEAD 请求, 读取响应内容; 请求过程中的异常包装为失败结果
 */
fun URL.head(): HeadResult {
    // openConnection runs outside runCatching, so its exception reaches the caller. Failures after
    // that point, including a null error stream, end as HeadResult.failure.
    val connection = openConnection() as HttpURLConnection
    return runCatching {
        connection.requestMethod = "HEAD"
        val responseCode = connection.responseCode
        // Only 200 reads the normal stream; any other code reads the error stream and is reported
        // as an error with that code.
        if (responseCode == 200) {
            val text = connection.inputStream.use { it.bufferedReader().readText() }
            HeadResult.success(responseCode, text)
        } else {
            val text = connection.errorStream.use { it.bufferedReader().readText() }
            HeadResult.error(responseCode, text)
        }
    }.getOrElse { HeadResult.failure(it) }
}

@SuppressLint("UseToastDirectly")
fun showToast(context: Context, text: String, duration: Int? = null) {
    val toast = Toast(context)
    val textView = TextView(context)
    textView.setTextColor(Color.WHITE)
    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
    textView.setPadding(dpToPx(16f), dpToPx(10f), dpToPx(16f), dpToPx(10f))
    textView.setBackgroundResource(CommonR.drawable.bg_toast)
    textView.text = text
    toast.view = textView
    duration?.apply {
        toast.duration = this
    }
    toast.show()
}

@SuppressLint("ResourceType", "UseToastDirectly")
@JvmName("showToastRes")
fun Context.showToast(stringRes: Int, vararg formatArgs: Any?, duration: Int? = null) {
    showToast(this, getString(stringRes, *formatArgs), duration)
}

fun Job.asAutoDisposable(dismount: View) = ViewAttachJob(dismount, this)
