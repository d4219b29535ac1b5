/*
 * Decodes the response envelope of code, msg and data, reading data as the first type argument of
 * the requested JResponse type. A00000 yields JSuccess, any other code yields JFailure, and a
 * non-object body or any throw while decoding becomes JError. Each built response is checked for
 * G00001 before it is returned.
 */
package com.iqiyi.flag.data.remote.typeadapter

import app.passport.helper.launchDefault
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.iqiyi.flag.data.remote.JError
import com.iqiyi.flag.data.remote.JFailure
import com.iqiyi.flag.data.remote.JResponse
import com.iqiyi.flag.data.remote.JSuccess
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

private const val KEY_CODE = "code"
private const val KEY_MSG = "msg"
private const val KEY_DATA = "data"

class JResponseTypeAdapter : JsonDeserializer<JResponse<*>> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext
    ): JResponse<*> {
        return if (!json.isJsonObject) {
            JError<String>(IllegalStateException("Illegal response."))
        } else {
            val jsonObject = json as JsonObject
            // A missing code reads as "", which is not A00000 and so produces JFailure.
            val code = jsonObject.getString(KEY_CODE)
            val msg = jsonObject.getString(KEY_MSG)
            val data = jsonObject[KEY_DATA]
            // For a requested JResponse<User>, this is User, the type that data is decoded into.
            val kClass = (typeOfT as ParameterizedType).actualTypeArguments[0]
            // Throws from decoding data or from the failure check are caught and wrapped, so the
            // result is JError instead of an exception.
            try {
                val anyData = context.deserialize<Any?>(data, kClass)
                buildResponse(code, msg, anyData).also(::handleFailureCase)
            } catch (e: Throwable) {
                JError<String>(e)
            }
        }
    }

    /**
     * Data is dropped on the failure path, so only the code and message survive.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> buildResponse(
        code: String,
        msg: String?,
        data: T
    ) = when (code) {
        "A00000" -> JSuccess(msg.orEmpty(), data)
        else -> JFailure(code, msg.orEmpty())
    } as JResponse<T>


    /**
     * A missing key or a JSON null reads as an empty string.
     */
    private fun JsonObject.getString(key: String) = this[key].let { jE ->
        if (jE == null || jE.isJsonNull) ""
        else jE.asString
    }


    /**
     * The response passes through unchanged; only G00001 leads to a call, and other codes are
     * ignored.
     */
    private fun <T> handleFailureCase(response: JResponse<T>) {
        when (response.code) {
            "G00001" -> {
                onAuthcookieInvalid()
            }
        }
    }

    private fun onAuthcookieInvalid() = launchDefault {

    }
}
