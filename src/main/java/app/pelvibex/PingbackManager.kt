/*
 * Sets up app-wide analytics and reports session pingbacks from one singleton. initialize wires
 * the device id manager, HTTP client, pingback builder and fingerprint holders. It then sends a
 * first-launch pingback, reports any usage time stored by the previous run, and records the new
 * session id. startUsageTimer adds to a stored usage counter every five seconds, and
 * onAppToBackground cancels that timer and reports the time. The stored counter is the state these
 * methods share: it is reported and cleared either at backgrounding or at the next initialize.
 */
package app.pelvibex

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Environment
import android.os.SystemClock
import android.support.v4.app.NotificationManagerCompat
import flag.app.AppContext
import app.flag.misc.QosRepository
import app.flag.misc.StatsBase
import app.pingback.CommonParamsProvider
import app.pingback.LaunchPingback
import app.pingback.StartupExitPingback
import app.pingback.EventPingback
import app.passport.helper.launchCoroutine
import app.passport.helper.launchDefault
import app.passport.helper.launchOnDispatcher
import app.net.util.CommonUtils
import app.http.HttpClientHolder
import device.collect.DeviceInfoCollector
import e.q.f.a.h.bridge.BridgeHolder
import e.q.f.a.h.fingerprint.TaskRunnerHolder
import e.q.f.a.h.identity.DefaultIdentityProvider
import e.q.f.a.h.identity.ProviderHolder
import e.q.f.a.h.log.LoggerHolder
import fingerprint.platform.BackgroundExecutor
import fingerprint.platform.ContextKeyValueStore
import fingerprint.platform.LogAdapter
import com.iqiyi.flag.data.local.PrefSettings
import java.io.File
import java.util.Random
import kotlin.math.absoluteValue
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import app.deviceid.DeviceIdManager
import app.ralravia.fetch.IqidFetcher
import app.net.impl.OkHttpTask
import passport.http.adapter.RequestState
import unnamed.IdFactory
import passport.http.adapter.RequestFactory
import app.pingback2.PingbackInitializer
import app.pingback2.PingbackManagerBuilder
import app.pingback2.PingbackManagerFactory
import app.plugin.util.PluginUtils
import org.velreren.context.EltaRio

object PingbackManager {
    /**
     * Its root page is reported as rpage when the app goes to background.
     */
    internal val pageStack = PageStack()

    private var currentPage: String? = null
    internal val resolution by lazy { IdFactory.SCREEN_SIZE() as String }
    private val appSessionId by lazy { IdFactory.TIMESTAMP_ID() as String }
    /**
     * Captured on first access of this object; startSessionTimer measures elapsed time from it.
     */
    internal val launchTime = SystemClock.elapsedRealtime()
    /**
     * Zero means no foreground start time is known, and onAppToBackground then reports the stored
     * counter instead.
     */
    internal var appStartTime: Long = 0

    internal var pingbackVersion = "1"
    private val pingbackSender = QosRepository()

    @JvmField internal val random = Random()

    private val lifecycleId by lazy { IdFactory.STARTUP_ID() as String }

    /**
     * Holds the usage timer started by startUsageTimer so onAppToBackground can cancel it.
     */
    private var sessionJob: Job? =null

