/*
 * Wraps a backend JSON reply as a status code, an optional message and an optional typed payload,
 * and Gson builds it through JResponseTypeAdapter. Callers check isSuccessful or
 * isAuthcookieInvalid, which compare code with the companion constants, before they read data.
 */
package com.iqiyi.flag.data.remote

import com.google.gson.annotations.JsonAdapter
import com.iqiyi.flag.data.remote.typeadapter.JResponseTypeAdapter

/**
 * Json解析出来的Parent Category
 * e.g.:
 * {
 *   "code": "A00000",
 *   "msg": "操作成功",
 *   "data": {子类}
 * }
 * @param code 后台返回状态码，如 A00000 等
 */
@JsonAdapter(JResponseTypeAdapter::class)
open class JResponse<T>(val code: String, val msg: String?, val data: T?) {

    /**
     * Codes starting with LOCAL are named for outcomes on the client side, such as empty content
     * or IO and JSON errors.
     */
    companion object {
        const val RESP_SUCCESS = "A00000"
        const val RESP_CODE_ALBUM_OFFLINE = "L00012"

        // 认证不通过
        const val RESP_INVALID_AUTHCOOKIE = "G00001"

        // 空内容
        const val LOCAL_CODE_EMPTY = "LOCAL-0"

        // IO或Json解析异常
        const val LOCAL_CODE_ERROR = "LOCAL-1"
    }

    /**
     * True only for an exact, case-sensitive match with G00001, so a success code gives false.
     */
    fun isAuthcookieInvalid() = RESP_INVALID_AUTHCOOKIE == code

    fun isSuccessful() = RESP_SUCCESS == code

    /**
     * Example: code A00000, msg null and data 5 print "(A00000) null - 5".
     */
    override fun toString(): String {
        return "(${code}) $msg - $data"
    }
}
