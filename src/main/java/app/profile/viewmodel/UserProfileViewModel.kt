package app.profile.viewmodel

import android.arch.lifecycle.MutableLiveData
import app.async.CallbackTask
import app.bus.BusObject
import app.bus.marker.BusSubscriber
import app.pelvibex.FeedRepository
import app.pelvibex.LoginManager
import app.device.util2.AppLog
import app.flag.state.FieldTag
import app.flag.state.PublishState
import app.flag.state.PublishState.PublishStateEmpty
import app.flag.state.PublishState.PublishStateWithFlag
import app.passport.helper.launchDefault
import com.iqiyi.flag.data.local.PrefSettings
import com.iqiyi.flag.data.model.Resource
import com.iqiyi.flag.data.model.UserModel
import com.iqiyi.flag.data.remote.JError
import com.iqiyi.flag.data.remote.JFailure
import com.iqiyi.flag.data.remote.JSuccess
import event.dispatch.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UserProfileViewModel : BusObject(), BusSubscriber {
    // 根据发布队列，判断
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handlePublishResultEvent(event: PublishState) {
        // Ignores events this instance posted itself; only events carrying some other payload are
        // handled.
        if (event.payload == this)
            return
        when (event) {
            is PublishStateWithFlag, is PublishStateEmpty -> {
                // Both publish-state cases recompute the flag from the whole repository queue
                // instead of trusting the event, so they give the same result whatever the event
                // carries.
                val publicQueue = FeedRepository.publishQueue
                // True if at least one queued item has state 4; an empty queue gives false.
                val pendingPublish = publicQueue.any { it.state == 4 }
                this.pendingPublish.setValue(pendingPublish)
                // Both LiveData always get the same value here.
                pendingPublishChecked.setValue(pendingPublish)
            }
            else -> { /*do nothing*/
            }
        }
    }

    // 是否是主观人格态
    var subjective = false
    /**
     * -1 means no target uid is known yet; `isSelf` compares against it when `user` is null.
     */
    var uid: Long = -1
    var source: String = "" // 进入个人页的来源

    val userLiveData = MutableLiveData<Resource<UserModel>>()
    val loader = CallbackTask(null, 1)

    val pendingPublish = MutableLiveData<Boolean>()
    val pendingPublishChecked = MutableLiveData<Boolean>()

    /**
     * The last successfully fetched profile. `isSelf` and `refresh` prefer it over `uid`.
     */
    var user: UserModel? = null

    val actionState: MutableLiveData<Resource<Unit>> = MutableLiveData()

    fun fetchUserProfile(uid: Long) = launchDefault {
        // The target uid is stored before the request, so the `isSelf` fallback sees it even if
        // the call fails.
        this@UserProfileViewModel.uid = uid
        val resp = LoginManager.fetchOtherUserInfo(uid)
        AppLog.debug(javaClass, "fg.qy: fetchUserProfile uid:$uid, resp:$resp")
        when (resp) {
            is JSuccess -> {
                // A success with null data posts nothing, so observers keep their previous value.
                resp.data?.let {
                    // Viewing one's own profile through this path also updates the logged-in
                    // profile held by LoginManager.
                    if (LoginManager.userProfile?.uid == uid) {
                        LoginManager.saveUserProfile(it)
                    }
                    user = it
                    userLiveData.setValue(Resource.success(it))
                }
            }
            is JFailure -> {
                userLiveData.setValue(Resource.error(null,
                        msg = resp.failureMessage,
                        code = resp.failureCode))
            }
            is JError -> {
                // A JError with a null message is reported with an empty string rather than null.
                userLiveData.setValue(Resource.error(null,
                        msg = resp.msg ?: "",
                        code = resp.code))
            }
        }
    }

    fun fetchUserState(uid: Long) = launchDefault {
        // Observers get loading first, then exactly one success or error from the `reportUser`
        // result.
        actionState.setValue(Resource.loading(null))
        val resp = LoginManager.reportUser(uid)
        when (resp) {
            is JSuccess -> {
                actionState.setValue(Resource.success(null))
            }
            is JFailure -> {
                actionState.setValue(Resource.error(null,
                        msg = resp.failureMessage,
                        code = resp.failureCode))
            }
            is JError -> {
                actionState.setValue(Resource.error(null,
                        msg = resp.msg ?: "",
                        code = resp.code))
            }
        }
    }

    fun fetchSelfProfile() = launchDefault {
        // Without a network the call returns before touching any LiveData, so the UI gets no error
        // state.
        if (!LoginManager.isNetworkAvailable()) {
            return@launchDefault
        }
        // Falls back to -1 when nobody is logged in.
        uid = LoginManager.userProfile?.uid ?: -1
        val resp = LoginManager.fetchSelfProfile()
        AppLog.debug(javaClass, "fg.qy: fetchSelfProfile resp:$resp")
        when (resp) {
            is JSuccess -> {
                resp.data?.let {
                    LoginManager.saveUserProfile(it)

                    // Posted after the profile is saved, so subscribers reading LoginManager see
                    // the new data.
                    EventBus.getDefault().post(FieldTag(this, true))

                    user = it
                    userLiveData.setValue(Resource.success(it))
                }
            }
            is JFailure -> {
                userLiveData.setValue(Resource.error(null,
                        msg = resp.failureMessage,
                        code = resp.failureCode))
            }
            is JError -> {
                userLiveData.setValue(Resource.error(null,
                        msg = resp.msg ?: "",
                        code = resp.code))
            }
        }
    }

    val isSelf: Boolean
        get() {
            AppLog.debug(UserProfileViewModel::class.java, "fg.qy: isSelf isSubjectvie:$subjective, currentUser:${user?.uid}, UserRepo:${LoginManager.userProfile?.uid}")
            // Starts from `subjective` and can only turn true, never false. Example: subjective
            // false, user null, uid 42, logged-in uid 42 gives true. With user uid 7 instead, it
            // stays false.
            var result = subjective
            user?.let {
                LoginManager.userProfile?.let { p ->
                    if (p.uid == it.uid) {
                        result = true
                    }
                }
            } ?: run { /*兜底逻辑*/
                // Reached when `user` is null, and also when there is no logged-in profile; in
                // that second case it changes nothing.
                val targetUid = uid
                LoginManager.userProfile?.let {
                    if (it.uid == targetUid) {
                        result = true
                    }
                }
            }
            return result
        }

    fun restoreUserFromCache() {
        if (subjective && user == null) {
            // Only used in subjective mode before any profile has loaded; it shows the profile
            // stored in preferences.
            userLiveData.setValue(Resource.success(PrefSettings.USER_PROFILE ?: user))
        }
    }

    fun reset() {
        loader.invokeCallback()
    }

    fun syncUser() {
        if (subjective) {
            // May set `user` to null when nobody is logged in, which makes `refresh` use the self
            // fetch anyway.
            user = LoginManager.userProfile
        }
    }

    fun refresh() {
        // Runs first so that, in subjective mode, `user` matches the logged-in profile before
        // refetching.
        syncUser()
        if (subjective) {
            fetchSelfProfile()
        } else {
            user?.let { //有用户缓存
                // Prefers the cached user's uid; the `uid` field is used only when no user is
                // cached.
                fetchUserProfile(it.uid)
            } ?: fetchUserProfile(uid) //直接用传入的uid进行拉取
        }
    }
}
