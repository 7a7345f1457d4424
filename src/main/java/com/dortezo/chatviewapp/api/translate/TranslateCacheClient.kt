/*
 * Translates text and keeps each result in memory. translateFromTo returns the stored result as an
 * immediate Single, or a network call that stores its response once it succeeds. The service is
 * built once over the shared HttpClient.
 */
package com.dortezo.chatviewapp.api.translate

import com.dortezo.chatviewapp.api.common.ApiClientGenerator
import com.dortezo.chatviewapp.api.common.HttpClient
import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import java.util.concurrent.ConcurrentHashMap

/**
 * Translates through the translation API (v2), keeping each result in memory per text, source and
 * target language.
 */
object TranslateCacheClient {

    private const val API_URI = "https://translation.googleapis.com/"
    private const val API_KEY = "YOUR_TRANSLATE_API_KEY"

    /**
     * The key is text, source language, target language; the map is never trimmed.
     */
    private val cache = ConcurrentHashMap<Triple<String, String, String>, TranslateEntity>()
    private val service = ApiClientGenerator.generate(Service::class.java, HttpClient.getInstance(), API_URI)

    interface Service {
        @FormUrlEncoded
        @POST("language/translate/v2")
        fun translate(
            @Field("key") key: String,
            @Field("q") text: String,
            @Field("source") source: String,
            @Field("target") target: String
        ): Single<TranslateEntity>
    }

    fun translateFromTo(text: String, from: String, to: String): Single<TranslateEntity> {
        val key = Triple(text, from, to)
        // Only a successful response is stored, so a failed call is retried next time. Two misses
        // for the same key at the same time both call the service.
        return cache[key]?.let { Single.just(it) }
            ?: service.translate(API_KEY, text, from, to).doOnSuccess { cache[key] = it }
    }
}
