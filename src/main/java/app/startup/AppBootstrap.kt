/*
 * Starts the app's shared services in one synchronous pass when the Application starts. It sets up
 * the module bus and sign-in modules, HTTP and image loading, logging and the database, the native
 * media player and live controller, crash and ANR capture, upload analytics, push and activity
 * tracking. Several steps depend on values that earlier steps set: jRequester,
 * PlayerContext.config and LoginManager.pageSource. The order of the calls in init2 therefore
 * matters. Polling, startup tasks, domain diagnosis and crash upload are handed to coroutines or
 * delayed tasks, so init2 returns before they finish. The other methods serve login and logout
 * after start-up, on the repositories that init2 wired.
 */
package app.startup

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Environment
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import com.iqiyi.flag.R
import com.iqiyi.flag.data.local.ChannelProperties
import com.iqiyi.flag.data.local.PrefSettings
import com.iqiyi.flag.data.local.db.DatabaseHelper
import com.iqiyi.flag.data.model.UserModel
import com.iqiyi.flag.data.remote.JRequester
import com.iqiyi.flag.data.remote.utils.ServerEnvironment
import com.iqiyi.jcapture.ARCameraPresenter
import com.iqiyi.passportsdk.PassportInit
import com.iqiyi.pizza.message.push.PushBridge
import com.norvabex.player.livecontroller.LiveController
import com.norvabex.player.livecontroller.MctoLiveControllerParams
import com.norvabex.player.mctoplayer.MctoPlayerP2PParams
import com.norvabex.player.mctoplayer.MctoPlayerParams
import com.norvabex.player.mctoplayer.PumaPlayer
import com.velreren.syderix.SyderixInit
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import app.pelvibex.PelviBexManager
import app.pelvibex.PelviBexPollCoroutine
import app.pelvibex.FeedRepository
import app.pelvibex.GoalRepository
import app.pelvibex.LocalRequesterHolder
import app.pelvibex.LoginManager
import app.pelvibex.MessageRepository
import app.pelvibex.PingbackManager
import app.pelvibex.RemoteRequesterHolder
import app.pelvibex.SyncRequesterHolder
import app.flag.goal.ShareHolder
import app.passport.helper.createDirIfNotExist
import app.common.util.getProcessName
import app.passport.helper.getUiContext
import app.passport.helper.launchCoroutine
import app.passport.helper.launchOnDispatcher
import passport.module.PassportModule
import module.api.passport.PassportExtraModule
import app.device.util2.AppLog
import app.device.util2.SessionHelper
import app.device.model.UserInfo2
import app.device.DeliverUtils
import app.device.ids.QiyiIdUtils
import app.common.util.getExternalFilesDirOrInternal
import app.common.util.getPassportUserId
import app.util.StringUtils
import app.core.storage.StorageDirs
import app.http.client.ImageLoaderConfig
import app.http.client.ImageLoaderManager
import app.http.HttpClientHolder
import app.http.util.HttpHelper
import app.http.request.PassportSignHelper
import passport.http.adapter.RequestFactory
import passport.http.adapter.RequestState
import passport.bridge.EmptyCallback
import task.queue.FakeTableRegistrar
import app.eventbus.SubscriberIndex
import flag.app.AppContext
import flag.app.ActivityTracker
import app.hotfix.TinkerManager
import e.k.f.a.crash.CrashCallbacks
import app.flag.misc.DiagnoseDomainJob
import app.flag.misc.FlagConfigRepository
import app.flag.misc.PushCallbackHandler
import app.pingback.input.HostWhitelist
import event.dispatch.EventBus
import app.upload2.UploadManager
import feed.model.EnvInfo
import feed.model.ModuleSpecInfo
import app.editor.EditorPlayerController
import app.player.coroutines.PlayerConfig
import app.player.coroutines.PlayerContext
import app.log3.LogConfig
import app.log3.LogWriter
import syderix.core.settings.ApplicationHolder
import oven.client.DebugFlags
import device.collect.FingerprintModule
import passport.pingback.PassportPingback
import core.app.vision.ar.util.PassportUtils
import crash.config.CrashConfig
import crash.config.CrashConfigBuilder
import crash.config.DefaultCallback
import app.bizexception.BizRuntimeException
import crash.reporter.BizExceptionReporter
import crash.reporter.CrashReporter
import org.velreren.android.bizexception.QYBizExceptionInitializer
import app.status.AppStatusMonitor
import crash.reporter.NativeInitTask
import crash.reporter.SendReportTask
import crash.util.DeviceUtil
import crash.util.LogUtil
import crash.util.TaskExecutor
import apm.core.AnrHandler
import apm.core.WarningLogListener
import apm.core.AnrMonitor
import apm.core.CounterFile
import apm.core.CrashHandler
import apm.core.CrashSender
import apm.core.InfoLogListener
import apm.block.BlockProvider
import nativecrash.NativeCrashHandler
import org.velreren.context.EltaRio
import org.velreren.video.router.QYRouterInitializer
import org.velreren.video.module.icommunication.ModuleManager
import org.velreren.video.module.v2.ModuleManager as ModuleManagerV2
import org.velreren.video.module.utils.APMUtils
import org.velreren.video.module.v2.internal.ModuleCenter
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONStringer
import java.io.File
import java.util.Arrays
import java.util.Date
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * A process-wide singleton. Its state is the start timestamp and the shared requester, and both
 * are filled by init2.
 */
