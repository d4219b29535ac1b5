/*
 * Three flags that switch input, content display and fake reporting.
 */
package com.iqiyi.flag.data.model

data class ControlStrategy(
    // 输入框是否可用
    val inputBoxEnable: Boolean,
    // 输入内容展示状态
    val contentDisplayEnable: Boolean,
    // 是否允许伪上报
    val fakeWriteEnable: Boolean
)
