/*
 * Sets up the passport module. realInit builds a Screen from the builder's lifecycle, model, state
 * provider, navigator, router and renderer, decides whether this process is the main one, and
 * passes both to PassportUtils.initialize. Only in the main process does it also register the two
 * API proxies, set up the UI, and install the phone-account presenter factory and the login UI
 * delegate. The companion's init stores a new instance in PassportUtils.sharedState and then
 * starts a thread named PassportInit that runs LazyInitAction. preInit only constructs a
 * UserTable.
 */
package com.iqiyi.passportsdk

import android.content.Context
import android.support.annotation.Keep
import core.app.vision.ar.util.PassportUtils
import app.logout.task.UserTable
import app.device.util2.SessionHelper
import app.sync.LoginBroadcaster
import app.sync.PassportConfig
import app.sync.PassportCoreImpl
import app.passport.http.api.PassportHttpProxy
import app.sync.PassportUiHandler
import app.sync.ThemeConfig
import app.sync.UserRepository
import app.account.login.SelfInfoHelper
import passport.module.LazyInitAction
import passport.module.LazyInitTask
import passport.module.PhoneAccountPresenterFactory
import app.passport.helper.PassportHelper
import navigation.Screen
import passport.login.ui.LoginUiProxy
import passport.login.ui.PhoneAccountBase
import kotlin.concurrent.thread
import com.iqiyi.passportsdk.mdevice.IMdeviceApi
import org.velreren.android.video.ui.account.extraapi.IPassportExtraApi
import org.velreren.context.EltaRio

@Keep
class PassportInit : LazyInitTask {

    /**
     * Takes the context from EltaRio.appContext and does not set processName here.
     */
    constructor() : super() {
        context = EltaRio.appContext
    }

    constructor(context: Context, processName: String?) : super() {
        this.context = context
        this.processName = processName
    }

    override fun realInit() {
        val screenState = Screen.Builder().let { builder ->
            builder.lifecycle = PassportConfig()
            builder.model = PassportHttpProxy()
            builder.stateProvider = UserRepository(context)
            builder.navigator = PassportUiHandler()
            builder.router = PassportCoreImpl()
            builder.renderer = ThemeConfig()
            Screen(builder)
        }

        val supportSystemWideBroadcast = LoginBroadcaster()
        // A null or empty processName falls back to getDeviceUuid(context) as the value to
        // compare.
        val pn = if (passport.helper.PassportUtils.isEmptyOrNull(processName)) {
            passport.helper.PassportUtils.getDeviceUuid(context)
        } else {
            processName;
        }
        // True only when the package name equals that value, for example when processName is
        // passed as context.packageName.
        val mainProcess = context.packageName.equals(pn);

        PassportUtils.initialize(context, screenState, supportSystemWideBroadcast, mainProcess)

        if (mainProcess) {
            SessionHelper.registerProxy(IMdeviceApi::class.java)
            SessionHelper.registerProxy(IPassportExtraApi::class.java)

            PassportHelper.initUi()
            PhoneAccountBase.hook = PhoneAccountPresenterFactory()

            LoginUiProxy.delegate = SelfInfoHelper()
        }
    }

    companion object {

        fun preInit(context: Context) {
            UserTable(context)
        }

        fun init(context: Context, processName: String?) {
            // The instance is assigned before the thread starts, so the thread can already see it.
            PassportUtils.sharedState = PassportInit(context, processName)
            thread(name = "PassportInit", block = LazyInitAction)
        }
    }
}
