/*
 * Header a request sets to true to skip the automatic login in LoginInterceptor, which removes it
 * before sending.
 */
package com.iqiyi.flag.data.remote.interceptor

const val HEADER_IGNORE_LOGIN = "ignoreLogin"
