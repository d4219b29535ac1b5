package app.demo.flags

import android.view.View
import g.d.g_2

/**
 * 视图点击后交给 [DemoViewHandler.onBindClick] 处理
 */
fun viewBindingAction(listener: BindingListener): suspend g_2.(View) -> Unit = {
    DemoViewHandler.onBindClick(listener.parent.target)
}
