/*
 * Declares a Retrofit service for statistics pingbacks. create sets up an OkHttp client with
 * logging and JParamInterceptor and binds the service to ServerEnvironment.qosUrl. pingbackAsync
 * returns a Deferred through CoroutineCallAdapterFactory, so the caller awaits it inside a
 * coroutine.
 */
package com.iqiyi.flag.data.remote

import com.iqiyi.flag.data.remote.interceptor.JParamInterceptor
import com.iqiyi.flag.data.remote.utils.CoroutineCallAdapterFactory
import com.iqiyi.flag.data.remote.utils.NullOnEmptyConverterFactory
import com.iqiyi.flag.data.remote.utils.ServerEnvironment

import kotlinx.coroutines.Deferred

import java.util.concurrent.TimeUnit

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.http.GET
import retrofit2.http.QueryMap

interface QosRequester {

    /**
     * A relative path resolved against qosUrl, and each map entry becomes one query parameter.
     */
    @GET("stat")
    fun pingbackAsync(@QueryMap params: Map<String, String>):
            Deferred<ResponseBody>

    companion object {
        fun create(): QosRequester {
            val builder = OkHttpClient.Builder().apply {
                // Connect, read and write each allow up to two minutes, so a stalled pingback can
                // stay pending that long in each phase.
                connectTimeout(2, TimeUnit.MINUTES)
                readTimeout(2, TimeUnit.MINUTES)
                writeTimeout(2, TimeUnit.MINUTES)
                // BODY level logs the full request and response bodies, including every query
                // parameter.
                addInterceptor(HttpLoggingInterceptor(HttpLoggingInterceptor.Logger.DEFAULT).setLevel(HttpLoggingInterceptor.Level.BODY))
                // Runs after the logger in the chain, so the logged request comes before any
                // changes this interceptor makes.
                addInterceptor(JParamInterceptor())
            }
            return Retrofit.Builder()
                .baseUrl(ServerEnvironment.qosUrl)
                .addCallAdapterFactory(CoroutineCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addConverterFactory(NullOnEmptyConverterFactory())
                .client(builder.build())
                .build()
                .create(QosRequester::class.java)
        }
    }
}
