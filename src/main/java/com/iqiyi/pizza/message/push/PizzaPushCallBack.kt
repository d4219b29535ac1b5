/*
 * Contract a host implements to be told when a push notification is clicked.
 */
package com.iqiyi.pizza.message.push

interface PizzaPushCallBack {

    /**
     * 通知点击事件回调
     */
    fun onNotificationClick(id: Long?, exInfo: ExInfo, exJson: String)
}
