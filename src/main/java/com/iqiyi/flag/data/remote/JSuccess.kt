/*
 * Builds a successful JResponse directly, with code fixed to RESP_SUCCESS.
 */
package com.iqiyi.flag.data.remote

data class JSuccess<T>(val successMsg: String = "", val successData: T?) :
        JResponse<T>(JResponse.RESP_SUCCESS, successMsg, successData)
