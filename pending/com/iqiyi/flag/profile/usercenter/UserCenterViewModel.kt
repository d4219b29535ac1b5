package com.iqiyi.flag.profile.usercenter

import android.app.Application
import a.a.b.m_2
import com.iqiyi.pizza.arch.viewcontroller.ViewControllerOwner

/**
 * No logic here; only the field types are fixed, with both counts as Long.
 */
class UserCenterViewModel(application: Application) : ViewControllerOwner(application) {
    val userMoments = m_2<Any>()

    val followerCount = m_2<Long>()
    val followingCount = m_2<Long>()
    val followState = m_2<Boolean>()

}
