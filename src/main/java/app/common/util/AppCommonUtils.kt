@file:JvmMultifileClass
@file:JvmName("AppUtilsKt")

package app.common.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.support.annotation.DrawableRes
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import app.device.model.PooledParcelable
import app.device.util2.ViewAttachJob
import app.device.util2.runSafe
import app.flag.misc.GlideHolder
import app.log2.PushLogger
import app.log3.LogUploader
import app.passport.helper.asAutoDisposable
import app.passport.helper.launchDefault
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.iqiyi.flag.R
import kotlinx.coroutines.delay
import org.velreren.video.module.icommunication.ModuleManager
import push.settings.PushSettings as QiyiPrefUtils
import android.app.Activity
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.graphics.Point
import android.graphics.Typeface
import android.net.Uri
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import app.device.util.FontManager
import app.device.util.NetTimeUtils
import app.device.util.TypefaceSpan
import app.device.util2.SessionHelper
import app.device.util2.tryOrNull
import app.flag.animation.ViewClickAdapter
import app.flag.ui.ClickableColorSpan
import app.flag.ui.VerticalImageSpan
import app.passport.helper.getColorCompat
import app.passport.helper.getScreenSize
import app.passport.helper.launchOnDispatcher
import app.passport.helper.logVerbose
import app.pingback.EventPingback
import app.pingback.PlayStatsSource
import app.pingback.playStatsPingTask
import app.pingback.playStatsRouteTask
import app.player.coroutines.ProgramsManager
import app.player.coroutines.VideoUrl
import app.ui.base.BaseActivity
import app.ui.base.BaseLayoutFragment
import app.ui.base.ModelClassProvider
import app.bus.BusObject
import passport.helper.PassportUtils.md5
import com.iqiyi.flag.data.local.db.entities.Goal
import com.iqiyi.flag.data.model.Feed
import com.iqiyi.flag.data.model.VideoFeed
import com.iqiyi.flag.web.WebViewActivity
import com.iqiyi.pizza.arch.viewcontroller.ViewControllerOwner
import flag.app.ActivityTracker
import flag.app.AppContext
import java.io.File
import kotlinx.coroutines.Job


fun Context.copyText(text: String, text2: String? = null) {
    (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).apply {
        primaryClip = ClipData.newPlainText(text2 ?: "temp-label", text)
    }
}

/**
 * Fades in, waits duration from the start of the fade-in, then fades out and runs endAction once
 * the fade-out ends; the job is bound to the view through asAutoDisposable.
 */
fun View.fadeInFadeOut(duration: Long, endAction: (() -> Unit)?): ViewAttachJob {
    return launchDefault {
        this@fadeInFadeOut.animate().alpha(1f).start()
        delay(duration)
        this@fadeInFadeOut.animate().alpha(0f).withEndAction { endAction?.invoke() }.start()
    }.asAutoDisposable(this)
}

fun ImageView.loadImage(url: String?) {
    runSafe {
        GlideHolder.requestManager(context).load(url).apply(GlideHolder.requestOptions).into(this)
    }
}

fun ImageView.loadImage(@DrawableRes resId: Int) {
    runSafe {
        Glide.with(context).load(resId).into(this)
    }
}

fun ImageView.loadImage(bitmap: Bitmap?) {
    runSafe {
        Glide.with(context).load(bitmap).into(this)
    }
}

fun ImageView.loadRoundImage(url: String?) {
    runSafe {
        Glide.with(context).load(url).apply(RequestOptions.bitmapTransform(CircleCrop())).into(this)
    }
}

fun ImageView.loadRoundImage(@DrawableRes resId: Int) {
    runSafe {
        Glide.with(context).load(resId).apply(RequestOptions.bitmapTransform(CircleCrop())).into(this)
    }
}

fun ImageView.loadRoundImageWithPlaceholder(url: String?, @DrawableRes placeholder: Int) {
    runSafe {
        Glide.with(context).load(url)
            .apply(RequestOptions.bitmapTransform(CircleCrop()).placeholder(placeholder))
            .into(this)
    }
}

