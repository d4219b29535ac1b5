/*
 * Holds one calendar date from Gson. Snake_case JSON keys such as lunar_day, solar_term and
 * weekday map onto camel-case fields, and every field may be null.
 */
package com.iqiyi.flag.data.model

import com.google.gson.annotations.SerializedName

data class Day(
    var day: Int? = null,
    @SerializedName("lunar_day")
    var lunarDay: String? = null,
    var month: Int? = null,
    @SerializedName("solar_term")
    var solarTerm: String? = null,
    @SerializedName("weekday")
    var weekDay: Int? = null,
    var year: Int? = null
)
