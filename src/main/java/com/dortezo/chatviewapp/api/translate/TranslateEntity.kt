/*
 * Data classes mirroring a translation response: translations sit under data, each with its text
 * and detected source language, while Error and Err describe a failed request.
 */
package com.dortezo.chatviewapp.api.translate

data class TranslateEntity(
    val data: Data
) {
    data class Data(
        val translations: List<Translation>
    )

    data class Translation(
        val translatedText: String,
        val detectedSourceLanguage: String
    )

    data class Error(
        val code: Int,
        val message: String,
        val status: String,
        val errors: List<Err>
    )

    data class Err(
        val message: String,
        val domain: String,
        val reason: String
    )
}
