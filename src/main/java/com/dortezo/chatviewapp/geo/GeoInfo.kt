/*
 * Data class for the geolocation JSON that GeoUtils fetches; AppConf reads only countryCode from
 * it.
 */
package com.dortezo.chatviewapp.geo

data class GeoInfo(
    val status: String,
    val country: String,
    val countryCode: String,
    val region: String,
    val regionName: String,
    val city: String,
    val zip: String,
    val lat: Float,
    val lon: Float,
    val timezone: String,
    val isp: String,
    val org: String,
    val query: String
)
