/*
 * Receives the result state of a request to turn push off and only logs it under a fixed tag: zero
 * as success, any other state as an error that includes the state value.
 */
package push.vivo;

import app.log2.PushLogger;
import com.vivo.push.IPushActionListener;

/**
 * 关闭通知监听-执行了关闭push之后，执行此监听
 */
public final class VivoCloseListener implements IPushActionListener {
    @Override
    public void onStateChanged(int state) {
        if (state != 0x0) {
            //关闭push异常
            PushLogger.logDebugWithTag("VivoPushServiceManager", "关闭vivo push异常["+ state + "]");
        } else {
            //关闭push成功
            PushLogger.logDebugWithTag("VivoPushServiceManager", "关闭vivo push成功");
        }
    }
}
