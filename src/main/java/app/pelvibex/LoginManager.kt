/*
 * Keeps the app's sign-in state and links screens to the passport session. jumpToLogin opens the
 * lite account sheet and registers LiteFinishReceiver. loginWithCallback stores one pending
 * callback, and invokeLoginCallback runs it once a user is signed in and the sheet has closed.
 * loginCallback and waitForLiteSheet are shared state that clearLoginCallback resets together.
 * Observers hear logout, success or error through notifyObservers. A stack of uids tracks nested
 * user center pages, and the suspend helpers wrap requester calls in awaitOrError, so requester
 * must be assigned before any of them runs.
 */
package app.pelvibex

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.support.v4.content.LocalBroadcastManager
import app.account.callback.ActionListener
import app.common.util.getPassportUserId
import app.common.util.isPassportLogin
import app.device.util2.AppLog
import app.device.util2.SessionHelper
import app.device.util2.NetworkTypeKt.getBasicNetworkType
import app.passport.helper.launchCoroutine
import app.passport.helper.launchDefault
import com.iqiyi.flag.data.local.PrefSettings
import com.iqiyi.flag.data.model.BannedUserParam
import com.iqiyi.flag.data.model.ConstellationInfo
import com.iqiyi.flag.data.model.ProfileEditable
import com.iqiyi.flag.data.model.ProfileEditableMap
import com.iqiyi.flag.data.model.Provinces
import com.iqiyi.flag.data.model.UserModel
import com.iqiyi.flag.data.remote.JRequester
import com.iqiyi.flag.data.remote.JResponse
import com.iqiyi.flag.data.remote.JSuccess
import com.iqiyi.flag.data.remote.utils.awaitOrError
import com.iqiyi.flag.profile.UserCenterActivity
import flag.app.ActivityTracker
import kotlinx.coroutines.suspendCancellableCoroutine
import org.velreren.android.video.ui.account.lite.LiteAccountActivity
import unnamed.StringArrayLoader
import java.util.Stack

object LoginManager {
    /**
     * Top of the stack is the uid of the most recently pushed user center page; getCurrentUid
     * reads it without popping and returns 0 when the stack is empty.
     */
    private val uidStack = Stack<Long>()
    /**
     * notifyObservers walks a copy of this list, so an observer may add or remove itself while a
     * notification is being dispatched.
     */
    private val observers = mutableListOf<LoginObserver>()
    val municipalities by lazy {  StringArrayLoader.ZHIXIA_CITY() }
    val educationArray by lazy { StringArrayLoader.EDUCATION() }
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, which covers
     * every network helper below.
     */
    lateinit var requester: JRequester

    /**
     * While this is true, further autoLogin calls return false without starting another refresh.
     */
    var autoLoginInProgress = false

    @Volatile var isLoggedIn = false

    var pageSource: String = ""

    @Volatile var updating = false

    /**
     * Holds at most one pending action; each loginWithCallback call replaces whatever was stored
     * before.
     */
    var loginCallback: (() -> Unit)? = null

    /**
     * The login callback waits for the lite sheet that jumpToLogin opened: a sign-in there goes on on the sheet (its
     * multi-account check may offer a switch, its guide the profile) until the sheet closes (LiteFinishReceiver).
     */
    private var waitForLiteSheet = false


    fun onLoginStateChanged(value: Boolean) {

    }

    fun onLogoutStateChanged(value: Boolean) {
    }

    fun addObserver(observer: LoginObserver) {
        observers.add(observer)
    }

    fun removeObserver(observer: LoginObserver) {
        observers.remove(observer)
    }

    /**
     * isLoggedIn is cleared only when the API call succeeds, but the local session is dropped and
     * observers get a logout either way.
     */
    suspend fun logout() {
        // Does nothing at all when there is no passport session, so observers are not notified in
        // that case.
        if (!isPassportLogin()) {
            return
        }
        val result = awaitOrError(requester.logoutAsync())
        AppLog.debug(this@LoginManager::class.java, "logout, api result: ${result.data}")
        if (result is JSuccess) {
            isLoggedIn = false
        }
        SessionHelper.logout()
        // A value of -1 makes notifyObservers call onLogout on each observer.
        notifyObservers(-1)
    }

    fun getCurrentUid(): Long {
        if (uidStack.isEmpty()) {
            return 0L
        }
        return uidStack.peek()
    }

