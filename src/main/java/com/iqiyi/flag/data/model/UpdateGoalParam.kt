/*
 * Carries goal update fields, each mapped by Gson to a snake_case JSON key.
 */
package com.iqiyi.flag.data.model

import com.google.gson.annotations.SerializedName

/**
 * remindTime and remindOpen have no defaults, so callers must always pass them; the other fields
 * default to null.
 */
data class UpdateGoalParam(
    @SerializedName("expected_insisting_days")
    var days: Int? = null,
    @SerializedName("cover_file_id")
    var coverFileId: String? = null,
    @SerializedName("cover_url")
    var coverUrl: String? = null,
    @SerializedName("cover_width")
    var coverWidth: Int? = null,
    @SerializedName("cover_height")
    var coverHeight: Int? = null,
    @SerializedName("remind_time")
    var remindTime: RemindTime?,
    @SerializedName("remind_open")
    var remindOpen: Boolean
)