fun ImageView.loadAvatar(url: String?) {
    runSafe {
        runSafe {
            Glide.with(context).load(url).apply(
                RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .priority(Priority.HIGH)
                    .circleCrop()
                    .error(R.drawable.bg_round_avatar_default)
                    .placeholder(R.drawable.bg_round_avatar_default)
                    .dontAnimate()
            ).into(this)
        }
    }
}

fun ImageView.loadImageWithPlaceholder(
    url: String?,
    placeholder: Int,
    width: Int? = null,
    height: Int? = null
) {
    runSafe {
        // noTransformation() is a locked shared instance, so each change returns a new copy
        var options = RequestOptions.noTransformation().placeholder(placeholder)
        // The size override applies only when both width and height are given; one of them alone
        // is ignored.
        takeIf { width != null && height != null }?.let {
            options = options.override(width!!, height!!)
        }
        Glide.with(context).load(url).apply(options).into(this)
    }
}

fun ImageView.loadRoundedCornerImage(
    url: String?,
    radius: Int,
    width: Int? = null,
    height: Int? = null,
    placeholder: Int? = null
) {
    val options = RequestOptions.bitmapTransform(RoundedCorners(radius))
    if (placeholder != null) {
        options.placeholder(placeholder)
    }
    // As above, both dimensions are needed before the override applies.
    takeIf { width != null && height != null }?.let {
        options.override(width!!, height!!)
    }
    runSafe {
        Glide.with(context).load(url).apply(options).into(this)
    }
}

fun logMain(tag: String, message: String) {
    LogUploader.logDebug("Main", tag, message)
}

fun logCameraTag(tag: String, message: String) {
    LogUploader.logInfo("Camera", tag, message)
}

fun logCameraError(tag: String, message: String) {
    LogUploader.logError("Camera", tag, message)
}

fun logPublish(tag: String, message: String) {
    LogUploader.logInfo("Publish", tag, message)
}

/**
 * All push preference accessors lock on the same class object, so reads and writes are serialized
 * within this process.
 */
fun setCustomDefinePermission(context: Context?, isCustom: Boolean) {
    synchronized(QiyiPrefUtils::class.java) {
        if (context == null) {
            PushLogger.logDebugWithTag(TAG, "setCustomDefinePermission error context = null")
            return
        }
        setPrefBoolean(context, KEY_KEPLER_CUSTOM_PERMISSION, isCustom)
    }
}

fun getCustomDefinePermission(context: Context?): Boolean {
    synchronized(QiyiPrefUtils::class.java) {
        if (context == null) {
            PushLogger.logDebugWithTag(TAG, "getCustomDefinePermission error context = null")
            return false
        }
        return getPrefBoolean(context, KEY_KEPLER_CUSTOM_PERMISSION, false)
    }
}

fun getKeyChain(context: Context?): String? {
    synchronized(QiyiPrefUtils::class.java) {
        if (context == null) {
            PushLogger.logDebugWithTag(TAG, "getKeyChain error context = null")
            // A null context reads as an empty string, the same as when nothing is stored.
            return ""
        }
        val keychain: String? = getPrefString(context, KEY_PUSH_KEY_CHAIN, "")
        // The value is masked in the log; only the key is written out.
        PushLogger.logDebugWithTag("get:" + KEY_PUSH_KEY_CHAIN, "***")
        return keychain
    }
}

fun setKeyChain(context: Context?, keychain: String?) {
    synchronized(QiyiPrefUtils::class.java) {
        if (context == null) {
            PushLogger.logDebugWithTag(TAG, "setKeyChain error context = null")
            return
        }
        // An empty keychain is not saved, so an earlier value stays.
        if (TextUtils.isEmpty(keychain)) {
            PushLogger.logDebugWithTag(TAG, "setKeyChain error keychain = null")
            return
        }
        PushLogger.logDebugWithTag("save:" + KEY_PUSH_KEY_CHAIN, "***")
        setPrefString(context, KEY_PUSH_KEY_CHAIN, (keychain)!!)
    }
}

