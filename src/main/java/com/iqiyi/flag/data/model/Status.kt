package com.iqiyi.flag.data.model

/** The state of a [Resource]: loaded, failed or still loading. */
enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
