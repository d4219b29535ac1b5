/*
 * Base activity that pins the screen to portrait, tracks itself in ActivityStack, optionally
 * registers on the event bus, copies bundled fonts to storage once per process, and can wrap a
 * subclass's content in a shared toolbar layout described by getLayoutConfig. Views in that layout
 * are looked up through getCachedView, which memoises findViewById. Permission requests store
 * their callbacks in fields that onRequestPermissionsResult later reads, so only the most recent
 * request's callbacks are live. A pending action runs when the app-settings screen opened from the
 * rationale dialog returns. Page statistics are sent in onPostCreate and popped in onDestroy when
 * pageStats.needSend is set.
 */
package app.ui.base

import android.arch.lifecycle.AndroidViewModel
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.support.constraint.ConstraintLayout
import android.support.constraint.ConstraintSet
import android.support.v4.app.ActivityCompat
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.bus.marker.BusSubscriber
import app.pelvibex.PingbackManager
import app.common.util.applyContextHash
import app.common.util.getColor
import app.common.util.getExternalFilesDirOrInternal
import app.util.StringUtils
import app.device.util2.AppLog
import app.device.util2.StatusBarUtil
import app.eventbus.ViewIds
import app.flag.misc.ActivityStack
import app.flag.ui.DialogCallbackListener
import app.flag.ui.DialogCallbackListenerTwo
import app.flag.view.ViewStyle
import app.passport.helper.changeBaselineViewTopMargin
import app.passport.helper.checkSelfPermissionCompat
import app.passport.helper.launchDefault
import app.passport.helper.setVisibleOrGone
import app.pingback.EventPingback
import app.ui.job.FileUtilsKt.copyRawResource
import passport.helper.PassportUtils.md5
import com.iqiyi.flag.R
import com.iqiyi.flag.data.model.PageStats
import flag.app.AppContext
import event.dispatch.EventBus

abstract class BaseActivity<T : AndroidViewModel> : AppCompatActivity() {

    /**
     * Lazily created in getCachedView on first lookup; maps a view id to the view found for it.
     */
    private var viewCache: MutableMap<Int, View>? = null
    /**
     * The callbacks below are overwritten by each requestPermission or requestPermissions call and
     * read in onRequestPermissionsResult.
     */
    private var onGranted: ((String) -> Unit)? = null
    private var onDenied: ((String) -> Unit)? = null
    private var onAllGranted: ((Array<out String>) -> Unit)? = null
    private var onSomeDenied: ((Array<out String>) -> Unit)? = null
    /**
     * Run by onActivityResult when the settings screen, launched with REQUEST_CODE_NORMAL,
     * returns.
     */
    private var pendingResultAction: (() -> Unit)? = null

    /**
     * Resolved on first access; viewModelClass must therefore be usable by then.
     */
    val viewModel: T by lazy { ViewModelProviders.of(this).get(viewModelClass) }

    /**
     * Per-instance map from a permission name to its request code, filled by requestCodeFor.
     */
    private val requestCodes = mutableMapOf<String, Int>()

    companion object {
        private const val REQUEST_CODE_NORMAL = 8000
        // Lives in the companion, so the counter is shared by every activity in the process; the
        // first generated code is 9001.
        private var requestCodeCounter = 9000
        // Fixed code used for every multi-permission request, so those results are told apart from
        // single ones only by this value.
        private var permissionsRequestCode: Int = 7000

        // Process-wide flag; it becomes true only after a font directory was found, even if some
        // copies failed.
        private var fontsLoaded = false

        private val requestCodeGenerator = object {
            fun next(): Int {
                requestCodeCounter++
                return requestCodeCounter
            }
        }
    }

    fun hasPermission(permission: String) =
        checkSelfPermissionCompat(this, permission) ==
            PackageManager.PERMISSION_GRANTED

