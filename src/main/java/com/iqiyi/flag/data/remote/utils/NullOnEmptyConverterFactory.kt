package com.iqiyi.flag.data.remote.utils

import java.lang.reflect.Type

import retrofit2.Converter
import retrofit2.Retrofit

import okhttp3.ResponseBody

/** Yields null for empty response bodies instead of handing them to the next converter. */
class NullOnEmptyConverterFactory : Converter.Factory() {

    override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>,
                                       retrofit: Retrofit): Converter<ResponseBody, *> {
        val delegate = retrofit.nextResponseBodyConverter<Any>(this, type, annotations)
        return Converter<ResponseBody, Any?> { body ->
            if (body.contentLength() == 0L) null else delegate.convert(body)
        }
    }
}
