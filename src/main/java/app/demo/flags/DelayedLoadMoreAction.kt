package app.demo.flags

import app.eventbus.ViewIds
import app.passport.helper.launchDefault
import com.iqiyi.flag.demo.DemoSmartRefreshActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * 延时 3 秒后再操作 SmartRefreshLayout
 */
fun delayedLoadMoreAction(activity: DemoSmartRefreshActivity): suspend CoroutineScope.() -> Unit = {
    delay(3000L)
    launchDefault {
        activity.findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).finishLoadMore()
    }
}
