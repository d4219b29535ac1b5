/*
 * Turns a local throwable into a JResponse coded LOCAL-1, carrying the throwable's message, or
 * null, and no data.
 */
package com.iqiyi.flag.data.remote

data class JError<T>(
        val throwable: Throwable?
) : JResponse<T>("LOCAL-1", throwable?.message, null)
