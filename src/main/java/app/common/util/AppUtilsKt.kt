/*
 * Collects app-wide helpers gathered into the AppUtilsKt facade: process identification,
 * permission and settings screens, dialog and view helpers, storage directory and file helpers,
 * shared-preference access, push-type decoding, and small bitmap and id utilities. Most functions
 * stand alone and keep no state. There are two exceptions. cachedProcessName memoizes the result
 * of getProcessName. Every pref helper goes through getDefaultPrefs, so they all share one
 * preferences store that other processes can also see. Directory helpers fall back from external
 * to internal storage step by step, so callers always get a File back, though it may not exist
 * yet.
 */
@file:JvmMultifileClass
@file:JvmName("AppUtilsKt")

package app.common.util


import android.animation.Animator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.app.Dialog
import android.arch.lifecycle.ViewModelProviders
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Process
import android.preference.PreferenceManager
import android.support.annotation.DrawableRes
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.device.util.TypefaceSpan
import app.flag.animation.AnimationEndListener
import app.flag.animation.ViewClickAdapter
import app.flag.misc.ImageUrlUtil
import app.flag.ui.ClickableColorSpan
import app.flag.ui.VerticalImageSpan
import app.log2.PushLogger
import app.passport.helper.getColorCompat
import app.passport.helper.launchDefault
import app.passport.helper.launchOnDispatcher
import app.passport.helper.setVisibleOrGone
import app.pingback.PlayStatsSource
import app.player.coroutines.VideoUrl
import cable.log.CableLog
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.iqiyi.flag.R
import com.iqiyi.flag.data.local.db.entities.Goal
import com.iqiyi.flag.data.model.Feed
import com.iqiyi.flag.data.model.Goal2
import com.iqiyi.flag.data.model.VideoFeed
import com.iqiyi.pushservice.PushType
import flag.app.AppContext
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileReader
import java.io.IOException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Filled only by getProcessName with a non-empty name. Once set, later calls return it without
 * asking the system again, so it keeps the first name resolved for this process.
 */
var cachedProcessName: String? = null

/** Whether processName is the app's main process, whose name is the package name. */
fun isCurrentPackage(context: Context, processName: String?): Boolean = context.packageName == processName

/**
 * Resolves the current process name in two ways. First it looks up this pid among
 * ActivityManager's running processes. If that fails, it reads /proc/<pid>/cmdline. A result is
 * cached and returned only when it is non-empty; otherwise the function returns null.
 */
fun getProcessName(context: Context): String? {
    if (!TextUtils.isEmpty(cachedProcessName)) return cachedProcessName
    var processName: String? = null
    val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
    if (activityManager != null) {
        var runningAppProcessInfo: ActivityManager.RunningAppProcessInfo? = null
        val myPid = Process.myPid()
        val runningAppProcessInfos = activityManager.runningAppProcesses
        if (runningAppProcessInfos != null) {
            for (info in runningAppProcessInfos) {
                // Entries with an empty name are skipped, so a pid match without a name falls
                // through to the cmdline fallback.
                if (info.pid == myPid && !TextUtils.isEmpty(info.processName)) {
                    runningAppProcessInfo = info
                    break
                }
            }
        }
        if (runningAppProcessInfo != null) {
            processName = runningAppProcessInfo.processName
        } else {
            // This fallback only runs when the ActivityManager service was obtained; a null
            // service leads straight to a null result.
            var reader: BufferedReader? = null
            try {
                reader = BufferedReader(FileReader("/proc/${myPid}/cmdline"))
                processName = reader.readLine()
                if (!TextUtils.isEmpty(processName)) {
                    processName = processName!!.trim()
                }
            } catch (e: Exception) {
                CableLog.logError("Process", "getProcessName read is fail. exception=%s", e)
                processName = null
            } finally {
                try {
                    reader?.close()
                } catch (e: IOException) {
                    CableLog.logError(
                        "Process",
                        "getProcessName close is fail. exception=%s",
                        e
                    )
                }
            }
            // A cmdline value is kept only if it contains the package name. For example,
            // "com.x:push" is accepted for package "com.x", while an unrelated string becomes
            // null.
            if (processName.isNullOrEmpty() || processName!!.contains(context.packageName) == false) {
                processName = null
            }
        }
    }
    if (!TextUtils.isEmpty(processName)) {
        cachedProcessName = processName
        return processName
    }
    return null
}

fun isMainProcess(context: Context, processName: String?): Boolean {
    return TextUtils.equals(processName, context.packageName)
}