object AppBootstrap {

    /**
     * This stays 0 until init2 reaches its last line. It then holds SystemClock.elapsedRealtime()
     * at the end of the synchronous setup, not counting coroutines or delayed tasks that are still
     * running.
     */
    var startTime = 0L
    /**
     * This is assigned once in init2. Reading it before init2 has reached that assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var jRequester: JRequester

    /**
     * Runs the whole start-up sequence on the caller's thread. Later steps read what earlier ones
     * set. The HTTP holder is built before the requester, PlayerContext.config before the player
     * parameters, and LoginManager.pageSource before initAnalytics, so reordering blocks can leave
     * later steps reading unset state. This method repeats no guard of its own, except for the
     * crash-reporter block, so calling it twice registers modules and callbacks twice.
     */
    fun init2(application: Application) {
        AppLog.debug(AppBootstrap::class.java, "init, debug: false")

        // The application is stored in several static holders first, because the module, sign-in
        // and HTTP steps below reach the context through them.
        app.context.AppContext.application = application
        app.ui.compat.DensityUtils.appContext = application
        EltaRio.init(application)
        PassportSignHelper.appContext = application

        val packageName = application.packageName
        // The module bus reports its faults as business exceptions, with the place as message.
        APMUtils.setMonitor { e, msg -> BizRuntimeException(e).apply { mBizMessage = msg }.report() }
        // The event-metro flag is set before ModuleManager.init so that the init call already sees
        // it.
        ModuleManager.getInstance().setUseEventMetroForBiz(true)
        ModuleManagerV2.init(application, getProcessName(application), true)
        ModuleManagerV2.initCable()
        ModuleManager.getInstance().initEventMetro(com.iqiyi.flag.splash.SplashActivity::class.java.name, com.iqiyi.flag.main.MainActivity::class.java.name)
        ModuleManager.getInstance().registerLifecycle(application)
        val moduleManager = ModuleManager.getInstance()
        val currentProcessName = getProcessName(application)
        // Find the name of this process among the running app processes
        val myPid = Process.myPid()
        val activityManager = application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        var runningProcessName: String? = null
        // This scans for the entry whose pid matches this process. If none matches,
        // runningProcessName stays null, and the main-process flag passed to init below is false.
        for (info in activityManager.runningAppProcesses) {
            if (info.pid == myPid) {
                runningProcessName = info.processName
                break
            }
        }
        // The third argument is true only when this process's running name equals the package
        // name, which means the main process. For a process named like "<package>:push", it is
        // false.
        moduleManager.init(
            application,
            currentProcessName,
            runningProcessName == application.packageName,
            5,
            true
        )
        // Each list holds only the package name. The V2 registrations below therefore happen in
        // the main process only, while the first-generation ModuleManager registrations run in
        // every process that calls init2.
        val passportProcesses = Arrays.asList(
            packageName
        )
        ModuleCenter.getInstance().initModuleProcessMap(
            "passport",
            passportProcesses
        )
        if (passportProcesses.contains(ModuleManagerV2.sCurrentProcessName)) {
            ModuleManagerV2.registerModule("passport", PassportModule.getInstance())
        }
        ModuleManager.getInstance().registerModule("passport", PassportModule.getInstance())
        val fingerprintProcesses = Arrays.asList(
            packageName
        )
        ModuleCenter.getInstance().initModuleProcessMap(
            "fingerprint",
            fingerprintProcesses
        )
        if (fingerprintProcesses.contains(ModuleManagerV2.sCurrentProcessName)) {
            ModuleManagerV2.registerModule("fingerprint", FingerprintModule.getInstance())
        }
        ModuleManager.getInstance().registerModule("fingerprint", FingerprintModule.getInstance())
        // The sign-in SDK maker's extra module, in the passport processes: ModuleCenter makes it through its provider.
        ModuleCenter.getInstance().initModuleProcessMap("passport_extra", passportProcesses)
        // The provider is a lambda, so PassportExtraModule is built only when ModuleCenter first
        // asks for it, and not here.
        ModuleCenter.getInstance().registerModuleProvider("passport_extra") { PassportExtraModule() }
        // preInit, FakeTableRegistrar and init run in this order, all on the application context,
        // and the second PassportInit.init argument is null.
        PassportInit.preInit(application)
        FakeTableRegistrar(application)
        PassportInit.init(application, null)
        // The router: the route table of the @RouterMap pages is filled on its first use.
        QYRouterInitializer(QYRouterInitializer.Config().apply {
            context = application
            // With asyncInit the router's own setup is not finished when init() returns.
            asyncInit = true
        }).init()

        val settings = RequestState.Settings2()
        settings.cacheDir = StorageDirs.getDir(application, "http_cache")
        // Thread and request limits follow the CPU count, kept within 2..4
        var threadCount = Runtime.getRuntime().availableProcessors()
        // This clamps the CPU count to 2..4. For example, 1 core gives 2 threads, 3 cores give 3,
        // and 8 cores give 4.
        if (threadCount < 2) {
            threadCount = 2
        }
        if (threadCount > 4) {
            threadCount = 4
        }
        // This applies the same 2..4 clamp written a second way. maxRequests is four times it, so
        // 8 cores give 16 and 1 core gives 8.
        var connCount = Runtime.getRuntime().availableProcessors()
        connCount = if (connCount >= 2) {
            if (connCount > 4) 4 else connCount
        } else {
            2
        }
        settings.maxRequests = 4 * connCount
        settings.threadCount = threadCount
        // The raw resource stream is handed to the settings as it is opened here. This code never
        // closes it.
        settings.setStreams(
            application.getResources()
                .openRawResource(R.raw.global_sign_iqiyi)
        )
        settings.addInterceptor(EmptyCallback.INSTANCE)
        // Engine and adapter are set on the holder before holder.init, so init runs with these
        // settings.
        val holder = HttpClientHolder.getInstance()
        holder.engine = RequestFactory()
        holder.adapter = RequestState(settings)
        holder.init(application)

        // Image loader
        val imageLoaderConfig = ImageLoaderConfig.ImageLoaderConfigBuilder(application).build()
        ImageLoaderManager.initialize(imageLoaderConfig)

        // The server base URL is added to the host whitelist before any request is made later in
        // this method.
        HostWhitelist.INSTANCE.addHost(ServerEnvironment.baseUrl)

        // LogWriter
        LogWriter.setConfig(
            LogConfig(
                "flag",
                ServerEnvironment.qosUrl,
                AppContext.instance.getExternalFilesDirOrInternal("Log").getAbsolutePath(),
                SessionHelper.getUserAccount(),
                QiyiIdUtils.getQiyiId(AppContext.instance),
                // Device model without spaces, control or non-ASCII characters
                Build.MODEL.filterNot { ch -> ch <= '\u001f' && ch != '\t' || ch >= '\u007f' || ch == ' ' },
                listOf(
                    "Main",
                    "Debug",
                    "Puma",
                    "Camera",
                    "Edit",
                    "Publish",
                    "Patch"
                )
            )
        )
        // Archiving runs after setConfig, with the "Log" directory under external files, or
        // internal storage if there is none.
        LogWriter.archiveLogs(AppContext.instance)

        // Channel properties are loaded here. The player config, crash config and analytics below
        // read the version name and channel key from them.
        ChannelProperties.getInstance().init(application)
        DatabaseHelper.create(application)

        // SydeRix
        ApplicationHolder.application = application
        SyderixInit.start(application)

        // One requester instance is shared by every repository and holder below and later by
        // PelviBexManager and RemoteRequesterHolder. It must be created before any of them.
        jRequester = JRequester.create()
        // Each receives the same instance. Swapping one holder's requester would split state such
        // as the login session between two clients.
        FeedRepository.requester = jRequester
        GoalRepository.requester = jRequester
        LocalRequesterHolder.requester = jRequester
        LoginManager.requester = jRequester
        MessageRepository.init(jRequester)
        SyncRequesterHolder.requester = jRequester

        // Player context
        val playerConfig = PlayerConfig(
            PrefSettings.DEBUG_PLAYER,
            "02020701010000000000",
            "2_22_661",
            QiyiIdUtils.getQiyiId(AppContext.instance),
            ChannelProperties.getVersionName()
        )
        // The player parameters below read from PlayerContext.config, so it must be assigned
        // before them.
        PlayerContext.application = application
        PlayerContext.config = playerConfig

        // Puma
        LogWriter.log("Puma")
        // nativeLibraryDir gets a trailing slash so that each library name appended below forms a
        // full path.
        val moduleDir = application.getApplicationInfo().nativeLibraryDir + "/"
        // Both libraries are loaded before InitializeMctoPlayer. qtpclient needs gnustl_shared,
        // which is loaded first.
        System.loadLibrary("gnustl_shared")
        System.loadLibrary("qtpclient")
        val params = MctoPlayerParams()
        val stringer = JSONStringer()
        try {
            // This builds a JSON object that maps each library name the player expects to its file
            // path. The libmctoffmpeg.so key points at the file libffmpeg-armv7-neon.so.
            val modules = stringer
                .`object`()
                .key("libmctocurl.so")
                .value(moduleDir + "libmctocurl.so")
                .key("libqtpclient.so")
                .value(moduleDir + "libqtpclient.so")
                .key("libcupid.so")
                .value(moduleDir + "libcupid.so")
                .key("libmctoffmpeg.so")
                .value(moduleDir + "libffmpeg-armv7-neon.so")
                .key("libmcto_media_player.so")
                .value(moduleDir + "libmcto_media_player.so")
                .key("libgnustl_shared.so")
                .value(moduleDir + "libgnustl_shared.so")
                .endObject()
                .toString()
            params.module_path_json = modules
            AppLog.debug(PlayerContext::class.java, "loadPuma, $modules")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // This block runs only when external storage is available. Otherwise none of the
        // directories, the log path or the two root directories are set on params.
        application.getExternalFilesDir(null)?.let {
            // The first call uses mkdirs, so missing parents are created too. Each following call
            // uses mkdir and creates only one level, so the nested directories must be made in
            // this order.
            File(StringUtils.buildPath(it, StringBuilder(), "/IMcto_p2p/")).mkdirs()
            File(
                StringUtils.buildPath(
                    it,
                    StringBuilder(),
                    "/IMcto_p2p/puma/"
                )
            ).mkdir()
            File(
                StringUtils.buildPath(
                    it,
                    StringBuilder(),
                    "/IMcto_p2p/puma/adcache/"
                )
            ).mkdir()
            File(
                StringUtils.buildPath(
                    it,
                    StringBuilder(),
                    "/IMcto_p2p/puma/config/"
                )
            ).mkdir()
            params.log_path_file = StringUtils.buildPath(
                it,
                StringBuilder(),
                "/IMcto_p2p/puma/puma.log"
            )
            params.config_root_directory = StringUtils.buildPath(
                it,
                StringBuilder(),
                "/config_root_directory/"
            )
            // Both root directories are created right after their path is set, so the player finds
            // them existing.
            createDirIfNotExist(File(params.config_root_directory))
            params.data_root_directory = StringUtils.buildPath(
                it,
                StringBuilder(),
                "/data_root_directory/"
            )
            createDirIfNotExist(File(params.data_root_directory))
        }

        params.platform = 6
        // These values come from the PlayerConfig built above. The same config feeds the live
        // controller.
        val config = PlayerContext.config
        params.platform_code = config.qyid
        params.print_in_console = true
        params.app_version = config.versionName
        params.device_id = config.deviceId
        params.p1_id = 2
        params.p2_id = 22
        params.max_memory_size = 4194304
        params.extend_info = "{}"
        params.business_user = "flag_android_player"

        // All fields on params are set before this call. Changing params afterwards has no effect
        // on this call.
        PumaPlayer.InitializeMctoPlayer(params, application)

        val lparams = MctoLiveControllerParams()
        val liveConfig = PlayerContext.config
        lparams.platform_code = liveConfig.qyid
        lparams.device_id = liveConfig.deviceId
        lparams.app_version = liveConfig.versionName
        lparams.os = "android"
        lparams.p1_id = 2
        lparams.p2_id = 22
        lparams.platform = 100
        lparams.extend_info = "{}"
        LiveController.InitializeLiveController(lparams)

        // The CA-bundle and DRM paths are pushed only when external files exist. They point inside
        // the directories that the block above created.
        application.getExternalFilesDir(null)?.let {
            PumaPlayer.SetMctoPlayerState(
                StringUtils.toBuilder("{\"set_ca_path_file\":\"")
                    .append(it.getAbsolutePath())
                    .append("/ca-bundle.crt\"}")
                    .toString()
            )
            PumaPlayer.SetMctoPlayerState(
                "{\"irdeto_drm_config_path\":\"" + it.getAbsolutePath() +
                        "/config_root_directory/irdeto_config/\"}"
            )
        }

        // This turns the debug flag into 1 or 0. With it false, the call below sends
        // {"open_puma_log_out":"0"}. The debug_output values are sent unquoted, as numbers.
        val debugPlayer =
            if (PlayerContext.config.debugPlayer) 1 else 0
        PumaPlayer.SetMctoPlayerState("{\"open_puma_log_to_console\":\"" + debugPlayer + "\"}")
        PumaPlayer.SetMctoPlayerState("{\"open_puma_log_out\":\"" + debugPlayer + "\"}")
        PumaPlayer.SetMctoPlayerState("{\"set_support_shortmp4\":1}")
        PumaPlayer.SetMctoPlayerState("{\"set_mcto_network_type\":\"NT_WIFI2_4G\"}")
        PumaPlayer.SetMctoPlayerState(
            "{\"set_debug_output_congfig\":{" + "\"debug_dumppackets\":" + debugPlayer + "," +
                    "\"debug_playerdemuxer\":" + debugPlayer + "," +
                    "\"debug_playercore\":" + debugPlayer + "}}"
        )
        // TimeUnit converts 2 minutes to 120000, so the sent state is
        // {"set_preload_buffer_time":120000}.
        PumaPlayer.SetMctoPlayerState(
            "{\"set_preload_buffer_time\":" + TimeUnit.MINUTES.toMillis(2L) + "}"
        )
        PumaPlayer.SetMctoPlayerState("{\"set_program_preload_time\":2097152}")
        // A failure to read or parse the version is passed to DeliverUtils.failure, and start-up
        // continues.
        try {
            val versionInfo =
                PumaPlayer.GetMctoPlayerVersion()
            JSONObject(versionInfo).optString("puma_version")
        } catch (th: Throwable) {
            DeliverUtils.failure(th)
        }
        val p2pParams = MctoPlayerP2PParams()
        p2pParams.max_cache_size = 1048576
        p2pParams.type = 3
        p2pParams.platform = 6
        p2pParams.platform_code = PlayerContext.config.platformCode
        // Storage that is missing or read-only is only logged, and P2P init is still attempted.
        if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
            AppLog.debug(PlayerContext::class.java, "sdcard not found or read only!")
        }
        // A failed P2P init is only logged. The player set up above stays in use.
        if (!PumaPlayer.InitializeMctoP2PModule(p2pParams, application)) {
            AppLog.debug(PlayerContext::class.java, "live InitilizeP2PModule Failed!")
        }

        PelviBexManager.requester = jRequester
        // Polling starts only after PelviBexManager.requester is set, so the first poll has a
        // requester.
        launchOnDispatcher { PelviBexPollCoroutine(this).run() }
        // RemoteRequesterHolder is set after polling is launched, so a poll that runs at once can
        // still see it unset.
        RemoteRequesterHolder.requester = jRequester
        TinkerManager.instance.installTinker()

        // Event dispatcher with the generated subscriber index
        val subscriberIndex = SubscriberIndex()
        // addIndex is called before getDefault() on the same builder, so the generated index is
        // registered on that builder first.
        val eventBuilder = EventBus.builder()
        eventBuilder.addIndex(subscriberIndex)
        eventBuilder.getDefault()

        PingbackManager.initialize(application)

        // These set the library's process-wide default header and footer. Only SmartRefreshLayout
        // instances created afterwards use them.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(RefreshHeaderFactory())
        SmartRefreshLayout.setDefaultRefreshFooterCreator(RefreshFooterFactory())

        // These values match those in PlayerConfig and the player params: the same qyid call, the
        // same id string and the same business user.
        EditorPlayerController.prepareSo(
            application,
            QiyiIdUtils.getQiyiId(AppContext.instance),
            "02020701010000000000",
            "flag_android_player"
        )

        ARCameraPresenter.a(application)

        CurrentUserListener()
        PassportUtils.fetchResolve()
        PassportUtils.fetchStrategy()
        PassportUtils.fetchAuthList()
        PassportUtils.fetchExtraInfo(null)
        // requestFingerprint runs before getFingerprint. The value read is stored in
        // LoginManager.pageSource, which initAnalytics reads below.
        PassportPingback.requestFingerprint()
        LoginManager.pageSource = PassportPingback.getFingerprint()

        // startupTaskCoroutine runs on the UI context, and romTypeDetector on the dispatcher.
        // Neither is awaited, so both may still be running when init2 returns.
        launchCoroutine(
            getUiContext(),
            block = { startupTaskCoroutine() }
        )

        launchOnDispatcher { romTypeDetector() }

        // XCrash
        val context: Context = AppContext.instance
        val versionName = ChannelProperties.getVersionName()
        AppLog.debug(CrashCallbacks::class.java, "initXCrash, version: $versionName")
        // The builder collects the settings. CrashConfig(builder) below turns them into the config
        // used by every crash component.
        val builder = CrashConfigBuilder()
        builder.logcatLines = 1000
        builder.enableAnrCheck = true
        builder.maxDumps = 10
        builder.channel = ChannelProperties.getChannelKey()
        builder.p1 = "2"
        builder.p2 = "22"
        builder.p3 = "661"
        builder.userId = SessionHelper.getUserAccount() ?: ""
        builder.appVersion = versionName
        builder.businessCode = "136"
        // Because the callback is set here, the null check below does not replace it.
        builder.callback = CrashCallbacks.CrashCallback()
        builder.uploadEnabled = true
        builder.logcatLines = 500
        if (builder.callback == null) {
            builder.callback = DefaultCallback()
        }
        // The version falls back to DeviceUtil only when ChannelProperties gave none and the
        // builder carries a context.
        if (TextUtils.isEmpty(builder.appVersion)) {
            val builderContext = builder.context
            if (builderContext != null) {
                builder.appVersion = DeviceUtil.getAppVersion(builderContext)
            }
        }
        val crashConfig = CrashConfig(builder)
        val crashReporter = CrashReporter.getInstance()
        val applicationContext = context.applicationContext
        // This guard makes the whole reporter set-up run at most once per CrashReporter, and only
        // with a non-null application context.
        if (crashReporter.context == null && applicationContext != null) {
            if (crashConfig.debuggable) {
                SystemClock.elapsedRealtime()
                LogUtil.enabled = true
            }
            crashReporter.context = applicationContext.applicationContext ?: applicationContext
            crashReporter.config = crashConfig
            var processName = crashConfig.processName
            // If the config names no process, the name is looked up from the context and written
            // back into the config, so later readers see it.
            if (TextUtils.isEmpty(processName)) {
                processName = DeviceUtil.getProcessName(crashReporter.context)
                crashConfig.processName = processName
            }
            val crashSender = CrashSender.instance
            val senderContext = crashReporter.context
            val maxReportCount = crashConfig.maxDumps
            val logcatLines = crashConfig.logcatLines
            val reporterConfig = crashReporter.config
            crashSender.context = senderContext
            crashSender.maxCrashes = maxReportCount
            crashSender.config = reporterConfig
            crashSender.processName = reporterConfig.processName
            crashSender.callback = reporterConfig.callback
            crashSender.lastSendTime = Date().time
            // Java crashes, native crashes and ANR dumps all go under <filesDir>/app/crash. The
            // ANR branch below builds the same path again.
            crashSender.logDir = "${senderContext.filesDir}/app/crash"
            crashSender.executor = Executors.newFixedThreadPool(2)
            val fileStore = CounterFile.instance
            val crashDir = crashSender.logDir
            // initFile is tried only while the counter file is disabled. An exception is printed
            // and leaves enabled unchanged.
            if (!fileStore.enabled) {
                try {
                    fileStore.enabled = fileStore.initFile(crashDir)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            val nativeParams = NativeCrashHandler.Params()
            nativeParams.logDir = crashSender.logDir
            nativeParams.appKey = reporterConfig.appId
            nativeParams.logCountMax = 4
            nativeParams.bufferSize = 128
            nativeParams.flags = 0
            nativeParams.nativeBusinessCode = reporterConfig.businessCode
            // Report counts are kept within 1..2
            val nativeMaxReports = if (maxReportCount > 2) 2 else maxReportCount
            nativeParams.nativeMaxReports = if (nativeMaxReports < 1) 1 else nativeMaxReports
            nativeParams.nativeLogcatSystemLines = 50
            nativeParams.nativeLogcatEventsLines = 50
            nativeParams.nativeLogcatMainLines = logcatLines
            nativeParams.nativeDumpElfHash = false
            nativeParams.nativeCallback = InfoLogListener(crashSender)
            nativeParams.anrBusinessCode = reporterConfig.businessCode
            // This applies the same 1..2 clamp for ANR reports. With maxDumps of 10, anrMaxReports
            // is 2.
            var anrMaxReports = 2
            if (maxReportCount <= 2) {
                anrMaxReports = maxReportCount
            }
            nativeParams.anrMaxReports = if (anrMaxReports < 1) 1 else anrMaxReports
            nativeParams.anrLogcatSystemLines = 50
            nativeParams.anrLogcatEventsLines = 50
            nativeParams.anrLogcatMainLines = logcatLines
            nativeParams.anrEnabled = true
            val traceCount = reporterConfig.traceCount
            // A negative trace count becomes 0. Other values pass unchanged.
            nativeParams.anrTraceCount = if (traceCount < 0) 0 else traceCount
            nativeParams.anrTraceConfig = reporterConfig.traceConfig
            nativeParams.anrCallback = WarningLogListener(crashSender)
            if (reporterConfig.dumpAllThreads) {
                nativeParams.anrDumpAllThreads = true
            } else {
                nativeParams.anrDumpAllThreads = false
            }
            if (reporterConfig.dumpFds) {
                nativeParams.anrDumpFds = true
            } else {
                nativeParams.anrDumpFds = false
            }
            // Native handler set-up comes before crashSender.enabled, so the sender is switched on
            // only once the native handler is set up.
            NativeCrashHandler.init(senderContext, nativeParams)
            crashSender.enabled = true
            CrashHandler.getInstance().init(crashReporter.context, processName, crashReporter.config)
            QYBizExceptionInitializer.getInstance().init(BizExceptionReporter())
            if (BlockProvider.instance == null) {
                BlockProvider.instance = BlockProvider()
            }
            BlockProvider.instance.init(crashReporter.context, processName, crashReporter.config)
            // ANR monitoring, pending-log sending and the delayed tasks run only in the main
            // process, where the process name equals the package name.
            if (processName != null && processName == crashReporter.context.packageName) {
                // The ANR monitor needs both an SDK level above 20 and enableAnrCheck, which the
                // builder set to true.
                if (Build.VERSION.SDK_INT > 20 && crashConfig.enableAnrCheck) {
                    val anrHandler = AnrHandler.getInstance()
                    val anrContext = crashReporter.context
                    val anrReportCount = crashConfig.maxDumps
                    val anrLogcatLines = crashConfig.logcatLines
                    val anrConfig = crashReporter.config
                    // This caps the count at 5, so maxDumps of 10 gives 5 here, while the native
                    // ANR limit above is 2.
                    anrHandler.maxReportCount = if (anrReportCount > 5) 5 else anrReportCount
                    anrHandler.processName = processName
                    anrHandler.logcatLines = anrLogcatLines
                    anrHandler.config = anrConfig
                    // A handler that already has a context is left alone, so a second monitor
                    // thread is never started.
                    if (anrHandler.context != null) {
                        LogUtil.logInfo("xcrash.ANRHandler", "anr handler already initialized")
                    } else {
                        Log.i("xcrash.ANRHandler", "start anr monitor")
                        anrHandler.context = anrContext
                        val handlerContext = anrHandler.context
                        val anrCrashDir: String?
                        if (handlerContext == null) {
                            LogUtil.logError("xcrash", "attention! context is null")
                            anrCrashDir = null
                        } else {
                            val path = StringUtils.joinPath(
                                StringBuilder().append(handlerContext.filesDir.absolutePath)
                                    .append(File.separator).append("app"),
                                File.separator,
                                "crash"
                            )
                            val dir = File(path)
                            if (!dir.exists()) {
                                dir.mkdirs()
                            }
                            anrCrashDir = path
                        }
                        anrHandler.crashDir = anrCrashDir
                        val monitorContext = anrHandler.context
                        val monitor = AnrMonitor(anrHandler, monitorContext)
                        val thread = Thread(monitor, "xcrash.ANRHandler")
                        // A daemon thread does not keep the JVM alive when other threads end.
                        thread.isDaemon = true
                        thread.start()
                        anrHandler.startDate = Date()
                    }
                }
                // Pending logs are sent at once. Native init and report upload wait 10000 ms, so
                // they run after start-up.
                CrashSender.sendPendingLogs(CrashSender.instance)
                TaskExecutor.INSTANCE.postDelayed(NativeInitTask(crashReporter), 10000L)
                val uploader = crashReporter.config
                // Upload is scheduled only when it is enabled in the config and the callback does
                // not ask to ignore it.
                if (uploader.enableReportUpload && !uploader.callback.shouldIgnore()) {
                    TaskExecutor.INSTANCE.postDelayed(SendReportTask(crashReporter), 10000L)
                }
            }
        }

        // There is no user at start-up, so the analytics user id is "0" and the nickname is empty
        // until initAnalytics is called again.
        initAnalytics(null)

        // ShareHolder is reset before push is set up.
        ShareHolder.reset()
        // The callback is assigned after initPush. A push event raised during initPush would not
        // reach PushCallbackHandler.
        PushBridge.initPush(AppContext.instance, "1.2.5",
            QiyiIdUtils.getQiyiId(AppContext.instance), R.mipmap.ic_flag_launcher)
        PushBridge.callback = PushCallbackHandler.INSTANCE
        // BSMS: with no device token at start the client registers the device itself (lookup, then token)
        PushBridge.initBSMSSDK(AppContext.instance, "", HttpHelper.getAppId(AppContext.instance))

        // Domain diagnosis runs on the dispatcher and is not awaited.
        launchOnDispatcher { DiagnoseDomainJob(this, FlagConfigRepository()).diagnoseDomain() }

        application.registerActivityLifecycleCallbacks(ActivityTracker.INSTANCE)
        // Foreground/background across processes: other processes' counts reach it through EltaRioProvider
        AppStatusMonitor.getInstance().context = application
        AppStatusMonitor.getInstance().processName = currentProcessName
        application.registerActivityLifecycleCallbacks(AppStatusMonitor.getInstance())
        // the "return to source app" pill for pages opened by another app's link
        app.taldenex.TaldeNexLayerManager.instance = app.taldenex.TaldeNexLayerManager(application)

        // Set last, so the value marks the end of all synchronous set-up above.
        startTime = SystemClock.elapsedRealtime()
    }

    /**
     * This is called from init2 with null and can be called again with a logged-in user. Each call
     * passes UploadManager a fresh EnvInfo and app key built from the current values.
     */
    fun initAnalytics(user: UserModel?) {
        val app = AppContext.instance
        val qiyId = QiyiIdUtils.getQiyiId(app)
        // This is read from LoginManager, and init2 sets it from the fingerprint before the first
        // call.
        val pageSource = LoginManager.pageSource
        val channelKey = ChannelProperties.getChannelKey()
        val pid = getPassportUserId()
        // A missing passport user id becomes an empty string, not null.
        val uid = pid ?: ""
        UploadManager.init(
            EnvInfo(
                app,
                "02020701010000000000",
                "410",
                "2_22_661",
                qiyId,
                pageSource,
                channelKey,
                uid,
                app.getExternalFilesDirOrInternal("Upload").absolutePath,
                // Device model without spaces, control or non-ASCII characters
                Build.MODEL.filter { ch -> !(ch <= '\u001f' && ch != '\t' || ch >= '\u007f' || ch == ' ') }
            )
        )

        val appKey = "YOUR_UPLOAD_APP_KEY"
        // With no user, or a user without a uid, the uid string is "0" and the nickname is empty.
        val uidStr = user?.uid?.toString() ?: "0"
        val nickname = user?.nickname ?: ""
        UploadManager.initAppKey("flag", ModuleSpecInfo(appKey, "1.2.5", uidStr, nickname))

        DebugFlags.enabled = PrefSettings.FORCE_QA_ENV
        // ready is true for any package that ChannelProperties does not report as an online
        // package.
        DebugFlags.ready = !ChannelProperties.isOnlinePackage()
    }

    /**
     * This passes the uid and cookieQencry of the login response to MessageRepository.
     */
    fun onLoginResponse(userInfo: UserInfo2) {
        val loginResp = userInfo.loginResponse
        MessageRepository.saveUser(
            loginResp.uid,
            loginResp.cookieQencry
        )
    }

    /**
     * The observer is added before autoLogin starts, so a result that arrives at once is not
     * missed. When autoLogin returns false, there is no login to wait for: the observer is removed
     * and onLoginStateChanged(true) is called directly.
     */
    fun autoLogin() {
        AppLog.debug(AppBootstrap::class.java, "fg.qy: autoLogin")
        val listener =
            AutoLoginListener()
        LoginManager.addObserver(listener)
        if (!LoginManager.autoLogin(ctx = AppContext.instance)) {
            AppLog.debug(
                AppBootstrap::class.java,
                "fg.qy: base data ready, send base data ready broadcast, not logged in"
            )
            LoginManager.removeObserver(listener)
            LoginManager.onLoginStateChanged(true)
        } else {
            AppLog.debug(AppBootstrap::class.java, "fg.qy: start auto login")
        }
    }

    /**
     * This resets the three stored token fields, with the expiry set to 0. It does not touch the
     * message session.
     */
    fun clearTokens() {
        PrefSettings.EXPIRED_AT = 0
        PrefSettings.ACCESS_TOKEN = ""
        PrefSettings.REFRESH_TOKEN = ""
    }

    /**
     * This clears only the message session. The stored tokens are reset separately by clearTokens.
     */
    fun logout() {
        MessageRepository.clearSession()
    }
}
