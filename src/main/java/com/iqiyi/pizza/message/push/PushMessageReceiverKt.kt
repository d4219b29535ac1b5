/*
 * Null-tolerant validity checks for parsed push data, each logging its result under
 * PushMessageReceiver's class.
 */
@file:JvmName("PushMessageReceiverKt")

package com.iqiyi.pizza.message.push

import app.device.util2.AppLog
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

@ExperimentalContracts
fun ExInfo?.checkMessage(): Boolean {
    // After a true result, callers can read exInfo.bizParams without a null check.
    contract {
        returns(true) implies (this@checkMessage != null)
    }
    if (this != null && bizParams != null) {
        AppLog.info(PushMessageReceiver::class.java, "checkMessage return true")
        return true
    }
    AppLog.info(PushMessageReceiver::class.java, "checkMessage return false")
    return false
}

@ExperimentalContracts
fun PushMessage?.checkMessageValid(): Boolean {
    // Only the message and its title must be present; content may still be null.
    if (this?.message != null && this.message?.title != null) {
        AppLog.info(PushMessageReceiver::class.java, "checkMessage return true")
        return true
    }
    AppLog.info(PushMessageReceiver::class.java, "checkMessage return false")
    return false
}
