package app.demo.flags

import app.flag.misc.FlagConfigRepository
import app.device.util2.AppLog
import app.device.util2.PingRunner
import com.iqiyi.flag.data.remote.utils.ServerEnvironment
import com.iqiyi.inq.netutils.ProbeWrapper
import kotlinx.coroutines.CoroutineScope
import java.net.URL

/**
 * 对服务器地址分别用 PingRunner 与 ProbeWrapper 探测并记录结果
 */
val probePingAction: suspend CoroutineScope.() -> Unit = {
    val host = URL(ServerEnvironment.baseUrl).host
    AppLog.debug(javaClass, "probePing, ProbeManager result: " + PingRunner().ping(host, 4, 0.2f, 5))
    val result = ProbeWrapper.NativePing(host, 4, 56, 1, 3)
    AppLog.debug(javaClass, "probePing, ProbeWrapper result: $result")
    FlagConfigRepository().domainFlow
}
