/*
 * Holds a list of ProvinceDTO entries, which is null by default.
 */
package com.iqiyi.flag.data.model

data class Provinces(var provinces: List<ProvinceDTO>? = null)
