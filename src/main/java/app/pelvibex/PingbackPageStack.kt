/*
 * Optionally drops the top page, pushes the new page and sends an activity pingback that carries
 * the previous page as s2 and the new page as rpage.
 */
package app.pelvibex

import app.pingback.ActPingback
import kotlinx.coroutines.CoroutineScope

//废弃旧页面 保存新页面 发送活动pingback
suspend fun CoroutineScope.pingbackPageStack(
    needPop: Boolean,
    pageName: String,
    actCe: String,
    actS4: String,
    actS3: String
) {
    if (needPop) {
        PingbackManager.pageStack.pop()
    }
    val pageStack = PingbackManager.pageStack
    pageStack.push(pageName)
    val pingback = ActPingback.obtain()
    pingback.setCe(actCe)
    pingback.setS4(actS4)
    pingback.setS3(actS3)
    // Read after the push, so previousPage is taken from the stack that already holds pageName.
    pingback.setS2(pageStack.previousPage)
    pingback.setRpage(pageName)
    pingback.send()
}