    /**
     * Returns the code already stored for this permission, or takes the next shared counter value
     * and remembers it, so one instance keeps a stable code per permission.
     */
    fun requestCodeFor(permission: String): Int = requestCodes[permission]
        ?: run {
            val requestCode = requestCodeGenerator.next()
            requestCodes[permission] = requestCode
            requestCode
        }

    /**
     * Subclasses return a style to get the base container layout; returning null leaves
     * setContentView entirely to the subclass.
     */
    open fun getLayoutConfig(): ViewStyle? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The matching pop happens in onDestroy.
        ActivityStack.push(this)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // Only activities marked BusSubscriber are registered; a failure during registration is
        // printed and does not stop creation.
        if (this is BusSubscriber) {
            try {
                EventBus.getDefault().register(this)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

        // Copy the bundled font files to the external font directory once per process
        if (!fontsLoaded) {
            val start = System.nanoTime()
            // When no font directory is available the block is skipped and fontsLoaded stays
            // false, so the next activity retries.
            AppContext.instance.getExternalFilesDirOrInternal("Font")
                ?.let { fontDir ->
                    val resArray = SparseArray<String>().apply {
                        put(R.raw.din_black, "${fontDir.absolutePath}/din_black.otf")
                        put(R.raw.din_bold, "${fontDir.absolutePath}/din_bold.otf")
                        put(R.raw.din_medium, "${fontDir.absolutePath}/din_medium.otf")
                        put(R.raw.hyqh_90w, "${fontDir.absolutePath}/hyqh_90w.otf")
                        put(R.raw.hyqh_75w, "${fontDir.absolutePath}/hyqh_75w.otf")
                        put(R.raw.klavika_bold_caps_italic_sctf,
                            "${fontDir.absolutePath}/klavika_bold_caps_italic_sctf.otf")
                        put(R.raw.noto_sans_bold, "${fontDir.absolutePath}/noto_sans_bold.otf")
                        put(R.raw.gotham_bold, "${fontDir.absolutePath}/gotham_bold.otf")
                    }
                    // Each raw resource id is copied to its target path; one failed copy is logged
                    // and the loop moves on to the rest.
                    for (i in 0 until resArray.size()) {
                        val resId = resArray.keyAt(i)
                        val dirPath = resArray.valueAt(i)
                        if (StringUtils.isEmpty(dirPath)) continue
                        try {
                            copyRawResource(resources, resId, dirPath)
                        } catch (e: Throwable) {
                            AppLog.error(javaClass,
                                "checkFontResource", e)
                        }
                    }
                    AppLog.debug(javaClass,
                        "checkFontResource, load time: ${System.nanoTime() - start}")
                    fontsLoaded = true
                }
        }

        // Everything below applies only when a layout style is supplied.
        getLayoutConfig()?.let { style ->
            setContentView(R.layout.activity_base_container)
            // secondaryView is a layout resource inflated straight into the container frame.
            style.secondaryView?.let { secondaryLayoutId ->
                LayoutInflater.from(this).inflate(secondaryLayoutId,
                    getCachedView(ViewIds.fl_layout_container) as FrameLayout, true)
            }
            // anchorView is an existing view added to the same frame at full width and height.
            style.anchorView?.let { customView ->
                val containerView = getCachedView(ViewIds.fl_layout_container) as FrameLayout
                containerView.addView(customView, ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT)

                )
            }
            style.primaryView?.let { title ->
                (getCachedView(ViewIds.tv_base_title) as TextView).setText(title)
            }

            with(style) {
                StatusBarUtil.INSTANCE.setStatusBarMode(this@BaseActivity, clickable, focusable)
                colorRes?.let { res -> StatusBarUtil.INSTANCE.setStatusBarColor(this@BaseActivity, res) }
                // When visible is true the container's top is pinned to the parent so content can
                // sit under the toolbar; otherwise it is placed below the toolbar shadow view.
                visible.also {
                    getCachedView(ViewIds.fl_layout_container).let {
                        if (it.layoutParams is ConstraintLayout.LayoutParams) {
                            val params = (it.layoutParams as ConstraintLayout.LayoutParams)
                            if (visible) {
                                params.topToTop = ConstraintSet.PARENT_ID
                                params.topToBottom = ConstraintSet.UNSET
                            } else {
                                params.topToTop = ConstraintSet.UNSET
                                params.topToBottom = (getCachedView(ViewIds.v_base_toolbar_shadow)).id
                            }
                        }
                    }
                }

                (getCachedView(ViewIds.tb_base_title) as Toolbar).setVisibleOrGone(!selected)

                // A null pressed leaves the navigation icon unchanged; true picks the black arrow
                // and false the white one.
                pressed?.let {
                    (getCachedView(ViewIds.tb_base_title) as Toolbar)
                        .setNavigationIcon(
                            if (it) R.drawable.ic_common_arrow_left_black
                            else R.drawable.ic_common_arrow_left_white
                        )
                }

                // enabled shows or hides the toolbar shadow.
                enabled.also {
                    val shadowView = getCachedView(ViewIds.v_base_toolbar_shadow)
                    shadowView.setVisibleOrGone(it)
                }

                colorResAlt?.let {
                    val containerView = getCachedView(ViewIds.cl_base_container)
                    containerView.setBackgroundColor(getColor(resources, it))
                }

            }.also {
                // Runs after the style is applied so the toolbar's top margin is adjusted against
                // the final layout.
                changeBaselineViewTopMargin(this,
                    getCachedView(ViewIds.tb_base_title) as Toolbar)
            }
            (getCachedView(ViewIds.tb_base_title) as Toolbar).setNavigationOnClickListener(
                FragmentBackClickListener(this))
        }
    }

