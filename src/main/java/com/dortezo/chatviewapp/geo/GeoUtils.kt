/*
 * Looks up geolocation from ip-api.com on a new thread and caches the result in info. getGeoInfo
 * builds a Retrofit client with the ApiHost interceptor and makes a blocking call, and the get
 * overloads run it on a fresh thread, the second one then passing the result to a callback on that
 * same thread.
 */
package com.dortezo.chatviewapp.geo

import com.dortezo.chatviewapp.api.common.ApiHost
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import kotlin.concurrent.thread

object GeoUtils {

    var info: GeoInfo? = null

    private const val URL = "http://ip-api.com/"
    private val gson: Gson = GsonBuilder().create()

    internal fun getGeoInfo(): GeoInfo? {
        val client = OkHttpClient.Builder().addInterceptor(ApiHost)

        try {
            val adapter = Retrofit.Builder()
                .baseUrl(URL)
                .client(client.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
            val api = adapter.create(GeoApi::class.java)
            // body() is null for a non-2xx response, so that case also yields null.
            return api.get()
                .execute()
                .body()
        }catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            return null
        }
    }

    fun get(){
        thread {
            info = getGeoInfo()
        }
    }

    fun get(block: ((GeoInfo?) -> Unit)? = null){
        thread {
            info = getGeoInfo()
            block?.invoke(info)
        }
    }
}
