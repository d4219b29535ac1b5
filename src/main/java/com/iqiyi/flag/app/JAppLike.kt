/*
 * Holds the application logic behind the Tinker shell. When the base context attaches, it stores
 * itself in a static instance and installs MultiDex. On creation it hands the application to
 * AppBootstrap.init2.
 */
package com.iqiyi.flag.app

import android.app.Application
import android.content.Context
import android.content.Intent
import android.support.multidex.MultiDex
import app.device.util2.AppLog
import app.startup.AppBootstrap
import com.tencent.tinker.entry.DefaultApplicationLike

class JAppLike(
    application: Application,
    tinkerFlags: Int,
    tinkerLoadVerifyFlag: Boolean,
    applicationStartElapsedTime: Long,
    applicationStartMillisTime: Long,
    tinkerResultIntent: Intent
) : DefaultApplicationLike(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent) {

    override fun onBaseContextAttached(base: Context?) {
        AppLog.debug(JAppLike::class.java, "onBaseContextAttached")
        super.onBaseContextAttached(base)
        // instance is lateinit, so reading it before onBaseContextAttached has run throws.
        instance = this
        // MultiDex is installed here, ahead of onCreate, so classes in secondary dex files can
        // load by the time AppBootstrap.init2 runs.
        MultiDex.install(base)
    }

    override fun onCreate() {
        super.onCreate()
        AppBootstrap.init2(application)
    }

    companion object {
        lateinit var instance: JAppLike
    }
}
