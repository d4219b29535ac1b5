/*
 * Page name used for stats reporting; needSend defaults to true, and rpage can be reassigned.
 */
package com.iqiyi.flag.data.model

data class PageStats(var rpage:String, val needSend: Boolean = true)
