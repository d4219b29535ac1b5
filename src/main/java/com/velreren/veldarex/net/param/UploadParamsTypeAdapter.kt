/*
 * Turns a JSON object into UploadParams: reads the type code and access token, picks a params
 * class by that code, and lets Gson decode the nested "params" object into it.
 */
package com.velreren.veldarex.net.param

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.velreren.veldarex.net.model.UploadParams

import app.upload.net.OssUploadParamsType
import app.upload.net.OvenUploadParamsType

import java.lang.reflect.Type

class UploadParamsTypeAdapter : JsonDeserializer<UploadParams> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext
    ): UploadParams {
        // Returned unchanged, with type 0, empty token and null params, when the JSON is null or
        // not an object.
        val params = UploadParams(0, "", null)
        if (json != null && json.isJsonObject) {
            val jsonObject: JsonObject = json.asJsonObject
            params.ossType = jsonObject.get("oss_type").asInt
            params.ovenAccessToken = jsonObject.get("access_token").asString

            // Read before the type switch, so even an unknown type needs "params" to be a JSON
            // object or asJsonObject throws.
            val paramsObject = jsonObject.get("params").asJsonObject
            // OSS types 0 and 2 share one params layout; unknown types keep params unset
            val type: TypeToken<*> = when (params.ossType) {
                0, 2 -> {
                    OssUploadParamsType()
                }
                1 -> {
                    OvenUploadParamsType()
                }
                else -> return params
            }
            params.params = context.deserialize(paramsObject, type.type)
        }
        return params
    }
}
