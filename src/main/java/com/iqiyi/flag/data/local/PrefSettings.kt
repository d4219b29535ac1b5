/*
 * Holds app-wide settings as mutable properties on one singleton object. Each property hands its
 * reads and writes to a delegate built by one of two private factories, which both pass the
 * application context, the property's default and PREFS_NAME.
 */
package com.iqiyi.flag.data.local

import android.annotation.SuppressLint
import app.syderix.prefs.PrefsDelegate
import app.device.util2.PrefsProperty
import com.iqiyi.flag.data.model.Goal2
import com.iqiyi.flag.data.model.UserModel
import flag.app.AppContext

/**
 * Both factories pass this same name, so every property below goes to one named store.
 */
const val PREFS_NAME = "j_pref"

/**
 * The delegates are built with AppContext.instance, which the static-field context lint check
 * would otherwise flag.
 */
@SuppressLint("StaticFieldLeak")
object PrefSettings {


    /**
     * 客户端和服务器时间差
     */
    var NET_TIME_DIFF by pref(0L)

    /**
     * 云控接口间隔
     */
    var CLOUD_CONTROL_INTERVAL by pref(10L)

    /**
     * Nullable, so it goes through prefNullable with a null default.
     */
    var USER_PROFILE by prefNullable<UserModel>(null)

    /**
     * 当前access_token的过期时间，默认0
     */
    var EXPIRED_AT by pref(0L)

    /**
     * access_token
     */
    var ACCESS_TOKEN by pref("")

    /**
     * refresh_token
     */
    var REFRESH_TOKEN by pref("")

    /**
     * 调试配置：调试播放器
     */
    var DEBUG_PLAYER by pref(false)

    /**
     * 调试配置：强行使用QA环境
     */
    var FORCE_QA_ENV by pref(false)

    var NOTIFICATION_LAST_POPUP_TIME by pref(0L)
    var FIRST_GOTO_CREATE_GOAL by pref(true)
    var PRIVACY_POLICY_VERSION by pref("")
    var PRIVACY_POLICY_AGREED by pref(false)
    var GOAL_INSISTING_NUM by pref(0)
    var STATS_APP_USAGE_TIME by pref(0L)
    var STATS_LAST_SESSION_ID by pref("")
    var STATS_LAST_SESSION_FINAL_PAGE by pref("")

    /**
     * The default is a single Goal2 instance, created once when this object initializes.
     */
    var PRESET_GOAL by prefNullable(Goal2())
    var SOURCE_PAGE_ID by pref(-1)

    var PRESET_TASK_ID by pref(0L)

    /** 上次发送闭环播放完成时间 **/
    var LOOP_PLAY_COMPLETE_LOG_TIME by pref(0L)
    /** 是否已请求过系统日历权限 **/
    var HAS_CHECKED_CALENDAR_PERMISSION by pref(false)

    /** 用户ID **/
    var USER_ID by pref("")

    /** 上次打开的相机，默认-1 **/
    var LAST_CAMERA_ID by pref(-1)

    /** 上次录制的内容类型，默认0 **/
    var LAST_RECORD_TYPE by pref(0)

    var LAST_DAILY_TASK_SHOW_NEW_TIME by pref(0L)

    var DAILY_TASK_SHOWN_TODAY by pref(false)

    var PUSH_SHOULD_CHECK_PERMISSION by pref(true)
    var MAX_PUBLISHING_NUM by pref(5)

    /**
     * T : Any rules out null defaults, so nullable values must use prefNullable instead.
     */
    private fun <T : Any> pref(defaultValue: T) =
        PrefsDelegate(AppContext.instance, "", defaultValue, PREFS_NAME)

    /**
     * T is unbounded here, which lets a property start from null, as USER_PROFILE does.
     */
    private fun <T> prefNullable(defaultValue: T?) =
        PrefsProperty(AppContext.instance, "", defaultValue, PREFS_NAME)
}