fun setAppId(context: Context?, appId: Int) {
    synchronized(QiyiPrefUtils::class.java) {
        // Negative app ids are rejected; -1 is what getAppId returns when nothing is stored.
        if (context == null || appId < 0) {
            PushLogger.logDebugWithTag(
                TAG,
                "setAppId error context = null appId = $appId"
            )
            return
        }
        getDefaultPrefs(context).edit().putInt(KEY_APPID, appId).commit()
    }
}

fun getAppId(context: Context?): Int {
    synchronized(QiyiPrefUtils::class.java) {
        if (context == null) {
            PushLogger.logDebugWithTag(TAG, "getAppId error context = null")
            return -1
        }
        return getDefaultPrefs(context).getInt(KEY_APPID, -1)
    }
}

fun setMsgId(context: Context?, msgId: Long) {
    synchronized(QiyiPrefUtils::class.java) {
        if (context == null) {
            PushLogger.logDebugWithTag(TAG, "setMsgId error context = null")
            return
        }
        getDefaultPrefs(context).edit().putLong(KEY_MSGID, msgId).commit()
    }
}

fun getMsgId(context: Context?): Long {
    synchronized(QiyiPrefUtils::class.java) {
        if (context == null) {
            PushLogger.logDebugWithTag(TAG, "getMsgId error context = null")
            return 0
        }
        return getDefaultPrefs(context).getLong(KEY_MSGID, 0)
    }
}

fun setPlatform(context: Context?, platform: Int) {
    synchronized(QiyiPrefUtils::class.java) {
        // Only positive platforms are stored.
        if (context == null || platform <= 0) {
            PushLogger.logDebugWithTag(
                TAG,
                "setPlatform error context = null platform = $platform"
            )
            return
        }
        getDefaultPrefs(context).edit().putInt(KEY_PLATFORM, platform).commit()
    }
}

fun getAllowQiyiPush(context: Context?): Boolean {
    synchronized(QiyiPrefUtils::class.java) {
        // A null context answers true, while a missing stored value answers false.
        if (context == null) {
            PushLogger.logDebugWithTag(TAG, "getAllowQiyiPushService error context = null")
            return true
        }
        return getPrefBoolean(context, ALLOW_QIYI_PUSH, false)
    }
}

fun setAllowQiyiPush(context: Context?, allowQiyiPush: Boolean) {
    synchronized(QiyiPrefUtils::class.java) {
        if (context == null) {
            PushLogger.logDebugWithTag(TAG, "setAllowQiyiPushService error context = null")
            return
        }
        setPrefBoolean(context, ALLOW_QIYI_PUSH, allowQiyiPush)
    }
}

fun getImToken(context: Context?): String? {
    synchronized(QiyiPrefUtils::class.java) {
        if (context == null) {
            PushLogger.logDebugWithTag(TAG, "getImToken error context = null")
            return ""
        }
        return getPrefString(context, KEY_IM_PUSH_DEVICEID, "")
    }
}

fun setImToken(context: Context?, deviceId: String?) {
    synchronized(QiyiPrefUtils::class.java) {
        if (context == null) {
            PushLogger.logDebugWithTag(TAG, "setImToken error context = null")
            return
        }
        if (TextUtils.isEmpty(deviceId)) {
            PushLogger.logDebugWithTag(TAG, "setImToken error deviceId = null")
            return
        }
        setPrefString(context, KEY_IM_PUSH_DEVICEID, (deviceId)!!)
    }
}

fun getSaveMessageId(context: Context?): String? {
    synchronized(QiyiPrefUtils::class.java) {
        if (context == null) {
            PushLogger.logDebugWithTag(TAG, "getSaveMessageId error context = null")
            return ""
        }
        return getPrefString(context, SAVE_MESSAGE_ID, "")
    }
}

fun setSaveMessageId(context: Context?, messageId: String?) {
    synchronized(QiyiPrefUtils::class.java) {
        if (context == null) {
            PushLogger.logDebugWithTag(TAG, "setSaveMessageId error context = null")
            return
        }

        // Null is stored as an empty string, so this setter can clear the saved id.
        var text: String = messageId ?: ""

        setPrefString(context, SAVE_MESSAGE_ID, text)
    }
}

