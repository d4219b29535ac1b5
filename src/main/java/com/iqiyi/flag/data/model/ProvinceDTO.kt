/*
 * Gson model of one province with its id and its cities; the id defaults to 0.
 */
package com.iqiyi.flag.data.model

import com.google.gson.annotations.SerializedName

data class ProvinceDTO(
        @SerializedName("province_name")
        var province: String? = null,
        @SerializedName("province_id")
        var id: Long = 0,
        var cities: List<CityDTO>? = null)
