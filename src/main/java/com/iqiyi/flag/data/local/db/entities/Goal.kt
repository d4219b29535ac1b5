package com.iqiyi.flag.data.local.db.entities

const val CHECK_STATE_TODO = 0
const val CHECK_STATE_DONE = 1
