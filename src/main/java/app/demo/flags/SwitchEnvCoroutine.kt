/*
 * Shows a Snackbar for the environment switch, counts 3s, 2s, 1s in its text, then ends the
 * process with code 0.
 */
package app.demo.flags

import android.support.design.widget.Snackbar
import android.support.design.widget.SnackbarContentLayout
import android.view.ViewGroup
import com.iqiyi.flag.R
import com.iqiyi.flag.demo.DemoHomeActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.system.exitProcess

/** 切换环境，Snackbar 倒计时后退出进程 */
suspend fun CoroutineScope.switchEnv(activity: DemoHomeActivity, isTest: Boolean) {
    val env = "测试".takeIf { isTest } ?: "正式"
    val switchingMessage = "正在切换到${env}环境..."
    val snackbar = Snackbar.make(
        activity.findViewById(R.id.tv_demo_version),
        switchingMessage,
        Snackbar.LENGTH_INDEFINITE
    ).apply { duration = 3000 }
    snackbar.show()
    // it runs 0..2, so the suffix reads 3s, 2s, then 1s.
    repeat(3) {
        val message = "正在切换到${env}环境...${3 - it}s"
        ((snackbar.view as ViewGroup).getChildAt(0) as SnackbarContentLayout).messageView.text = message
        // Three 800 ms waits add up to 2.4 s, so the process exits before the 3000 ms duration
        // ends.
        delay(800)
    }
    exitProcess(0)
}
