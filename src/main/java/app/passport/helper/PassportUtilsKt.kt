/*
 * Provides shared top-level helpers that compile into one Java facade class. They cover starting
 * coroutines in the global scope on a chosen dispatcher, showing and sizing views, and resolving
 * compat resources. They also handle file size, deletion and gzip compression, safe JSONArray
 * access, sending a broadcast inside this package, and reading screen and status-bar metrics. The
 * functions share no state and can be called in any order.
 */
@file:JvmMultifileClass
@file:JvmName("PassportUtilsKt")

package app.passport.helper


import android.support.v4.app.Fragment
import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.annotation.DrawableRes
import android.support.annotation.LayoutRes
import android.support.constraint.Guideline
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.iqiyi.pushservice.PushType
import com.norvabex.player.mctoplayer.MctoPlayerMovieParams


import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.zip.GZIPOutputStream

import org.json.JSONArray
import org.json.JSONObject

import app.player.coroutines.PlayerSettingsFactory
import app.player.coroutines.VideoUrl
import ui.dialog.BackKeyListener
import ui.dialog.CloseClickListener
import ui.dialog.DialogActionListener
import ui.dialog.DialogCallbackListener
import ui.dialog.DismissClickListener
import settings.ThemeHolder
import app.video.psdk.res.R
import app.kepler.message.KeplerExtMessage


/**
 * 延迟指定时间后再执行 block
 */
fun launchWithTimeout(
        context: CoroutineContext = EmptyCoroutineContext,
        delayMillis: Long,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend CoroutineScope.() -> Unit
): Job = GlobalScope.launch(context, start) {
    // The block runs only after the delay ends, so a job cancelled during the delay never runs the
    // block.
    delay(delayMillis)
    block()
}

/**
 * The result is read with await() on the returned Deferred. The coroutine lives in GlobalScope, so
 * no lifecycle cancels it unless the caller keeps and cancels it.
 */
fun <T> launchAsync(
        context: CoroutineContext = EmptyCoroutineContext,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend CoroutineScope.() -> T
): Deferred<T> = GlobalScope.async(context, start, block)

/**
 * This behaves like launchAsync but returns a Job, so the block's result is dropped.
 */
fun launchCoroutine(
        context: CoroutineContext = EmptyCoroutineContext,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend CoroutineScope.() -> Unit
): Job = GlobalScope.launch(context, start, block)

/**
 * The block runs on the dispatcher from getUiContext, so view code inside it runs on the main
 * thread.
 */
fun launchDefault(
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend CoroutineScope.() -> Unit
): Job = GlobalScope.launch(getUiContext(), start, block)

/**
 * Dispatchers.IO is meant for blocking work such as the file and network calls helpers here make.
 */
fun launchOnDispatcher(
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend CoroutineScope.() -> Unit
): Job = GlobalScope.launch(Dispatchers.IO, start, block)

/**
 * All UI launches use this function, so changing it changes where launchDefault runs.
 */
fun getUiContext(): CoroutineContext = Dispatchers.Main

fun deleteFileIfExists(file: File) {
    if (file.exists()) file.delete()
}

fun isVisible(view: View): Boolean {
    return view.visibility == View.VISIBLE
}

/**
 * GONE frees the view's layout space, while setVisible below keeps that space with INVISIBLE.
 */
fun View.setVisibleOrGone(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.INVISIBLE
}

/**
 * A null argument leaves that margin as it was. Views whose layout params are not
 * MarginLayoutParams are left alone and no layout is requested.
 */
fun View.setMargins(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) {
    if (layoutParams is ViewGroup.MarginLayoutParams) {
        val params = layoutParams as ViewGroup.MarginLayoutParams
        if (left != null) {
            params.leftMargin = left
        }
        if (top != null) {
            params.topMargin = top
        }
        if (right != null) {
            params.rightMargin = right
        }
        if (bottom != null) {
            params.bottomMargin = bottom
        }
        requestLayout()
    }
}

/**
 * A null dimension keeps its current value. Values are raw layout params, so pixels or
 * MATCH_PARENT/WRAP_CONTENT both work.
 */
fun View.setSize(width: Int?, height: Int?) {
    val params = layoutParams
    if (width != null) {
        params.width = width
    }
    if (height != null) {
        params.height = height
    }
    requestLayout()
}

fun checkSelfPermissionCompat(context: Context, permission: String) = ContextCompat.checkSelfPermission(context, permission)

/**
 * The id must resolve to a drawable, because a null result throws at the !! operator.
 */
fun getDrawableCompat(context: Context, @DrawableRes id: Int): Drawable = ContextCompat.getDrawable(context, id)!!

fun getColorCompat(context: Context, id: Int) = ContextCompat.getColor(context, id)

fun View.getColorCompat(id: Int) = ContextCompat.getColor(context, id)

fun createDirIfNotExist(file: File) {
    if (!file.exists()) {
        file.mkdirs()
    }
}

/**
 * The function recurses into subdirectories and adds up only file lengths. For example, a folder
 * with files of 100 and 200 bytes plus a subfolder holding 50 bytes returns 350.
 */
fun getFileSize(file: File): Long {
    if (file.isDirectory) {
        var size = 0L
        for (f in file.listFiles()) {
            size += getFileSize(f)
        }
        return size
    } else {
        return file.length()
    }
}

