/*
 * Receives the result state of a request to turn push on. On a zero state it reads the
 * registration id from the push client for the stored context and sends it on through
 * PushIntentHelper; any other state is only logged, so no token intent is sent.
 */
package push.vivo;

import sdk.shared.android.intent.PushIntentHelper;

import android.content.Context;
import android.content.Intent;

import app.log2.PushLogger;
import app.util.StringUtils;
import com.iqiyi.pushservice.PushType;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;

/**
 * 打开push操作的结果监听
 */
public final class VivoTokenListener implements IPushActionListener {
    public final Context context;

    public VivoTokenListener(Context context) {
        this.context = context;
    }

    @Override
    public void onStateChanged(int state) {
        if (state != 0x0) {
            //开启push异常
            PushLogger.logDebugWithTag("VivoPushServiceManager", "打开vivo push异常[" + state + "]");
        } else {
            //开启push成功
            PushLogger.logDebugWithTag("VivoPushServiceManager", "打开vivo push成功");
            PushClient pushClient = PushClient.getInstance(context);
            String regId = pushClient.getRegId();
            String sendToken="sendToken = "+regId;
            Intent intent = new Intent();
            // The intent carries the registration id in its msg extra under this action and is
            // handed to PushIntentHelper together with the push type.
            intent.setAction("com.iqiyi.pushsdk.TOKEN_MSG");
            intent.putExtra("msg", regId);

            PushIntentHelper.sendPushIntent(PushType.VIVO_PUSH, intent,"type", context, intent);
        }
    }
}
