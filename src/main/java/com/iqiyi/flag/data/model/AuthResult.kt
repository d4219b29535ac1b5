/*
 * Carries an access token and its two expiry fields, which Gson reads from snake_case JSON keys.
 */
package com.iqiyi.flag.data.model

import com.google.gson.annotations.SerializedName

data class AuthResult(
    @SerializedName("expired_at")
    val expiredAt: Long,
    @SerializedName("access_token")
    val accessToken: String,
    @SerializedName("expired_in")
    val expiredIn: Long
)
