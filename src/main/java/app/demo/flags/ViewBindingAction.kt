package app.demo.flags

import android.view.View
import kotlinx.coroutines.CoroutineScope

/**
 * 视图点击后交给 [DemoFragment.launchPing] 处理
 */
fun viewBindingAction(listener: PingButtonSetup): suspend CoroutineScope.(View?) -> Unit = {
    listener.parent.parent.launchPing()
}
