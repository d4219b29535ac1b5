package app.demo.flags

import android.view.View
import kotlinx.coroutines.CoroutineScope

/**
 * 视图点击后交给 [DemoFragment.launchDiagnosis] 处理
 */
fun viewUnbindingAction(listener: DiagnosisButtonSetup): suspend CoroutineScope.(View?) -> Unit = {
    listener.parent.parent.launchDiagnosis()
}
