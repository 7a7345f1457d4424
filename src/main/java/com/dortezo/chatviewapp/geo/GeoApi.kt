/*
 * Retrofit endpoint that parses the /json/ path into GeoInfo.
 */
package com.dortezo.chatviewapp.geo

import retrofit2.Call
import retrofit2.http.GET

interface GeoApi {
    @GET("/json/")
    fun get(): Call<GeoInfo>
}
