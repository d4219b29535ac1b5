/*
 * Hosts a WebView that loads a URL given in intent extras, either posting the params as a body or
 * appending them as a query string. The text zoom and title come from extras too.
 * FileChooserChromeClient and UrlOverrideClient both receive the activity, and the companion gives
 * static access to the bridge object, the pending file-chooser callback, its request code and the
 * title. onActivityResult resolves the picked item to a filesystem path and answers the pending
 * callback with a file Uri or null, clearing it afterwards. A JavascriptBridge registered as
 * "flag" lets pages save a picture, read a version string, and get the auth cookie only when the
 * page host is on an allow list.
 */
package com.iqiyi.flag.web

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.ContentUris
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.support.v7.app.AlertDialog
import android.support.v7.widget.Toolbar
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import app.device.util2.AppLog
import app.device.util2.MediaUtils
import app.device.util2.StatusBarUtil
import app.eventbus.ViewIds
import app.flag.misc.ServerDomain
import app.link.LinkExtrasReader
import app.ui.base.BaseActivity
import app.image.save.BackClickListener
import app.image.save.ClientFactoryLambda
import app.image.save.DismissRunnable
import app.image.save.FileChooserChromeClient
import app.image.save.FlagBridge
import app.image.save.placeholderCoroutine
import app.image.save.UrlOverrideClient
import app.image.save.ViewModelLambda
import app.image.save.writePermissionCoroutine
import app.passport.helper.changeBaselineViewTopMargin
import app.passport.helper.getUiContext
import app.passport.helper.launchCoroutine
import com.iqiyi.flag.R
import com.iqiyi.flag.data.model.PageStats
import java.io.File

class WebViewActivity : BaseActivity<WebViewModel>() {

    override val viewModelClass: Class<WebViewModel> = WebViewModel::class.java
    override val pageStats: PageStats = PageStats("undefined", true)

    /**
     * Created on first access by invoking ViewModelLambda with this activity and casting the
     * result to FlagBridge. getAuthcookie reads the cookie through it, and a result of another
     * type would throw at that first access.
     */
    private val viewController: FlagBridge by lazy { ViewModelLambda(this).invoke() as FlagBridge }
    /**
     * Also lazy. When the URL extra is blank, finish runs before loadLinkExtras, so the manager is
     * first created inside finish just to clear its activityRef.
     */
    private val manager: LinkExtrasReader by lazy { ClientFactoryLambda(this).invoke() as LinkExtrasReader }

    /**
     * Pending WebView file-chooser callback. Each answered request sends one value (an array or
     * null) and then sets this back to null, so onActivityResult answers a given callback at most
     * once.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    companion object {
        @JvmStatic
        fun getViewController(activity: WebViewActivity): FlagBridge = activity.viewController

        @JvmStatic
        fun getFilePathCallback(activity: WebViewActivity): ValueCallback<Array<Uri>>? = activity.filePathCallback

        @JvmStatic
        fun setFilePathCallback(activity: WebViewActivity, callback: ValueCallback<Array<Uri>>?) {
            activity.filePathCallback = callback
        }

        @JvmStatic
        fun getFileChooserRequestCode(activity: WebViewActivity): Int = activity.fileChooserRequestCode

        @JvmStatic
        fun getPageTitle(activity: WebViewActivity): String? = activity.pageTitle
    }
    /**
     * Request code 321, matched in onActivityResult and read through getFileChooserRequestCode.
     */
    private val fileChooserRequestCode = 321
    private var pageTitle: String? = null

    // The page shown, as UrlOverrideClient.onPageStarted tells it; the bridge's thread reads it
    @JvmField
    @Volatile
    var pageUrl: String? = null

