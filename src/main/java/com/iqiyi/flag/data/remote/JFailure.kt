/*
 * Passes a failure code and message straight into a JResponse with no data.
 */
package com.iqiyi.flag.data.remote

data class JFailure<T>(
        val failureCode: String,
        val failureMessage: String
) : JResponse<T>(failureCode, failureMessage, null)
