/*
 * Credential read from snake_case JSON keys into an access key id, a secret key, a session token
 * and a Long expire time.
 */
package com.velreren.veldarex.net.model

import com.google.gson.annotations.SerializedName

data class OssCredential(
        @SerializedName("access_key_id")
        var accessKeyId:String,
        @SerializedName("expire_time")
        var expireTime:Long,
        @SerializedName("secret_access_key")
        var secretAccessKey:String,
        @SerializedName("session_token")
        var sessionToken:String)