    override fun finish() {
        super.finish()
        // Runs after the normal finish on every call, including the early one from onCreate.
        manager.activityRef.clear()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // StatusBar
        StatusBarUtil.INSTANCE.setStatusBarMode(this, true, true)

        val url = intent.getStringExtra("com.iqiyi.flag.extra.WEB_URL")
        // Missing params become the empty string, so the GET branch adds no '?' and the POST
        // branch sends an empty body.
        val params = intent.getStringExtra("com.iqiyi.flag.extra.WEB_PARAMS") ?: ""
        // Method defaults to 1, which takes the query-string branch below. Text zoom defaults to
        // 100.
        val method = intent.getIntExtra("com.iqiyi.flag.extra.WEB_METHOD", 1)
        val fontSize = intent.getIntExtra("com.iqiyi.flag.extra.WEB_SETTINGS_TEXTZOOM", 100)
        pageTitle = intent.getStringExtra("com.iqiyi.flag.extra.WEB_TITLE")

        // A null or blank URL finishes before any layout is set. onDestroy wraps its view cleanup
        // in runCatching, which logs what fails in that case.
        if (url.isNullOrBlank()) {
            finish()
            return
        }
        setContentView(R.layout.activity_h5)
        val toolBar = findViewById<Toolbar>(ViewIds.tool_bar)

        changeBaselineViewTopMargin(this, toolBar)

        val title = findViewById<TextView>(ViewIds.tv_h5_title)
        title.text = pageTitle

        findViewById<Toolbar>(ViewIds.tool_bar).setNavigationOnClickListener(BackClickListener(this))

        // load web
        val webSettings = findViewById<WebView>(ViewIds.web_view).settings
        // Keeps the default user agent and appends the suffix directly, with no separating space.
        webSettings.userAgentString = webSettings.userAgentString + "/Flag/Android"
        webSettings.domStorageEnabled = true
        webSettings.javaScriptEnabled = true
        webSettings.setAppCacheEnabled(true)
        webSettings.displayZoomControls = false
        // https pages may still show http images and media; http scripts are blocked
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        webSettings.setGeolocationEnabled(true)
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.useWideViewPort = false
        // textZoom is a percentage: the default 100 leaves text at normal size, and 120 would
        // enlarge it by a fifth.
        webSettings.textZoom = fontSize
        // Both clients are set before the interface is added and the URL is loaded below, so the
        // first navigation already goes through them.
        findViewById<WebView>(ViewIds.web_view).webChromeClient = FileChooserChromeClient(this)
        findViewById<WebView>(ViewIds.web_view).webViewClient = UrlOverrideClient(this)

        manager.loadLinkExtras()

        // Page scripts reach JavascriptBridge under the name "flag". Only its @JavascriptInterface
        // methods are callable, and WebView runs them on a background thread, not the UI thread.
        findViewById<WebView>(ViewIds.web_view).addJavascriptInterface(JavascriptBridge(), "flag")

        // method 2 posts the params, anything else appends them as a query
        if (method == 2) {
            // The body is the UTF-8 bytes of params, which is Kotlin's default charset for
            // toByteArray.
            findViewById<WebView>(ViewIds.web_view).postUrl(url, params.toByteArray())
        } else {
            findViewById<WebView>(ViewIds.web_view).loadUrl(url + if (params.isEmpty()) "" else ("?" + params))
        }
    }

    // show loading
    private var firstResume = true

