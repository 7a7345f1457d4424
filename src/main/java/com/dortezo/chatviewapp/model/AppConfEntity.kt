/*
 * Holds a config response with ad settings. bs and showCount may be null, and showCount is read
 * from the show_count key.
 */
package com.dortezo.chatviewapp.model

import com.google.gson.annotations.SerializedName

data class AppConfEntity(
    val result: Int,
    val ad: AdInfo,
    val bs: BsInfo?,
    @SerializedName("show_count") val showCount: Boolean?
) {
    data class AdInfo(
        val reward: Int,
        val interstitial: Int,
        val banner: Int
    )

    data class BsInfo(
        val bid: String,
        val token: String
    )
}
