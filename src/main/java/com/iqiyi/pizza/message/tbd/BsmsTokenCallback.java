package com.iqiyi.pizza.message.tbd;

import android.content.Context;

import app.bsms.client.BsmsCallback;
import app.log2.PushLogger;

/**
 * The BSMS callback that the manifest names (meta-data bsmscallback); BsmsClient creates it and
 * tells it of the device's token, of a number ready and of failures, which go to the push log.
 */
public class BsmsTokenCallback implements BsmsCallback {
    @Override
    public void onInit(Context context) {
        PushLogger.logDebugWithTag("BSMS", "mobile number ready");
    }

    @Override
    public void onToken(Context context, String token) {
        PushLogger.logDebugWithTag("BSMS", "device token " + token);
    }

    @Override
    public void onError(String desc) {
        PushLogger.logErrorWithTag("BSMS", desc);
    }
}
