/*
 * Gson model that groups four ControlStrategy values, each read from its own JSON key:
 * flag_passport, flag_comment, flag_feed and flag_goals.
 */
package com.iqiyi.flag.data.model

import com.google.gson.annotations.SerializedName

data class StrategySet(
    @SerializedName("flag_passport")
    val passportStrategy: ControlStrategy,
    @SerializedName("flag_comment")
    val commentStrategy: ControlStrategy,
    @SerializedName("flag_feed")
    val feedStrategy: ControlStrategy,
    @SerializedName("flag_goals")
    val goalStrategy: ControlStrategy,
)
