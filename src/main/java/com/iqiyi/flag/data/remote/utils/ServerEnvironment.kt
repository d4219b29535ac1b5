package com.iqiyi.flag.data.remote.utils

import com.iqiyi.flag.data.local.ChannelProperties
import com.iqiyi.flag.data.local.PrefSettings

import im.flag.ImManager

object ServerEnvironment {
    @JvmField
    val keplerQaHostMap = mapOf(
        "connector" to "10.39.139.69",
        "history" to "im-history-test.example",
        "api" to "im-api-test.example"
    )

    @JvmField
    val FORCE_QA_ENV = PrefSettings.FORCE_QA_ENV
    private val useProdEnv: Boolean
        get() = ChannelProperties.isOnlinePackage() || !FORCE_QA_ENV

    const val BI_SERVER_URL = "http://bi.example/"

    val biUrl: String
        get() = if (useProdEnv) BI_SERVER_URL else null ?: BI_SERVER_URL

    const val J_SERVER_URL = "http://api.example"
    const val J_SERVER_URL_QA = "http://api-test.example"

    // The setting flag.api.url (a local stand-in server) takes the place of either host.
    val baseUrl: String
        get() = System.getProperty("flag.api.url") ?: if (useProdEnv) J_SERVER_URL else null ?: J_SERVER_URL_QA

    const val VIDEO_STREAM_URL = "http://videostream.example"
    const val VIDEO_STREAM_URL_QA = "http://videostream-test.example"

    val videoStreamUrl: String
        get() = if (useProdEnv) VIDEO_STREAM_URL else null ?: VIDEO_STREAM_URL_QA

    const val QOS_SERVER_URL = "http://qos.example/pizza/"
    const val QOS_SERVER_URL_QA = "http://10.153.82.8/pizza/"

    // The setting flag.qos.url (a local stand-in collector) takes the place of either host.
    val qosUrl: String
        get() = System.getProperty("flag.qos.url")?.plus("/pizza/") ?: if (useProdEnv) QOS_SERVER_URL else null ?: QOS_SERVER_URL_QA

    // The SDK host map is always fetched; it is only used in the production environment.
    val keplerHostMap: Map<String, String>
        get() = ImManager.instance.getHostMap().takeIf { useProdEnv } ?: keplerQaHostMap

    const val PATCH_SERVER_URL = "http://patch.example/fusion/3.0"
    const val PATCH_SERVER_URL_QA = "http://203.0.113.10/fusion/3.0"

    // The setting flag.patch.url (a local stand-in patch server) takes the place of either host.
    val patchUrl: String
        get() = System.getProperty("flag.patch.url") ?: if (useProdEnv) PATCH_SERVER_URL else null ?: PATCH_SERVER_URL_QA
}
