/*
 * Process-wide singleton that sets up a push SDK and a BsmsClient. initPush saves the notification
 * icon id, then builds a PushRegisterConfig from the vendor constants and the caller's version
 * name and device id. It then calls PushSdkConfig.init and start, in that order. initBSMSSDK only
 * forwards its three arguments to BsmsClient.instance and has no ordering tie to initPush. The
 * vars live on the object, so a value stored once is seen by every caller.
 */
package com.iqiyi.pizza.message.push

import android.content.Context
import android.os.Build
import app.bsms.client.BsmsClient
import push.PushSdkConfig
import push.register.PushRegisterConfig

/**
 *  接入消息推送具体堪称见第三方消息推送sdk，已被封装在message.push包中
 */
object PushBridge {
    // 以下信息与推送初始化相关
    const val APP_ID = 29

    const val APP_ID_OPPO = "YOUR_OPPO_APP_ID"
    const val APP_KEY_OPPO = "YOUR_OPPO_APP_KEY"
    const val APP_SECRET_OPPO = "YOUR_OPPO_APP_SECRET"

    const val APP_ID_XIAOMI = "YOUR_XIAOMI_APP_ID"
    const val APP_KEY_XIAOMI = "YOUR_XIAOMI_APP_KEY"

    const val APP_ID_HUAWEI = "YOUR_HUAWEI_APP_ID"
    const val APP_SECRET_HUAWEI = "YOUR_HUAWEI_APP_SECRET"

    const val APP_SECRET_XIAOMI = "YOUR_XIAOMI_APP_SECRET"
    const val SECRET_KEY = "YOUR_SECRET_KEY"

    /**
     * Read once, into the register config's debug flag.
     */
    const val isDebug = false

    var callback: PizzaPushCallBack? = null
    /**
     * Stays 0 until initPush runs and overwrites it.
     */
    var iconResId: Int = 0

    /**
     * Has no state of its own; all setup happens inside BsmsClient.
     */
    fun initBSMSSDK(context: Context, token: String, name: String) {
        BsmsClient.instance.init(context, token, name)
    }

    fun initPush(context: Context, versionName: String, deviceId: String, iconResId: Int) {
        this.iconResId = iconResId
        // pushSDK的注册信息
        val registerInfo = PushRegisterConfig().apply {
            appId = APP_ID
            appVersion = versionName
            this.deviceId = deviceId
            platform = 3
            extra = ""
            val model = Build.VERSION.RELEASE
            sdkVersion = "0"
            mode = 1
            status = 0
            // 小米
            xiaomiId = APP_ID_XIAOMI
            xiaomiKey = APP_KEY_XIAOMI
            secret = SECRET_KEY

            // OPPO
            oppoKey = APP_KEY_OPPO
            oppoSecret = APP_SECRET_OPPO

            debug = isDebug
            messageHandler = null
        }
        // start is called after init, so the SDK runs with the config just built; the third
        // argument is passed as false.
        PushSdkConfig.init(context, registerInfo, false)
        PushSdkConfig.start()
    }
}
