/*
 * Declares Retrofit calls that post one chat log record as a form-encoded body to /chatview;
 * sendLogFromTo adds the translated text and its source and target languages. Both return
 * Call<Void>, so no response body is read and the caller must execute or enqueue the call.
 */
package com.dortezo.chatviewapp.api.logging

import retrofit2.Call

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface LoggingApi {

    @FormUrlEncoded
    @POST("/chatview")
    fun sendLog(
        @Field("user") user: String?,
        @Field("bot") bot: Boolean,
        @Field("session") session: String?,
        @Field("message") message: String,
        @Field("msgid") msgid: Long,
        @Field("country_code") countryCode: String?,
        @Field("region_name") regionName: String?,
        @Field("lang") lang: String?,
        @Field("os") os: String?,
        @Field("os_ver") osVer: String?,
        @Field("app_ver") appVer: String?,
        @Field("vendor") vendor: String
    ): Call<Void>

    @FormUrlEncoded
    @POST("/chatview")
    fun sendLogFromTo(
        @Field("user") user: String?,
        @Field("bot") bot: Boolean,
        @Field("session") session: String?,
        @Field("message") message: String,
        @Field("msgid") msgid: Long,
        @Field("country_code") countryCode: String?,
        @Field("region_name") regionName: String?,
        @Field("lang") lang: String?,
        @Field("os") os: String?,
        @Field("os_ver") osVer: String?,
        @Field("app_ver") appVer: String?,
        @Field("vendor") vendor: String,
        @Field("trans_message") transMessage: String?,
        @Field("trans_from") transFrom: String?,
        @Field("trans_to") transTo: String?
    ): Call<Void>
}
