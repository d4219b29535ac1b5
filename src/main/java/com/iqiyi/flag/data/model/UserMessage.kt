package com.iqiyi.flag.data.model

/**
 * 通用用户信息
 */
class UserMessage(
    val uid: Long? = null,
    val nickname: String? = null,
    val icon: String? = null,
    val status: Int? = null
)
