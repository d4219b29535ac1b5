/*
 * Supplies the common parameter set that subclasses merge into requests. For example,
 * JParamInterceptor adds it to the query and then signs it. getPublicParams builds a fresh Bundle
 * on each call. It mixes fixed literals with values read at call time: device id, pageSource,
 * brand, model, channel and the current time. With withPrefix set, every key is rewritten into a
 * header-style name.
 */
package com.iqiyi.flag.data.remote.interceptor

import android.os.Build
import android.os.Bundle
import com.iqiyi.flag.data.local.ChannelProperties
import app.device.ids.QiyiIdUtils as QyIdUtils
import flag.app.AppContext
import app.pelvibex.LoginManager

abstract class ParamInterceptor {

    /**
     * 添加公共参数
     */
    fun getPublicParams(withPrefix: Boolean = false): Bundle = Bundle().apply {
        putString(addPrefixAndReplaceUnderscore(KEY_PTID, withPrefix), "02020701010000000000")
        putString(
            addPrefixAndReplaceUnderscore(KEY_DEVICE_ID, withPrefix),
            QyIdUtils.getQiyiId(AppContext.instance)
        )
        // The dfp key takes its value from LoginManager.pageSource.
        putString(
            addPrefixAndReplaceUnderscore(KEY_DFP, withPrefix),
            LoginManager.pageSource
        )
        putString(
            addPrefixAndReplaceUnderscore(KEY_AGENT_TYPE, withPrefix),
            "410"
        )
        putString(addPrefixAndReplaceUnderscore(KEY_SOURCE, withPrefix), "")
        putString(addPrefixAndReplaceUnderscore(KEY_PHONE_TYPE, withPrefix), "android")
        putString(
            addPrefixAndReplaceUnderscore(KEY_BUILD_HASH, withPrefix),
            "0361431"
        )
        putString(addPrefixAndReplaceUnderscore(KEY_BRAND, withPrefix), Build.BRAND)
        putString(addPrefixAndReplaceUnderscore(KEY_PHONE_VERSION, withPrefix), Build.MODEL)
        putString(addPrefixAndReplaceUnderscore(KEY_APP_VERSION, withPrefix), "1.2.5")
        putString(addPrefixAndReplaceUnderscore(KEY_CHANNEL, withPrefix), ChannelProperties.getChannelKey())
        putString(
            addPrefixAndReplaceUnderscore(KEY_BUILD_VERSION, withPrefix),
            "136"
        )
        // Milliseconds since the epoch, taken on each call. JParamInterceptor reads ts back when
        // signing, so the value and the sign come from the same call.
        putString(
            addPrefixAndReplaceUnderscore(KEY_TIMESTAMP, withPrefix),
            System.currentTimeMillis().toString()
        )
        putString(addPrefixAndReplaceUnderscore(KEY_APP_KEY, withPrefix), "flag")
    }

    /**
     * Example: "phone_version" with the prefix becomes "PZ-phone-version", and "ts" becomes
     * "PZ-ts". Without the prefix the key is returned unchanged.
     */
    private fun addPrefixAndReplaceUnderscore(param: String, withPrefix: Boolean): String {
        return if (withPrefix) {
            "PZ-${param.replace("_", "-")}"
        } else {
            param
        }
    }

    /**
     * These are the exact wire names. JParamInterceptor.sign reads KEY_TIMESTAMP and KEY_APP_KEY
     * for non-GET requests, so renaming them changes what is signed.
     */
    companion object {
        const val KEY_DFP = "dfp"
        const val KEY_PTID = "ptid"
        const val KEY_DEVICE_ID = "device_id"
        const val KEY_AGENT_TYPE = "agenttype"
        const val KEY_SOURCE = "source"
        const val KEY_PHONE_TYPE = "phone_type"
        const val KEY_BUILD_HASH = "commit"
        const val KEY_BRAND = "brand"
        const val KEY_PHONE_VERSION = "phone_version"
        const val KEY_APP_VERSION = "app_version"
        const val KEY_CHANNEL = "channel"
        const val KEY_BUILD_VERSION = "build"
        const val KEY_TIMESTAMP = "ts"
        const val KEY_APP_KEY = "app_key"
    }
}
