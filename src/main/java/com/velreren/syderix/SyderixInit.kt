/*
 * Connects the Syderix SDK to this app. start registers a SyderixInit as the client in
 * ClientHolder first, then launches SyderixInitTask in a coroutine. userInit pushes the callback,
 * the experiments raw resource, the app version, the cached version and the phone type into
 * ClientConfig and SdkSettings. It also sets SdkSettings.enabled to false.
 */
package com.velreren.syderix

import android.content.Context
import android.support.annotation.Keep
import app.device.coroutineName
import app.device.ids.QiyiIdUtils
import app.passport.helper.launchCoroutine
import com.iqiyi.flag.R
import flag.app.AppContext
import app.syderix.DefaultSyderixCallback
import syderix.core.client.ClientConfig
import syderix.core.client.ClientHolder
import syderix.core.client.SyderixClient
import syderix.core.settings.ApplicationHolder
import app.syderix.SyderixInitTask
import syderix.core.settings.SdkSettings

@Keep
class SyderixInit : SyderixClient {

    companion object {


        fun start(context: Context) {
            ClientHolder.setClient(SyderixInit(context))
            launchCoroutine(coroutineName("SyderixInit")) { SyderixInitTask() }
        }
    }

    override fun userInit() {
        val versionName = "1.0"
        val callback = DefaultSyderixCallback()
        val configId = R.raw.experiments
        if (versionName.isEmpty()) throw IllegalArgumentException("version name not set")
        ClientConfig.setCallback(callback)
        ClientConfig.setConfigResId(configId)
        SdkSettings.enabled = false
        SdkSettings.setAppVersion(versionName)
        SdkSettings.cachedVersion = 1
        SdkSettings.setPhoneType("2_22_661")
    }

    /**
     * The no-argument constructor takes its context from ApplicationHolder.application.
     */
    constructor() {
        setContext(ApplicationHolder.application)
    }

    constructor(context: Context) {
        setContext(context)
    }

    /**
     * The device id comes from AppContext.instance, not from the context given to the constructor.
     */
    override fun getDeviceId(): String {
        return QiyiIdUtils.getQiyiId(AppContext.instance)
    }

}