fun getAppVer(context: Context?): String? {
    synchronized(QiyiPrefUtils::class.java) {
        if (context == null) {
            PushLogger.logDebugWithTag(TAG, "getAppVer error context = null")
            return ""
        }
        return getPrefString(context, KEY_APPVER, "")
    }
}

fun setAppVer(context: Context?, appver: String?) {
    synchronized(QiyiPrefUtils::class.java) {
        if (context == null) {
            PushLogger.logDebugWithTag(TAG, "setAppVer error context = null")
            return
        }
        if (TextUtils.isEmpty(appver)) {
            PushLogger.logDebugWithTag(TAG, "setAppVer error appVer = null")
            return
        }
        setPrefString(context, KEY_APPVER, (appver)!!)
    }
}

fun isPassportLogin(): Boolean {
    return ModuleManager.getInstance().getPassportModule<PooledParcelable>().getDataFromModule(PooledParcelable.obtain(100)) as Boolean
}

fun getPassportUserName(): String? {
    return ModuleManager.getInstance().getPassportModule<PooledParcelable>().getDataFromModule(PooledParcelable.obtain(103)) as String?
}

fun getPassportDeviceId(): String? {
    return ModuleManager.getInstance().getPassportModule<PooledParcelable>().getDataFromModule(PooledParcelable.obtain(104)) as String?
}

fun getPassportUserId(): String? {
    return ModuleManager.getInstance().getPassportModule<PooledParcelable>().getDataFromModule(PooledParcelable.obtain(102)) as String?
}


