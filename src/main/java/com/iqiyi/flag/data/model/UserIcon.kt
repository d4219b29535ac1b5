package com.iqiyi.flag.data.model

/**
 * 用户头像实体
 */
data class UserIcon(var icon: String)
