package app.demo.flags

import android.view.View
import g.d.g_2

/**
 * 视图点击后交给 [DemoViewHandler.onUnbindClick] 处理
 */
fun viewUnbindingAction(listener: UnbindingListener): suspend g_2.(View) -> Unit = {
    DemoViewHandler.onUnbindClick(listener.parent.target)
}
