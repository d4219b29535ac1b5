package app.demo.flags

import com.iqiyi.flag.demo.DemoHomeActivity
import kotlinx.coroutines.CoroutineScope

/** 在协程中调用 [DemoHomeActivity.loadHome] */
fun homeLaunchAction(host: HomeLoaderLambda): suspend CoroutineScope.() -> Unit = {
    DemoHomeActivity.loadHome(host.activity)
}