    override fun onResume() {
        super.onResume()
        // Only the first resume shows the loading dialog; firstResume is set false below, so later
        // resumes skip it.
        if (firstResume) {
            // A non-cancelable dialog in the NoDimDialog style, so a back press cannot close it
            // before DismissRunnable runs.
            AlertDialog.Builder(this, R.style.NoDimDialog).apply {
                setCancelable(false)
            }.create().apply {
                this.show()
                // The width is 56 dp converted with the system density and rounded: at density
                // 3.0, 56 * 3 + 0.5 = 168.5 becomes 168 px. The layout is set after show(), once
                // the window exists.
                window.setLayout(
                    (56 * Resources.getSystem().displayMetrics.density + 0.5f).toInt(),
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // Handler() binds to the current thread's looper, which is the main one in
                // onResume, and runs DismissRunnable with this dialog after 500 ms.
                Handler().postDelayed(DismissRunnable(this), 500)
            }
            firstResume = false
        }
    }


    override fun onDestroy() {
        runCatching {
            // Loading about:blank before destroy replaces the current page, and the view is then
            // detached from its container. Any failure, including missing views when onCreate
            // finished early, is caught and logged instead of thrown.
            findViewById<WebView>(ViewIds.web_view).loadUrl("about:blank")
            findViewById<WebView>(ViewIds.web_view).destroy()
            findViewById<FrameLayout>(ViewIds.fl_web_view_container).removeView(
                findViewById<WebView>(
                    ViewIds.web_view
                )
            )
        }.exceptionOrNull()?.let {
            AppLog.error(WebViewActivity::class.java, "runSafe", it)
        }
        // super.onDestroy runs last, after the WebView cleanup.
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            fileChooserRequestCode -> {
                // 选择文件返回（选择图片等）
                if (filePathCallback == null) return
                // A cancelled pick or absent data yields null, which the next check passes to the
                // callback as the no-file answer.
                val result: Uri? =
                    if (data == null || resultCode != RESULT_OK) null else data.data
                if (result == null) {
                    filePathCallback?.onReceiveValue(null)
                    filePathCallback = null
                    return
                }
                // Document URIs are resolved by provider authority, and any other authority gives
                // null.
                val path = if (DocumentsContract.isDocumentUri(this, result)) {
                    when (result.authority) {
                        "com.android.externalstorage.documents" -> {
                            val docId = DocumentsContract.getDocumentId(result)
                            // A document id such as "primary:DCIM/a.jpg" splits into type
                            // "primary" and the relative path, giving the external storage
                            // directory plus "/DCIM/a.jpg". Other volume types give null.
                            val split: Array<String> =
                                docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                                    .toTypedArray()
                            val type = split[0]
                            if ("primary".equals(type, ignoreCase = true)) {
                                Environment.getExternalStorageDirectory()
                                    .absolutePath + "/" + split[1]
                            } else {
                                //外置sd卡
                                null
                            }
                        }
                        "com.android.providers.downloads.documents" -> {
                            val id = DocumentsContract.getDocumentId(result)
                            // A numeric download id is appended to the public_downloads content
                            // URI and queried. A non-numeric id makes toLongOrNull return null, so
                            // no path results.
                            val contentUri = id.toLongOrNull()?.let {
                                ContentUris.withAppendedId(
                                    Uri.parse("content://downloads/public_downloads"),
                                    it
                                )
                            }
                            if (contentUri == null) null else MediaUtils.queryDataPath(this, contentUri, null, null)
                        }
                        "com.android.providers.media.documents" -> {
                            val docId = DocumentsContract.getDocumentId(result)
                            val split: Array<String> =
                                docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                                    .toTypedArray()
                            val type = split[0]
                            // A media id like "image:42" uses its prefix to pick the MediaStore
                            // table and queries the number as _id. Any other prefix gives a null
                            // table Uri.
                            val contentUri = when (type) {
                                "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                                "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                                "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                                else -> null
                            }
                            MediaUtils.queryDataPath(this, contentUri, "_id=?", arrayOf(split[1]))
                        }
                        else -> {
                            null
                        }
                    }
                } else {
                    // For non-document URIs, the content scheme is queried through MediaUtils, the
                    // file scheme uses its path directly, and any other scheme gives null.
                    val scheme = result.scheme!!
                    when {
                        ContentResolver.SCHEME_CONTENT.equals(scheme, ignoreCase = true) -> MediaUtils.queryDataPath(
                            this, result, null, null
                        )
                        ContentResolver.SCHEME_FILE.equals(scheme, ignoreCase = true) -> result.path
                        else -> null
                    }
                }
                // Any unresolved path, whether null or empty, answers the chooser with null and
                // clears the callback.
                if (path.isNullOrEmpty()) {
                    filePathCallback?.onReceiveValue(null)
                    filePathCallback = null
                    return
                }
                val thumbUri =
                    Uri.fromFile(File(path))
                filePathCallback?.onReceiveValue(arrayOf(thumbUri))
                filePathCallback = null
            }
        }
    }

    inner class JavascriptBridge {

        @JavascriptInterface
        fun savePicture(img64Str: String) {
            // Called on the bridge thread, so the work is launched on the UI context.
            // writePermissionCoroutine receives the scope, the activity, this bridge and img64Str.
            launchCoroutine(getUiContext()) { writePermissionCoroutine(this, this@WebViewActivity, this@JavascriptBridge, img64Str) }
        }

        // Only a page of the app's own domains (ServerDomain) or of the cookie's site gets the cookie
        @JavascriptInterface
        fun getAuthcookie(): String {
            // When pageUrl is null or has no host, the method returns "" before any domain check.
            val host = Uri.parse(pageUrl ?: "").host ?: return ""
            // Allowed hosts are every ServerDomain host plus one extra name. A host matches
            // exactly or as a subdomain: "m.x.com" matches "x.com", but "otherx.com" does not
            // because of the leading dot.
            val own = (ServerDomain.values().map { it.host } + "demoapp.example").any { host == it || host.endsWith(".$it") }
            // Pages outside the list get an empty string, not an error.
            return if (own) viewController.getAuthCookie() else ""
        }

        @JavascriptInterface
        fun getVersion(): String {
            // Returns a constant string, not one read from package info.
            return "1.2.5"
        }

        @JavascriptInterface
        fun share(params: String) {
            // params is not passed on; only the coroutine scope reaches placeholderCoroutine.
            launchCoroutine(getUiContext()) { placeholderCoroutine(this) }
        }
    }

}