/**
 * Returns true as soon as any running app process has exactly this name. It returns false when the
 * service or the process list is unavailable.
 */
fun isProcessRunning(context: Context, processName: String?): Boolean {
    val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
    if (activityManager != null) {
        val runningAppProcessInfos = activityManager.runningAppProcesses
        if (runningAppProcessInfos != null) {
            for (info in runningAppProcessInfos) {
                if (TextUtils.equals(info.processName, processName)) {
                    return true
                }
            }
        }
    }
    return false
}

/**
 * Scales by the px1 dimension resource rather than by density. If px1 resolved to 2.0 pixels,
 * dimenPixelF(10) would give 20.0.
 */
fun Context.dimenPixelF(dp: Int): Float {
    return resources.getDimension(R.dimen.px1) * dp
}

/**
 * Truncates toward zero, so 10.9 pixels becomes 10.
 */
fun Context.dimen(dp: Int): Int {
    return dimenPixelF(dp).toInt()
}

/**
 * Tries a vendor-specific permission screen chosen by Build.MANUFACTURER, and falls back to the
 * standard app-details screen whenever that screen can't be started. Every path uses request code
 * 8000, so onActivityResult sees the same code whichever screen opened.
 */
fun Activity.openPermissionSettings() {
    when (Build.MANUFACTURER) {
        "vivo" -> {
            // The vivo activity is tried only on Android P and above; older versions go directly
            // to app details.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                try {
                    val intent = Intent(packageName)
                    intent.component =
                        ComponentName.unflattenFromString("com.vivo.permissionmanager/.activity.PurviewTabActivity")
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivityForResult(intent, 8000)
                } catch (e: Exception) {
                    e.printStackTrace()
                    openAppDetailsSettings()
                }
            } else {
                openAppDetailsSettings()
            }
        }
        "Xiaomi" -> {
            // The two MIUI editor activities are tried in order, each catching its own failure.
            // App details is used only when both fail to start.
            val isSuccess = try {
                val intent = Intent()
                intent.action = "miui.intent.action.APP_PERM_EDITOR"
                intent.setClassName(
                    "com.miui.securitycenter",
                    "com.miui.permcenter.permissions.PermissionsEditorActivity"
                )
                intent.putExtra("extra_pkgname", packageName)
                startActivityForResult(intent, 8000)
                true
            } catch (e: Exception) {
                false
            }

            if (!isSuccess) {
                val isSuccess2 = try {
                    val intent = Intent()
                    intent.action = "miui.intent.action.APP_PERM_EDITOR"
                    intent.setClassName(
                        "com.miui.securitycenter",
                        "com.miui.permcenter.permissions.AppPermissionsEditorActivity"
                    )
                    intent.putExtra("extra_pkgname", packageName)
                    startActivityForResult(intent, 8000)
                    true
                } catch (e: Exception) {
                    false
                }

                if (!isSuccess2) {
                    openAppDetailsSettings()
                }
            }
        }
        else -> {
            openAppDetailsSettings()
        }
    }
}

/**
 * Opens the system details page for this package using a package: URI built from packageName. A
 * launch failure is only printed, so the call never throws.
 */
