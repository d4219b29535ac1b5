/*
 * Maps a city's name and id from the city_name and city_id JSON keys.
 */
package com.iqiyi.flag.data.model

import com.google.gson.annotations.SerializedName

data class CityDTO(
    @SerializedName("city_name")
    var city: String? = null,
    @SerializedName("city_id")
    var id: Long = 0
)