// 压缩为同目录下的 .gz 文件
@Throws(IOException::class)
fun gzipFile(file: File, deleteSource: Boolean) {
    // The output goes next to the source under the same name plus ".gz", for example /logs/a.txt
    // becomes /logs/a.txt.gz. An existing file with that name is truncated and overwritten.
    val input = FileInputStream(file)
    val fileOutput = FileOutputStream(file.path + ".gz")
    val gzipOutput = GZIPOutputStream(fileOutput)
    val buffer = ByteArray(1024)
    // The file is copied in 1024-byte chunks until read returns -1 at end of file. The last chunk
    // writes only the bytes actually read.
    while (true) {
        val read = input.read(buffer, 0, 1024)
        if (read == -1) {
            break
        }
        gzipOutput.write(buffer, 0, read)
    }
    // finish() writes the gzip trailer. The source is deleted only after every stream is closed,
    // so a failure while writing throws before deletion.
    gzipOutput.finish()
    gzipOutput.flush()
    gzipOutput.close()
    input.close()
    fileOutput.flush()
    fileOutput.close()
    if (deleteSource) {
        file.delete()
    }
}

fun closeIfNotNull(closeable: Closeable?) {
    closeable?.close()
}

/**
 * Bitmaps that are already recycled are skipped.
 */
fun recycleBitmap(bitmap: Bitmap?) {
    if (bitmap != null && !bitmap.isRecycled) {
        bitmap.recycle()
    }
}

/**
 * The result is null for a null array, an index outside 0 until length(), or an element that is
 * not a JSONObject. For example, with length 3 and i = 3 it returns null.
 */
fun JSONArray?.at(i: Int): JSONObject? {
    if (this == null || i < 0 || i >= this.length()) {
        return null
    }
    return this.optJSONObject(i)
}

/**
 * Only 4 and 5 map to 22, and every other value, such as 1 or 6, maps to 0.
 */
fun mapLoginType(loginWay: Int): Int {
    if (loginWay != 4 && loginWay != 5) {
        return 0
    }
    return 22
}

/**
 * Setting the package limits delivery to receivers in this app. The message body, the PEC type
 * value as a string and the message's custom type travel as extras.
 */
fun sendPecBroadcast(context: Context, it: KeplerExtMessage) {
    val intent = Intent()
    intent.action = "com.iqiyi.pushsdk.PEC_MSG"
    intent.putExtra("msg", it.body)
    intent.putExtra("type", PushType.PEC.value().toString())
    intent.putExtra("pec_custom_type", it.type)
    intent.setPackage(context.packageName)
    context.sendBroadcast(intent)
}

/**
 * The platform's status_bar_height dimension is looked up by name at runtime and converted to
 * pixels.
 */
fun getStatusBarHeight(context: Context): Int {
    val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
    //根据资源ID获取响应的尺寸值
    return context.resources.getDimensionPixelSize(resourceId)
}

/**
 * A Guideline gets the status bar height as its begin offset. Any other view gets it as a top
 * margin when its params support margins.
 */
fun changeBaselineViewTopMargin(context: Context, viewWrapperLl: View) {
    val margin = getStatusBarHeight(context)
    // 把距离顶部的高度画在 Baseline 上
    if (viewWrapperLl is Guideline) {
        (viewWrapperLl as Guideline).setGuidelineBegin(margin)
    } else {
        val layoutParams = viewWrapperLl.layoutParams
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            (layoutParams as ViewGroup.MarginLayoutParams).topMargin = margin
        }
        // Assigning layoutParams again makes the view request a new layout with the changed
        // margin.
        viewWrapperLl.layoutParams = layoutParams
    }
}

@get:SuppressLint("ObsoleteSdkInt")
val Context.screenSize: Point
    get() {
        val display = (this.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        val screenSize = Point()
        // getRealSize includes system decorations such as the navigation bar, while getSize
        // reports only the area usable by the app.
        if (Build.VERSION.SDK_INT > 12) {
            display.getRealSize(screenSize)
        } else {
            display.getSize(screenSize)
        }
        return screenSize
    }

/**
 * The running process list is scanned for the entry whose pid matches this process. The result is
 * null when the list is null or has no match.
 */
fun Context.processName(): String? {
    val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val runningAppProcesses = manager.runningAppProcesses
    if (runningAppProcesses != null) {
        for (info in runningAppProcesses) {
            if (info.pid == android.os.Process.myPid()) {
                return info.processName
            }
        }
    }
    return null
}

/**
 * The view takes focus first so the keyboard attaches to it. The result is false when the view is
 * null or the input service is missing; otherwise it is whatever showSoftInput reports.
 */
fun showSoftInput(view: View?): Boolean {
    if (view != null) {
        val manager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        if (manager != null) {
            view.requestFocus()
            return manager.showSoftInput(view, 0)
        }
    }
    return false
}

/**
 * The default FrameLayout root is only there so the inflated layout's root attributes become
 * layout params. With attachToRoot false, the view is not added to that root.
 */
fun inflateLayout(context: Context, @LayoutRes layoutResource: Int, root: ViewGroup = FrameLayout(context), attachToRoot: Boolean = false): View =
        LayoutInflater.from(context).inflate(layoutResource, root, attachToRoot)

/**
 * The root supplies both the context and the parent used for layout params.
 */
fun inflateLayoutDefault(root: ViewGroup, @LayoutRes layoutResource: Int, attachToRoot: Boolean = false): View =
        LayoutInflater.from(root.context).inflate(layoutResource, root, attachToRoot)

