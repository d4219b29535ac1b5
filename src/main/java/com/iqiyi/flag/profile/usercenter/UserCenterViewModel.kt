/*
 * Holds observable user-center state: moments as an untyped value, follower and following counts,
 * and follow state, each empty until something posts to it.
 */
package com.iqiyi.flag.profile.usercenter


import android.arch.lifecycle.MutableLiveData
import android.app.Application
import com.iqiyi.pizza.arch.viewcontroller.ViewControllerOwner

class UserCenterViewModel(application: Application) : ViewControllerOwner(application) {
    val userMoments = MutableLiveData<Any>()

    val followerCount = MutableLiveData<Long>()
    val followingCount = MutableLiveData<Long>()
    val followState = MutableLiveData<Boolean>()

}