fun Context.startWebView(title: String, url: String, textZoom: Int) {
    startActivity(Intent(this, WebViewActivity::class.java).apply {
        putExtra("com.iqiyi.flag.extra.WEB_URL", url)
        putExtra("com.iqiyi.flag.extra.WEB_TITLE", title)
        putExtra("com.iqiyi.flag.extra.WEB_SETTINGS_TEXTZOOM", textZoom)
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so it is
        // added only in that case.
        if (!this@startWebView.let { it is Activity }) {
            this.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    })
}

/**
 * Same extras as the Context version; a fragment starts through its host, so no task flag is
 * needed.
 */
fun Fragment.startWebView(title: String, url: String, textZoom: Int = 100) {
    val intent = Intent(context, WebViewActivity::class.java)
    intent.putExtra("com.iqiyi.flag.extra.WEB_URL", url)
    intent.putExtra("com.iqiyi.flag.extra.WEB_TITLE", title)
    intent.putExtra("com.iqiyi.flag.extra.WEB_SETTINGS_TEXTZOOM", textZoom)
    startActivity(intent)
}

fun <T : ViewControllerOwner, T2 : BusObject> Fragment.findViewController(
    viewModelClass: Class<T>,
    controllerClass: Class<T2>
): T2? {
    // Uses the activity-scoped ViewModel, so every fragment in one activity gets the same
    // controller; returns null when not attached to a FragmentActivity.
    if (context != null && context is FragmentActivity) {
        val activity = context as FragmentActivity
        return ViewModelProviders.of(activity).get(viewModelClass).getController(controllerClass)
    }
    return null
}

fun <T : BusObject> ModelClassProvider<T>.getControllerFromFragment(): T {
    // The receiver must be a BaseLayoutFragment whose callbackActivity is set; otherwise the cast or
    // the !! throws.
    val activity = (this as BaseLayoutFragment).callbackActivity!!
    return (activity.viewModel as ViewControllerOwner).getController(modelClass)
}

/**
 * Every character but the last gets the primary font at sp28, and the last one is bold; for "12d",
 * "12" is styled and "d" is bold.
 */
fun String.insistDayStyle(): SpannableString {
    val string = SpannableString(this)
    string.setSpan(TypefaceSpan(FontManager.INSTANCE.dinBlackTypeFace), 0, length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    string.setSpan(
        AbsoluteSizeSpan(AppContext.instance.resources.getDimensionPixelSize(R.dimen.sp28)),
        0,
        length - 1,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    string.setSpan(StyleSpan(Typeface.BOLD), length - 1, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return string
}

fun String.commentCountStyle(): SpannableString {
    val string = SpannableString(this)
    // The first two characters are left plain and the font starts at index 2.
    string.setSpan(TypefaceSpan(FontManager.INSTANCE.dinBlackTypeFace), 2, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return string
}

/**
 * Builds "# goalName text": the '#' at index 0 is replaced by the flag icon, index 1 is a space,
 * and the goal name runs from index 2.
 */
fun String.contentStyle(context: Context, goalName: String, clickAction: () -> Unit): SpannableString {
    val string = SpannableString("# $goalName $this")
    string.setSpan(
        VerticalImageSpan(context, R.drawable.square_icon_flag, 2),
        0,
        1,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    // For goalName "Run" the clickable span covers indices 2 to 5.
    string.setSpan(
        ClickableColorSpan(getColorCompat(context, R.color.colorGoalText), ViewClickAdapter(clickAction) as (View) -> Unit),
        2,
        goalName.length + 2,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    return string
}

/**
 * The receiver is a format string that must place the count first, since spans are measured from
 * index 0 by the digit count.
 */
fun String.paticipantStyle(count: Int, highlightSuffix: Boolean): SpannableString {
    val countLength = count.toString().length
    // With "%d joined" and 1234 this gives "1234 joined": the font and size cover 0..4, and the
    // suffix color covers 4 to the end.
    val string = SpannableString(String.format(this, count))
    string.setSpan(TypefaceSpan(FontManager.INSTANCE.dinBoldTypeFace), 0, countLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    string.setSpan(
        AbsoluteSizeSpan(AppContext.instance.resources.getDimensionPixelSize(R.dimen.sp28)),
        0,
        countLength,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    if (highlightSuffix) {
        string.setSpan(
            ForegroundColorSpan(getColorCompat(AppContext.instance, R.color.whiteTransparent80)),
            countLength,
            string.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    return string
}

fun isTaskTop(activity: Activity): Boolean {
    // Compares against the activity's toString(), so only that same instance matches.
    return ActivityTracker.topActivity == activity.toString()
}

/**
 * Only a BaseActivity sets the target; any other context leaves it unchanged.
 */
fun EventPingback.applyContextHash(context: Context?): EventPingback {
    if (context is BaseActivity<*>) {
        actType = md5(context.hashCode().toString())
    }
    return this
}

fun EventPingback.applyActivityHash(activity: Activity?): EventPingback {
    // A null activity clears the target.
    actType = activity?.hashCode()?.toString()?.let { md5(it) }
    return this
}

/**
 * True when the feed URL points into the published cache folder, meaning a local copy made on this
 * device.
 */
fun containsLocalPath(feed: VideoFeed): Boolean {
    return feed.url.contains(AppContext.instance.getExternalCachePublishedDir().absolutePath)
}

fun Goal.calendarName(): String {
    return String.format(AppContext.instance.getString(R.string.new_flag_remind_prefix), name)
}

/**
 * Scales the video to fit the screen minus the navigation bar, keeping its aspect ratio.
 */
fun Context.fitVideoViewSize(width: Int, height: Int): Point {
    val point = Point()
    val screenSize = getScreenSize(this)
    screenSize.y -= resources.getDimensionPixelSize(
        resources.getIdentifier(
            "navigation_bar_height",
            "dimen",
            "android"
        )
    )

    val wh1 = screenSize.y * 1.0f / screenSize.x
    val whVideo = height * 1.0f / width

    val scale: Float
    // Fits the height when the video is at least 9/8 as tall (relative to width) as the screen, or
    // just under the screen's ratio but above 7/8 of it; otherwise it fits the width. With a
    // 1080x2208 usable area, 720x1280 fits the width at 1080x1920, while 1080x2160 fits the height
    // at 1104x2208 and overflows the width.
    if (whVideo >= (9f * wh1 / 8f) || (whVideo < wh1) && whVideo >= (7f * wh1 / 8f)) {
        scale = screenSize.y * 1.0f / height
    } else {
        scale = screenSize.x * 1.0f / width
    }

    point.x = (scale * width).toInt()
    point.y = (scale * height).toInt()
    return point
}

fun VideoFeed.videoUrl(): VideoUrl {
    val now = NetTimeUtils.getNetTime()
    // Checked only when network time is known and a CDN URL exists; a missing or unreadable qd_tm
    // is treated as never expiring.
    if (now > 0L && !cdnUrl.isNullOrBlank()) {
        val timestamp = tryOrNull {
            Uri.parse(cdnUrl).getQueryParameter("qd_tm")?.toLongOrNull()
        } ?: 0L
        // A CDN address expires five hours after its qd_tm timestamp
        if (timestamp > 0L && now >= timestamp + 18000000L) {
            val expiredCdnUrl = cdnUrl
            // Clears the URL on the feed itself and evicts the cache entry keyed by the old CDN
            // URL.
            cdnUrl = ""
            expiredCdnUrl?.takeIf { it.isNotBlank() }?.let {
                ProgramsManager.deleteVideo(VideoUrl(url, it, ipUrl))
            }
        }
    }
    return VideoUrl(url, cdnUrl, ipUrl)
}

/**
 * A preloaded entry wins; otherwise videoUrl() runs, and it may drop an expired CDN URL.
 */
fun preloadedUrl(feed: VideoFeed): VideoUrl {
    val preloadedUrl = ProgramsManager.findVideoByUrl(feed.url)
    logVerbose("FeedExtensions", "preloadedUrl, has loaded: ${preloadedUrl != null}")
    return preloadedUrl ?: feed.videoUrl()
}

/**
 * Only feeds owned by the current account are changed, and only the first content item; the same
 * instance is changed in place and returned.
 */
fun Feed.replaceUrlWithLocalFile(): Feed {
    if (userProfile == null || this.userProfile?.uid.toString() != SessionHelper.getUserAccount()) {
        return this
    }
    if (this.getFeedTypeEnum() == Feed.FeedType.VIDEO && !this.feedContent.isNullOrEmpty()) {
        // Local copies are named "<feedId>.mp4" for the video and "sc-<feedId>.jpg" for the cover
        // in the published cache folder.
        val localPath =
            AppContext.instance.getExternalCachePublishedDir().absolutePath + File.separator + this.feedId + ".mp4"
        val coverPngPath =
            AppContext.instance.getExternalCachePublishedDir().absolutePath + File.separator + "sc-" + this.feedId + ".jpg"
        if (!TextUtils.isEmpty(localPath)) {
            val checkLocalFile = File(localPath)
            if (checkLocalFile.exists() && checkLocalFile.isFile) {
                if(this.feedContent!![0] is VideoFeed) (this.feedContent!![0] as VideoFeed).url =
                    localPath
            }
        }

        if (!TextUtils.isEmpty(coverPngPath)) {
            val checkLocalCover = File(coverPngPath)
            if (checkLocalCover.exists() && checkLocalCover.isFile) {
                if(this.feedContent!![0] is VideoFeed) (this.feedContent!![0] as VideoFeed).staticCoverUrl =
                    coverPngPath
            }
        }
    }
    return this
}


/**
 * Returns the Job from source directly, while play and end launch their sends through
 * launchOnDispatcher.
 */
fun pingbackStart(
        source: PlayStatsSource,
        cid: Long = 0L,
        playMode: String = "0",
        from: String? = null,
        quality: String? = null
): Job = source.createStats(cid, playMode, from, quality)

fun pingbackPlay(
        source: PlayStatsSource,
        cid: Long,
        playMode: String,
        from: String?,
        quality: String?
): Job = launchOnDispatcher {
    playStatsRouteTask(source, playMode, from ?: "", quality ?: "", cid)
}

fun pingbackEnd(
        source: PlayStatsSource,
        cid: Long,
        endType: String
): Job = launchOnDispatcher {
    playStatsPingTask(source, cid, endType)
}