fun Activity.openAppDetailsSettings() {
    val mIntent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
    val uri = Uri.fromParts("package", packageName, null)
    mIntent.data = uri
    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    try {
        startActivityForResult(mIntent, 8000)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Width is given in px1 units through dimen, with a default of 576. Height wraps the content.
 */
fun Dialog.showSpecifyWidth(width: Int = 576) {
    show()
    // The window is resized after show(), so the layout set here applies to the visible dialog.
    val window = this.window
    if (window != null) {
        window.setLayout(window.context.dimen(width), ViewGroup.LayoutParams.WRAP_CONTENT)
        // A transparent background lets the dialog's own layout draw its shape without the default
        // window frame.
        window.setBackgroundDrawable(ColorDrawable(0))
    }
}

fun ViewGroup.button(
    width: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
    height: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
    init: (Button.() -> Unit)? = null
): Button {
    val button = Button(context)
    // init runs before addView, so any configuration is applied before the button joins this
    // group.
    init?.invoke(button)
    addView(button, width, height)
    return button
}

/**
 * A count of 0 hides the view. Values up to 98 are shown as-is, and 99 or more show "99+". For
 * example, 120 displays "99+".
 */
fun TextView.updateUnreadCount(count: Int) {
    setVisibleOrGone(count != 0)
    text = count.takeIf { it < 99 }?.toString() ?: "99+"
}

/**
 * Returns null when the file doesn't exist or can't be opened or read; the buffer is sized from the
 * file length.
 */
fun readFileBytes(filePath: String): ByteArray? {
    val file = File(filePath)
    if (!file.exists()) return null
    var inputStream: FileInputStream? = null

    val buffer = ByteArray(file.length().toInt())
    try {
        inputStream = FileInputStream(file)
        inputStream.read(buffer)
    } catch (e: FileNotFoundException) {
        e.printStackTrace()
        return null
    } catch (e: IOException) {
        e.printStackTrace()
        return null
    } finally {
        try {
            inputStream?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    return buffer
}

/**
 * Delegates to ImageUrlUtil.resizeUrl with this string as the URL.
 */
fun String.scaleText(sizeX3: ImageUrlUtil.ImageSize): String {
    return ImageUrlUtil.resizeUrl(this, sizeX3)
}

fun Context.getExternalMusicDir(): File = getExternalFilesDirOrInternal(Environment.DIRECTORY_MUSIC)
fun Context.getExternalCacheMovieDir(): File = getCacheDirectory(Environment.DIRECTORY_MOVIES)
fun Context.getExternalCachePublishedDir(): File = getCacheDirectory("Published")
fun Context.getExternalCacheSettingDir(): File = getCacheDirectory("Setting")

/**
 * Throws IOException for an empty name. It tries external-cache/<name> and creates it if missing.
 * If that fails, it uses the external files dir for the name, and finally filesDir/<name>. The
 * final fallback is not created here.
 */
fun Context.getCacheDirectory(directoryName: String): File {
    if (TextUtils.isEmpty(directoryName)) {
        throw IOException("directory name must not be empty")
    }

    val externalTargetDir =
        File("${this.externalCacheDir?.absolutePath}${File.separator}$directoryName")

    // An existing directory, or one that mkdirs creates, is returned as-is; only a creation
    // failure moves on to the fallbacks.
    val directory = if (!externalTargetDir.exists() && !externalTargetDir.mkdirs()) {
        getExternalFilesDir(directoryName).let {
            if (it != null && (it.exists() || it.mkdirs())) {
                it
            } else {
                File("${this.filesDir.absolutePath}${File.separator}$directoryName")
            }
        }
    } else externalTargetDir

    return directory
}

/**
 * Same as getCacheDirectory without the external-cache step: external files dir first, then
 * filesDir/<name>, which is not created here.
 */
fun Context.getExternalFilesDirOrInternal(directoryName: String): File {
    if (TextUtils.isEmpty(directoryName)) {
        throw IOException("directory name must not be empty")
    }

    val directory = getExternalFilesDir(directoryName).let {
        if (it != null && (it.exists() || it.mkdirs())) {
            it
        } else {
            File("${this.filesDir.absolutePath}${File.separator}$directoryName")
        }
    }

    return directory
}

/**
 * commit() writes synchronously, so the value is on disk when this returns and readers in other
 * processes can see it.
 */
fun setPrefString(
    context: Context,
    key: String,
    value: String
) {
    getDefaultPrefs(context)
        .edit()
        .putString(key, value)
        .commit()
}

fun getPrefString(
    context: Context,
    key: String,
    defaultValue: String?
): String? {
    return getDefaultPrefs(context).getString(key, defaultValue)
}


fun getPrefBoolean(
    context: Context,
    key: String,
    defaultValue: Boolean
): Boolean {
    return getDefaultPrefs(context).getBoolean(key, defaultValue)
}

fun setPrefBoolean(context: Context, key: String, value: Boolean) {
    getDefaultPrefs(context).edit().putBoolean(key, value).commit()
}

/**
 * The TAG value is also the literal tag used in getPushType's log call.
 */
internal const val TAG = "QiyiPrefUtils"
internal const val ALLOW_QIYI_PUSH = "allow_qiyi_push"
internal const val KEY_PUSH_KEY_CHAIN = "push_key_chain"
internal const val KEY_KEPLER_CUSTOM_PERMISSION = "kepler_custom_permission"
internal const val KEY_APPVER = "appVer"
internal const val KEY_PLATFORM = "platform"
internal const val KEY_APPID = "appId"
internal const val KEY_MSGID = "msgid"
internal const val KEY_IM_PUSH_DEVICEID = "IM_Push_DeviceId"
internal const val SAVE_MESSAGE_ID = "save_message_id"



/**
 * Every pref helper here goes through this function, so they all read and write the same
 * ImPushSharePreference store, opened with MODE_MULTI_PROCESS.
 */
fun getDefaultPrefs(context: Context): SharedPreferences {
    if(TextUtils.isEmpty("ImPushSharePreference")) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext())
    } else {
        return context.getSharedPreferences("ImPushSharePreference", Context.MODE_MULTI_PROCESS)
    }
}

/**
 * Returns null for a null context or a missing or empty stored value. The stored value is a JSON
 * array whose elements are parsed as JSON objects and converted with PushType.valueOfJson.
 */
fun getPushType(context: Context?): List<PushType>? {
    if (context == null) {
        PushLogger.logDebugWithTag("QiyiPrefUtils", "getPushType error context = null")
        return null
    }
    val value = getPrefString(context, KEY_PUSH_TYPE, "")
    if (TextUtils.isEmpty(value)) {
        return null
    }
    val pushTypeList: MutableList<PushType> = ArrayList<PushType>()
    try {
        val jsonArray = JSONArray(value)
        for (i in 0 until jsonArray.length()) {
            val jsonObject = JSONObject(jsonArray.getString(i))
            val pushType = PushType.valueOfJson(jsonObject)
            pushTypeList.add(pushType)
        }
    } catch (e: JSONException) {
        e.printStackTrace()
    }
    return pushTypeList
}

private const val KEY_PUSH_TYPE = "push_type"

/**
 * Joins with three dollar signs: id 42 with suffix "abc" gives "42$$$abc". A null or empty suffix
 * gives just "42".
 */
fun joinIdWithSuffix(id: Long, suffix: String?): String {
    val formattedSuffix = if (TextUtils.isEmpty(suffix)) {
        ""
    } else "\$\$\$$suffix"
    return "$id$formattedSuffix"
}

/**
 * Takes the top task's short class name and keeps its last dot-separated part, so
 * ".ui.MainActivity" gives "MainActivity". Any failure, including an empty task list, is swallowed
 * and returns "unknow", so the result is never null.
 */
fun getTopActivityName(context: Context): String? {
    var topActivityClassName: String? = null
    try {
        val activityManager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningTaskInfos = activityManager.getRunningTasks(1)
        if (runningTaskInfos != null) {
            val topTask = runningTaskInfos[0]
            val runningTopActivity = topTask!!.topActivity
            val topClassName = runningTopActivity!!.shortClassName
            val strings = topClassName.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            topActivityClassName = strings[strings.size - 1]
        }
    } catch (exception: Exception) {
    }
    return topActivityClassName ?: "unknow"
}

@SuppressLint("PackageManagerGetSignatures")
fun isAppInstalled(context: PackageManager, packageName: String): Boolean {
    var packageInfo: PackageInfo?
    try {
        packageInfo = context.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
    } catch (e: Throwable) {
        packageInfo = null
    }

    return packageInfo != null
}

/**
 * On M and above, the overload that takes a theme is used with a null theme; older versions use
 * the single-argument call.
 */
fun getColor(resources: Resources, id: Int): Int {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        resources.getColor(id, null)
    } else {
        resources.getColor(id)
    }
}

/**
 * Only checks whether any decoration exists, not which one. A different decor is therefore skipped
 * if one is already attached, and repeated calls with the same decor add it once.
 */
fun RecyclerView.addItemDecorationOnce(decor: RecyclerView.ItemDecoration) {
    if (this.itemDecorationCount <= 0) {
        this.addItemDecoration(decor)
    }
}

/**
 * True when state is 2 or deleted is 1; either condition alone is enough.
 */
fun Goal2.isOffline(): Boolean {
    return this.state == 2 || this.deleted == 1
}

/**
 * Wraps the view, the remove flag and block in an AnimationEndListener and registers it on the
 * view.
 */
fun withEndAction(view: LottieAnimationView, remove: Boolean, block: (Animator) -> Unit) {
    view.addAnimatorListener(AnimationEndListener(view, remove, block))
}

/**
 * Matrix.setRotate takes degrees and rotates about the origin. createBitmap then sizes the new
 * bitmap to the rotated bounds, so 90 degrees turns a 100x50 source into 50x100. Passing false for
 * filter skips bilinear filtering.
 */
fun rotateBitmap(origin: Bitmap, alpha: Float): Bitmap {
    val matrix = Matrix()
    matrix.setRotate(alpha)
    val result = Bitmap.createBitmap(origin, 0, 0, origin.width, origin.height, matrix, false)
    return result
}