    abstract val viewModelClass: Class<T>

    abstract val pageStats: PageStats

    /**
     * Unregisters before super.onDestroy, mirroring the conditional registration in onCreate.
     */
    override fun onDestroy() {
        if (this is BusSubscriber) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
        ActivityStack.pop(this)
        // Pops the page pushed for statistics; it follows the same needSend check as onPostCreate
        // so the two stay paired.
        if (pageStats.needSend) {
            PingbackManager.popPage()
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        if (pageStats.needSend) {
            // The page key is the md5 of this activity's toString, giving a key specific to this
            // instance.
            PingbackManager.sendEventAsync(md5("$this"), pageStats.rpage)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Without permissions there is nothing to match against the request codes.
        if (permissions.isEmpty())
            return
        val permission = permissions[0]
        // Only the first permission is examined; requestCodeFor may register a new code here if
        // that permission was never requested by this instance.
        if (requestCode == requestCodeFor(permission)) {
            if (grantResults.isNotEmpty() &&
                grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                AppLog.debug(javaClass,
                    "${permissions.contentToString()} 已获得授权")
                onGranted?.invoke(permission) ?: return
            } else {
                onDenied?.invoke(permission) ?: return
            }
        } else if (requestCode == permissionsRequestCode) {
            // onAllGranted runs when no result is a denial; with an empty grantResults array this
            // also takes the onAllGranted branch.
            if (!grantResults.any { it != PackageManager.PERMISSION_GRANTED }) {
                onAllGranted?.invoke(permissions)
            } else {
                onSomeDenied?.invoke(permissions)
            }
        }
    }

    fun reportBackClick() {
        EventPingback.obtain().apply {
            rpage = pageStats.rpage
            block3 = "default_blk"
            rseat = "back_click"
            applyContextHash(this@BaseActivity)
        }.send()
    }

    /**
     * If the permission is already held, onGranted runs at once without a system prompt; otherwise
     * the result arrives in onRequestPermissionsResult under this permission's own code.
     */
    fun requestPermission(
        permission: String,
        requestRationale: String,
        onGranted: ((String) -> Unit)? = null,
        onDenied: ((String) -> Unit)? = null,
        onRationale: ((Array<out String>) -> Unit)? = null,
        pendingAction: (() -> Unit)? = null
    ) {
        this.onGranted = onGranted
        // When no denial callback is given, a denial shows the rationale dialog instead.
        this.onDenied = onDenied ?: { _: String ->
            showRationaleDialog(requestRationale, onRationale)
        }
        this.pendingResultAction = pendingAction

        if (hasPermission(permission)) {
            AppLog.debug(javaClass,
                "requestPermission, $permission granted")
            this.onGranted?.invoke(permission)
        } else {
            val requestCode = requestCodeFor(permission)
            AppLog.debug(javaClass,
                "requestPermission: $permission, requestCode: $requestCode")
            ActivityCompat.requestPermissions(this@BaseActivity, arrayOf(permission), requestCode)
        }
    }

    /**
     * Only permissions not yet held are requested; if all are already held, onAllGranted receives
     * the full input array.
     */
    fun requestPermissions(
        permissions: Array<String>,
        requestRationale: String? = null,
        onAllGranted: ((Array<out String>) -> Unit)? = null,
        onSomeDenied: ((Array<out String>) -> Unit)? = null,
        pendingAction: (() -> Unit)? = null
    ) {
        this.onAllGranted = onAllGranted
        this.onSomeDenied = onSomeDenied
        this.pendingResultAction = pendingAction

        val deniedPermissions = permissions.filter { !hasPermission(it) }
        if (deniedPermissions.isEmpty()) {
            AppLog.debug(javaClass,
                "requestPermissions, ${permissions.contentToString()} all granted")
            this.onAllGranted?.invoke(permissions)
        } else {
            // All multi-permission requests share this one code.
            val requestCode = permissionsRequestCode
            AppLog.debug(javaClass,
                "requestPermissions: $deniedPermissions, requestCode: $requestCode")
            ActivityCompat.requestPermissions(this@BaseActivity,
                deniedPermissions.toTypedArray(), requestCode)
        }
    }

    /**
     * Shows a dialog titled with the rationale whose positive button opens this app's system
     * settings page and whose negative button hands the rationale text to onRationale.
     */
    fun showRationaleDialog(
        requestRationale: String,
        onRationale: ((Array<out String>) -> Unit)? = null
    ) {
        fun afterRationale() {
            val cancel = getString(R.string.publish_permission_cancel)
            val open = getString(R.string.publish_permission_open)
            AlertDialog.Builder(this@BaseActivity).apply {
                setTitle(requestRationale)
                setMessage("")
                open?.let {
                    setPositiveButton(it,
                        DialogCallbackListener(this) {
                            // Uses REQUEST_CODE_NORMAL so onActivityResult can run the stored
                            // pending action on return.
                            startActivityForResult(
                                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", packageName, null)),
                                REQUEST_CODE_NORMAL)
                        })
                }
                cancel?.let {
                    setNegativeButton(it,
                        DialogCallbackListenerTwo(this) {
                            // Returns Unit when no callback was given, so the listener lambda
                            // always yields a value.
                            onRationale?.invoke(arrayOf(requestRationale)) ?: Unit
                        })
                }
            }.create().apply { show() }
        }

        launchDefault {
            afterRationale()
        }
    }

    /**
     * The first lookup for an id calls findViewById and stores the result; later lookups return
     * the stored view without searching the hierarchy again.
     */
    open fun getCachedView(id: Int) =
        (viewCache ?: mutableMapOf<Int, View>().also { viewCache = it })
            .let { it[id] ?: findViewById<View>(id).also { v -> it[id] = v } }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes are left to subclasses; only the settings round trip triggers the
        // pending action.
        if (requestCode == REQUEST_CODE_NORMAL) {
            pendingResultAction?.invoke()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The back-click event is reported after the default back handling has run.
        reportBackClick()
    }
}