    /**
     * Returns true only when a user info refresh was started, and false when signed out, when the
     * network type is neither 1 nor 2, or when a refresh is already running.
     */
    fun autoLogin(showToast: Boolean=true, ctx: Context): Boolean {
        if (!isPassportLogin()) {
            return false
        }
        AppLog.debug(LoginManager::class.java, "fg.qy: autoLogin start")
        val networkType = getBasicNetworkType(ctx)
        // 只在网络类型为 1 或 2 时更新
        if (networkType != 1 && networkType != 2) {
            return false
        }
        if (!autoLoginInProgress) {
            autoLoginInProgress = true

            // 构建回调
            val loginCallback = LoginResultCallback()
            AppLog.debug(LoginManager::class.java, "fg.qy: updateUserInfo start")
            SessionHelper.refreshUserInfo(UpdateUserInfoCallback(showToast, loginCallback))

            return true
        }
        return false
    }

    /*
     * 这个登录的不会处理重复性的问题，放在界面层处理
     */
    suspend fun loginSuspend(ctx: Context, title: String = "") {
        // Resumes when the stored login callback fires; when already signed in, loginWithCallback
        // runs the callback at once, so the coroutine resumes immediately.
        suspendCancellableCoroutine<Unit> { cont ->
            cont.invokeOnCancellation { AwaitLoginCancelHandler.INSTANCE.invoke(it) }
            loginWithCallback(ctx, title) { AwaitLoginResumer(cont).invoke() }
        }
    }

    // 个人主页
    fun openUserCenter(context: Context, uid: Long) {
        UserCenterActivity.startWithUserId(context, false, uid, true)
    }

    fun openUserCenter(context: Context, userModel: UserModel) {
        openUserCenter(context, userModel.uid)
    }

    // 渠道SDK登录页面
    fun jumpToLogin(ctx: Context, title: String = "") {
        AppLog.debug(LoginManager::class.java, "fg.qy: jump2LoginWithLiteStyle topActivity:${ActivityTracker.INSTANCE.getTopActivity()}")

        // Avoids stacking a second sheet on one already showing; waitForLiteSheet and the receiver
        // keep their current state in that case.
        if (ActivityTracker.INSTANCE.getTopActivity()?.contains("LiteAccountActivity") == true) {
            AppLog.debug(
                LoginManager::class.java, "fg.qy: jump2LoginWithLiteStyle topActivity is LiteAccountActivity"
            )
            return
        }
        LocalBroadcastManager.getInstance(ctx).run {
            // Unregistering first keeps the singleton receiver from being registered twice when
            // jumpToLogin is called repeatedly.
            unregisterReceiver(LiteFinishReceiver)
            registerReceiver(LiteFinishReceiver, IntentFilter("IPassportAction.BroadCast.LITE_FINISH"))
        }
        // Set before the sheet starts, so a sign-in that happens while the sheet is still open
        // does not fire the callback early.
        waitForLiteSheet = true
        LiteAccountActivity.start(ctx, title, 1)
    }

    /**
     * Returns true when the sheet was opened, and false when the user was already signed in and
     * the callback ran directly.
     */
    fun loginWithCallback(ctx: Context, title: String = "", callback: (() -> Unit)?): Boolean {
        // Also resets waitForLiteSheet, so a wait left over from an earlier sheet cannot hold back
        // this callback.
        clearLoginCallback()
        loginCallback = callback
        if (!isPassportLogin()) {
            jumpToLogin(ctx, title)
            return true
        }
        invokeLoginCallback()
        return false
    }

    fun pushUserCenterUid(uid: Long) {
        AppLog.debug(LoginManager::class.java, "fg.qy: checkToUserCenter setUserCenterUid uid:$uid")
        uidStack.push(uid)
    }

    fun removeUserCenterUid(currentUid: Long) {
        AppLog.debug(
            LoginManager::class.java, "fg.qy: checkToUserCenter removeUserCenterUid uid:${getCurrentUid()}, currentUid:$currentUid"
        )
        if (uidStack.isEmpty()) {
            return
        }
        // Pops only when the closing page's uid matches the top. For example, with the stack [5,
        // 9], calling this with 5 leaves the stack unchanged.
        if (currentUid == getCurrentUid()) uidStack.pop()
    }

    @JvmStatic
    fun launchInScope(success: (() -> Unit)?, error: (() -> Unit)?) = launchCoroutine {
        login(success, error) }

    interface LoginObserver {
        fun onLoginSuccess()
        fun onLogout()
        fun onError()
    }