    fun initialize(context: Context) {
        //Init the basic pingback provider.
        val paramProvider = CommonParamsProvider()

        //Set the http client of the id fetcher.
        IqidFetcher.InstanceHolder.instance.httpClient = OkHttpTask()

        PluginUtils.setPingBackP1(paramProvider)

        DeviceIdManager.mainProcess = true
        DeviceIdManager.initialize(AppContext.instance)

        //Create the app session id.
        var intialize = appSessionId
        EltaRio.init(context)

        //Init the network client.
        val configBuilder = RequestState.Settings2()
        // Resolves to a net_cache child of the app cache directory, because the leading separator
        // is ignored when a parent is given.
        configBuilder.cacheDir = File(context.cacheDir, File.separator + "net_cache")
        configBuilder.maxRequests = 8
        configBuilder.threadCount = 4
        val httpClientHolder = HttpClientHolder.getInstance()
        // Adapter and engine are assigned before init so that init runs with them in place.
        httpClientHolder.adapter = RequestState(configBuilder)
        httpClientHolder.engine = RequestFactory()
        httpClientHolder.init(context)

        //Init the pingback.
        val builder = PingbackManagerBuilder(context, "com.iqiyi.flag", DeviceIdProvider())
        builder.debug = false
        builder.enableDeviceInfo = true
        builder.pelviBexEnabled = false
        builder.networkAdapter = NetworkTypeProvider()
        var bssid: String? = null
        // Any failure here, such as the cast or a missing connection, leaves bssid null, and an
        // empty string is sent instead.
        try {
            val srcinfo = context.getApplicationContext().getSystemService("wifi") as WifiManager
            val wlinfo = srcinfo.connectionInfo
            bssid = wlinfo.bssid
        } catch (e: Exception) {
        }
        builder.addParam("wifi_mac", bssid ?: "")
        builder.addParam("os", "Android" + Build.VERSION.SDK_INT)
        // A new random integer on each initialize, passed through absoluteValue.
        builder.addParam("rn", "${kotlin.random.Random.nextInt().absoluteValue}")
        builder.build()

        PingbackInitializer.defaultBizKey = "com.iqiyi.flag"
        // The biz key is set before the manager is fetched and started, after build has registered
        // it.
        PingbackInitializer.getManager().start()

        // Init fingerprint.
        val identityProvider = DefaultIdentityProvider()
        val backgroundExecutor = BackgroundExecutor()
        val contextKeyValueStore = ContextKeyValueStore()
        val logAdapter = LogAdapter()
        CommonUtils.appContext = context.applicationContext
        BridgeHolder.setBridge(contextKeyValueStore)
        LoggerHolder.setLogger(logAdapter)
        TaskRunnerHolder.setRunner(backgroundExecutor)
        ProviderHolder.setProvider(identityProvider)

        //Set DFP.
        DeviceInfoCollector.Holder.instance.getDfpAsync(context, null)

        launchOnDispatcher {
        }
        //Pingback to mark the session id and the first launch.
        if (PrefSettings.STATS_LAST_SESSION_ID == "") {
            val launch = LaunchPingback.pool.acquire() ?: LaunchPingback()
            launch.saveLocal = true
            launch.enabled = true
            launch.compressed = false
            launch.sequence = 0
            launch.timestamp = 0
            launch.sent = true
            launch.cleared = false
            launch.type = "6"
            launch.send()
        }

        val lastSessionId = PrefSettings.STATS_LAST_SESSION_ID
        val appUsageTime = PrefSettings.STATS_APP_USAGE_TIME
        // A non-zero value is usage time that the previous run never reported. For example, three
        // timer ticks and then the process dies leaves 15000, which is sent here with the old
        // session id and final page and then cleared.
        if (appUsageTime != 0L) {
            PrefSettings.STATS_APP_USAGE_TIME = 0
            val pingback = StartupExitPingback.obtain()
            pingback.params = (pingback.params ?: HashMap()).apply { put("de", lastSessionId ?: "") }
            pingback.exitReason = appUsageTime.toString()
            pingback.rpage = PrefSettings.STATS_LAST_SESSION_FINAL_PAGE
            pingback.send()
        }
        // Written last so that the checks above still see the previous run's id.
        PrefSettings.STATS_LAST_SESSION_ID = appSessionId
    }

    /**
     * Returns "1" when notifications are enabled for the app, else "0".
     */
    fun getNotificationStatus(): String {
        return if (NotificationManagerCompat.from(AppContext.instance).areNotificationsEnabled()) "1" else "0"
    }

    fun onAppToBackground() {
        // Stops the timer first so that it cannot add to the counter after it is read and cleared.
        sessionJob?.cancel()
        val appToBackgroundTime = appStartTime
        // With appStartTime 10000 and now 70000 this yields 60000 ms, which is stored and
        // reported. When appStartTime is 0, the result is null and the stored counter is reported
        // instead.
        val foregroundUsageTime = if (appToBackgroundTime > 0) SystemClock.elapsedRealtime() - appToBackgroundTime else null
        var appUsageTime = foregroundUsageTime
        if (appUsageTime != null) {
            PrefSettings.STATS_APP_USAGE_TIME = appUsageTime
        } else {
            appUsageTime = PrefSettings.STATS_APP_USAGE_TIME
        }
        // Cleared so the next initialize does not report the same time again.
        PrefSettings.STATS_APP_USAGE_TIME = 0
        val pingback = StartupExitPingback.obtain()
        pingback.exitReason = appUsageTime.toString()
        pingback.rpage = pageStack.getRootPage()
        pingback.send()
    }

    fun sendEventAsync(ce: String, rpage: String, sourceBlock: String = "",
                       sourceRSeat: String = "",
                       registerStay: Boolean = false): Job {
        // Maps ce to actType and sourceBlock to block3, and sends from a coroutine whose Job is
        // returned to the caller.
        return launchCoroutine {
            EventPingback().apply { actType = ce; this.rpage = rpage; rseat = sourceRSeat; block3 = sourceBlock }.send()
        }
    }

    fun sendPingback(pingback: StatsBase) {
        // Hands the pingback straight to the repository on the caller's thread.
        pingbackSender.reportStats(pingback)
    }

    fun getCurrentPage(): String? {
        return currentPage
    }

    fun setCurrentPage(currentPage: String?) {
        PingbackManager.currentPage = currentPage
    }

    fun popPage() {
        pageStack.pop()
    }

    fun startSessionTimer(): Job {
        return launchDefault {
            // The reported time is measured after this wait, so it includes it. With launchTime
            // 5000 and the delay ending at 7300, "2300" is sent.
            delay(2000)
            val appStartupTime = SystemClock.elapsedRealtime() - launchTime
            val pingback = StartupExitPingback.obtain()
            pingback.exitReason = appStartupTime.toString()
            pingback.rpage = "onAppForeground"
            pingback.send()
        }
    }

    fun startUsageTimer() {
        // Adds the interval to the stored usage time while the coroutine stays active.
        sessionJob = launchCoroutine {
            if (!this.isActive) return@launchCoroutine
            val interval: Long = 5000L
            delay(interval)
            while (true) {
                PrefSettings.STATS_APP_USAGE_TIME += interval
                if (!this.isActive) return@launchCoroutine
                delay(interval)
            }
        }
    }
}