    suspend fun fetchSelfProfile(): JResponse<UserModel> {
        return awaitOrError(requester.getSelfProfileAsync())
    }

    suspend fun fetchOtherUserInfo(uid: Long): JResponse<UserModel> {
        return awaitOrError(requester.getOtherUserInfoAsync(uid))
    }

    suspend fun banUser(param: BannedUserParam): JResponse<Unit> {
        return awaitOrError(requester.banUserAsync(param))
    }

    suspend fun reportUser(uid: Long): JResponse<Unit> {
        return awaitOrError(requester.reportUserAsync(uid))
    }

    suspend fun updateUserInfo(param: ProfileEditable): JResponse<String> {
        val editableMap = ProfileEditableMap()
        // The editable profile is flattened into a map by parse, and that map is what gets sent.
        editableMap.parse(param)
        return awaitOrError(requester.updateUserInfoAsync(editableMap.map))
    }

    suspend fun fetchProvinces(): JResponse<Provinces> {
        return awaitOrError(requester.getAllDistrict())
    }

    suspend fun startup(): JResponse<Unit> {
        return awaitOrError(requester.startupAsync())
    }

    fun refreshUserInfo() = launchDefault {
        AppLog.debug(this::class.java, "fg.qy: getUserInfo ${SessionHelper.getUserAccount()}")
        // isNetworkAvailable returns the passport login state, so this exits early when signed out
        // rather than when offline.
        if (!isNetworkAvailable()) {
            return@launchDefault
        }
        val response = awaitOrError(requester.getSelfProfileAsync())
        if (response is JSuccess) {
            AppLog.debug(this::class.java, "fg.qy: getUserInfo: $response")
            // A success with null data leaves the stored profile as it was.
            response.successData?.also {
                saveUserProfile(it)
            }
        } else {
            AppLog.debug(this::class.java, "fg.qy: getUserInfo failure: ${response.msg}")
        }
    }

    suspend fun fetchConstellation(): JResponse<ConstellationInfo> {
        return awaitOrError(requester.getConstellationInfo())
    }

    fun clearLoginCallback() {
        loginCallback = null
        waitForLiteSheet = false
    }

    fun invokeLoginCallback() {
        // While the sheet is open this does nothing and keeps the callback; otherwise the callback
        // runs once and is cleared.
        if (waitForLiteSheet) {
            return
        }
        loginCallback?.invoke()
        loginCallback = null
    }

    /**
     * Hears the lite sheet close (LiteAccountActivity.finish sends LITE_FINISH): a waiting callback runs if a user is
     * signed in by then, else at the sign-in that follows (a switch signs out before it signs the other account in).
     */
    private object LiteFinishReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Cleared before the login check, so if no one is signed in yet, the
            // invokeLoginCallback call made at the next sign-in can run the waiting callback.
            waitForLiteSheet = false
            if (isPassportLogin()) {
                invokeLoginCallback()
            }
        }
    }

    /**
     * ret maps -1 to onLogout and 1 to onLoginSuccess; any other value, for example 0, calls
     * onError. Each observer is dispatched in its own launchDefault block.
     */
    fun notifyObservers(ret: Int) {
        val copyObservers = mutableListOf<LoginObserver>()
        copyObservers.addAll(observers)
        copyObservers.forEach {
            launchDefault {
                when (ret) {
                    -1 -> it.onLogout()
                    1 -> it.onLoginSuccess()
                    else -> it.onError()
                }
            }
        }
    }

    /**
     * Reports the passport login state, not connectivity.
     */
    fun isNetworkAvailable(): Boolean {
        return isPassportLogin()
    }

    /**
     * Shares the object's lock with the userProfile getter, so a read never overlaps a write made
     * through these two members.
     */
    @Synchronized
    fun saveUserProfile(profile: UserModel?) {
        PrefSettings.USER_PROFILE = profile
    }

    @get:Synchronized
    val userProfile: UserModel?
        get() = PrefSettings.USER_PROFILE

    val sessionId: String?
        get() = SessionHelper.getUserAccount()

    val authCookie: String?
        get() = SessionHelper.getAuthcookie()

    fun renewAuthCookie(listener: ActionListener) {
        AppLog.debug(LoginManager::class.java, "fg.qy: renewAuthcookie start")
        // The query uses the passport user id, and the listener is handed to
        // RenewAuthCookieCallback.
        SessionHelper.sendQuery(getPassportUserId(), RenewAuthCookieCallback(listener))
    }

}
